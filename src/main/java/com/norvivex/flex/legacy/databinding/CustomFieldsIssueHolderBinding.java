/*
 * Binds the custom_fields_issue_holder layout, a LinearLayout root holding a title and a value
 * TextView. bind checks that both exist before wrapping the root; the two TextViews are not kept
 * as fields.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import io.sentry.android.R;

import androidx.viewbinding.ViewBinding;

public final class CustomFieldsIssueHolderBinding implements ViewBinding {
  public final LinearLayout root;

  public CustomFieldsIssueHolderBinding(LinearLayout root) {
    this.root = root;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static CustomFieldsIssueHolderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CustomFieldsIssueHolderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is named through the fully qualified app R class, because the unqualified R
    // imported at the top belongs to another package.
    View root = inflater.inflate(com.norvivex.flex.ptt100.R.layout.custom_fields_issue_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CustomFieldsIssueHolderBinding bind(View rootView) {
    int id;
    // If title is missing, value is never checked. Either failure throws with the missing view's
    // resource name.
    missingId: {
      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = com.norvivex.flex.ptt100.R.id.value;
      TextView value = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout.
      return new CustomFieldsIssueHolderBinding((LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
