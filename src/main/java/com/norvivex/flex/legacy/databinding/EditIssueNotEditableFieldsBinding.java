/*
 * Binds the edit_issue_not_editable_fields layout: a LinearLayout root that must contain two text
 * views. inflate creates the tree and calls bind, which checks a title id and then a value id and
 * throws on the first one missing. Only the root is kept. The unqualified R here is the imported
 * io.sentry.android.R, so each resource reference shows by its qualifier which R class it reads.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import io.sentry.android.R;

import androidx.viewbinding.ViewBinding;

public final class EditIssueNotEditableFieldsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Stores only the root; the two text views are not fields.
   */
  public EditIssueNotEditableFieldsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditIssueNotEditableFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditIssueNotEditableFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is named through the fully qualified app R, since the imported R here is a
    // different class. false returns the inflated root for bind.
    View root = inflater.inflate(com.norvivex.flex.ptt100.R.layout.edit_issue_not_editable_fields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditIssueNotEditableFieldsBinding bind(@NonNull View rootView) {
    // All required child views must exist; the first missing one is reported by its id.
    int id;
    missingId: {
      // This id resolves through the imported io.sentry.android.R, not the app R, so the layout's
      // title view must carry the id that class names.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The value id is qualified with the app R class, unlike the title lookup above it.
      id = com.norvivex.flex.ptt100.R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new EditIssueNotEditableFieldsBinding((LinearLayout) rootView);
    }
    // Reported in package:id/entry form, so the package shown depends on which resource the
    // failing id belongs to.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
