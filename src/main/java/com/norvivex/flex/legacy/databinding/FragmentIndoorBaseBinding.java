/*
 * Wraps fragment_indoor_base and keeps only its root LinearLayout. Both inflate overloads end in
 * bind. bind casts the root first, then requires a content holder and a top-level holder, throwing
 * with the first one missing.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentIndoorBaseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public FragmentIndoorBaseBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndoorBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndoorBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root; the parent only shapes layout params,
    // and adding happens below when requested.
    View root = inflater.inflate(R.layout.fragment_indoor_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndoorBaseBinding bind(@NonNull View rootView) {
    // Looks up the required child views; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a LinearLayout throws ClassCastException
      // before either holder is checked.
      LinearLayout root = (LinearLayout) rootView;

      CoordinatorLayout indoorContentHolder = ViewBindings.findChildViewById(rootView, R.id.indoor_content_holder);
      if (indoorContentHolder == null) {
        id = R.id.indoor_content_holder;
        break missingId;
      }

      // Checked only after indoor_content_holder has been found. If both holders are absent, the
      // message names indoor_content_holder.
      FrameLayout indoorTopLevelHolder = ViewBindings.findChildViewById(rootView, R.id.indoor_top_level_holder);
      if (indoorTopLevelHolder == null) {
        id = R.id.indoor_top_level_holder;
        break missingId;
      }

      // Both holders only have to exist; neither is stored in the binding.
      return new FragmentIndoorBaseBinding(root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
