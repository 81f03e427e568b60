/*
 * Inflates or wraps the item_hot_button layout, whose resource name differs from the class name.
 * It returns a binding that holds the FrameLayout root and its single image view. Both inflate
 * overloads call bind, so inflating and wrapping an existing view run the same check.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for item_hot_button. The root must be a FrameLayout that contains ralbeVexImageView, or
 * bind throws.
 */
public final class ItemRalbeVexBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * This is the only child the binding exposes.
   */
  @NonNull
  public final ImageView ralbeVexImageView;

  public ItemRalbeVexBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ralbeVexImageView) {
    this.rootView = rootView;
    this.ralbeVexImageView = ralbeVexImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRalbeVexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRalbeVexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached, with parent giving layout params. attachToParent set to true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_hot_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRalbeVexBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its resource name.
    int id;
    // Only one lookup happens, so a failure always reports R.id.ralbeVexImageView.
    missingId: {
      id = R.id.ralbeVexImageView;
      ImageView ralbeVexImageView = ViewBindings.findChildViewById(rootView, id);
      if (ralbeVexImageView == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after the image view is found.
      return new ItemRalbeVexBinding((FrameLayout) rootView, ralbeVexImageView);
    }
    // The missing id is reported by its package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
