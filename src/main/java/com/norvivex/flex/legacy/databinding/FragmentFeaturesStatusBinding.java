/*
 * Wraps fragment_features_status and keeps its root together with the categories RecyclerView. The
 * inflate overloads hand the new view to bind. bind casts the root first, then requires the
 * RecyclerView before building the binding.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentFeaturesStatusBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up by R.id.recyclerViewCategories in bind; it is non-null whenever an instance exists.
   */
  @NonNull
  public final RecyclerView recyclerViewCategories;

  public FragmentFeaturesStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewCategories) {
    this.rootView = rootView;
    this.recyclerViewCategories = recyclerViewCategories;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeaturesStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeaturesStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching is done separately below so that bind
    // receives the layout root.
    View root = inflater.inflate(R.layout.fragment_features_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeaturesStatusBinding bind(@NonNull View rootView) {
    // Looks up the required child views; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even if the RecyclerView is also missing.
      ConstraintLayout root = (ConstraintLayout) rootView;

      RecyclerView recyclerViewCategories = ViewBindings.findChildViewById(rootView, R.id.recyclerViewCategories);
      if (recyclerViewCategories == null) {
        // id is assigned only here, so the message names recyclerViewCategories exactly when that
        // lookup failed.
        id = R.id.recyclerViewCategories;
        break missingId;
      }

      return new FragmentFeaturesStatusBinding(root, recyclerViewCategories);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
