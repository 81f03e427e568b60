/*
 * Wraps fragment_edit_details_issue_taskmanager and exposes only its root NestedScrollView. Both
 * inflate overloads pass through bind, which requires one child with ID root before building the
 * instance.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentEditDetailsIssueTaskmanagerBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  public FragmentEditDetailsIssueTaskmanagerBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditDetailsIssueTaskmanagerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditDetailsIssueTaskmanagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays off so the returned view is the layout root; the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.fragment_edit_details_issue_taskmanager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditDetailsIssueTaskmanagerBinding bind(@NonNull View rootView) {
    // Looks up the required child views; the first missing one is reported by its resource name.
    int id;
    missingId: {
      LinearLayout root = ViewBindings.findChildViewById(rootView, R.id.root);
      if (root == null) {
        // Here id is set only on the failure path, so after the block it holds R.id.root exactly
        // when that lookup returned null.
        id = R.id.root;
        break missingId;
      }

      // The LinearLayout is verified but not stored. A root of any other type than
      // NestedScrollView throws ClassCastException here.
      return new FragmentEditDetailsIssueTaskmanagerBinding((NestedScrollView) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
