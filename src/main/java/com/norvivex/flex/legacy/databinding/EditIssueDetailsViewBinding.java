/*
 * Binds the edit_issue_details_view layout: a LinearLayout root holding a title text view and an
 * EditText for the value. inflate creates the tree and passes it to bind, which checks title_text,
 * then value_text, and throws on the first one missing. Only the root is kept, so the entered
 * value is read by finding the EditText from getRoot.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class EditIssueDetailsViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Stores only the root; the title and value views are checked, not kept.
   */
  public EditIssueDetailsViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditIssueDetailsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: no layout params are generated and the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditIssueDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root for bind; a true attachToParent then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.edit_issue_details_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditIssueDetailsViewBinding bind(@NonNull View rootView) {
    // All required child views must exist; the first missing one is reported by its id.
    int id;
    // A break leaves id holding the id that failed, which the code after the block names in the
    // exception.
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.value_text;
      // A value_text child that is not an EditText fails with ClassCastException on assignment.
      EditText valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The cast runs only once both children are found.
      return new EditIssueDetailsViewBinding((LinearLayout) rootView);
    }
    // Reported as package:id/entry, e.g. a missing value field ends in :id/value_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
