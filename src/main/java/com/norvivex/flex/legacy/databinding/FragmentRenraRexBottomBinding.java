/*
 * Wraps fragment_hot_buttons_bottom and keeps its root with a list, an emergency frame and a more
 * button. The two inflate overloads funnel into bind. bind checks four child IDs in order and
 * throws with the first missing one. The emergency image is required to exist but is not stored,
 * so every field of a returned instance is non-null.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for fragment_hot_buttons_bottom. It uses the same IDs, field mapping and checks as
 * FragmentRenraRexBinding: recyclerView is renraRexRecycler, emergencyButton is
 * hotEmergencyButton, and moreButton is hotMoreButton.
 */
public final class FragmentRenraRexBottomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds a FrameLayout, so listeners set on it act on the whole emergency frame, not on the image
   * inside it.
   */
  @NonNull
  public final FrameLayout emergencyButton;

  @NonNull
  public final ImageView moreButton;

  public FragmentRenraRexBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout emergencyButton,
      @NonNull ImageView moreButton) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.emergencyButton = emergencyButton;
    this.moreButton = moreButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRenraRexBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRenraRexBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left off so the inflater returns this layout's root; the parent only shapes
    // layout params, and adding happens below when requested.
    View root = inflater.inflate(R.layout.fragment_hot_buttons_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRenraRexBottomBinding bind(@NonNull View rootView) {
    // Looks up the required child views; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Assigning id before each lookup means a break needs no extra assignment. The exception
      // then names the most recent identifier.
      id = R.id.renraRexRecycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.hotEmergencyButton;
      FrameLayout emergencyButton = ViewBindings.findChildViewById(rootView, id);
      if (emergencyButton == null) {
        break missingId;
      }

      // Must exist for bind to succeed, but it is not passed to the constructor; deleting it from
      // the layout breaks binding.
      id = R.id.hotEmergencyImage;
      ImageView hotEmergencyImage = ViewBindings.findChildViewById(rootView, id);
      if (hotEmergencyImage == null) {
        break missingId;
      }

      id = R.id.hotMoreButton;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      // The cast runs only after all four views are found, so a missing view is reported before a
      // root of the wrong type throws ClassCastException.
      return new FragmentRenraRexBottomBinding((ConstraintLayout) rootView, recyclerView,
          emergencyButton, moreButton);
    }
    // For example, with every view present except hotMoreButton, id holds R.id.hotMoreButton and
    // that resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
