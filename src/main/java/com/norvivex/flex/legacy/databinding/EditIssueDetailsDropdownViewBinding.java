/*
 * Binds the edit_issue_details_dropdown_view layout: a LinearLayout root that must hold a spinner
 * and a title text view. inflate builds the tree and calls bind, which checks dropdown, then
 * title_list, and throws on the first missing id. Only the root is stored, so the spinner is
 * reached through getRoot.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class EditIssueDetailsDropdownViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Stores only the root; the two checked children are not fields.
   */
  public EditIssueDetailsDropdownViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditIssueDetailsDropdownViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: no generated layout params and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditIssueDetailsDropdownViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the inflated root for bind; attaching by hand needs a non-null parent.
    View root = inflater.inflate(R.layout.edit_issue_details_dropdown_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditIssueDetailsDropdownViewBinding bind(@NonNull View rootView) {
    // All required child views must exist; the first missing one is reported by its id.
    int id;
    // Each break leaves id at the lookup that failed, which the code after the block reports by
    // name.
    missingId: {
      id = R.id.dropdown;
      // A child with this id that is not an AppCompatSpinner throws ClassCastException here rather
      // than taking the missing-view path.
      AppCompatSpinner dropdown = ViewBindings.findChildViewById(rootView, id);
      if (dropdown == null) {
        break missingId;
      }

      id = R.id.title_list;
      TextView titleList = ViewBindings.findChildViewById(rootView, id);
      if (titleList == null) {
        break missingId;
      }

      // The root cast comes after both lookups succeed.
      return new EditIssueDetailsDropdownViewBinding((LinearLayout) rootView);
    }
    // Reported in package:id/entry form, e.g. ending in :id/title_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
