/*
 * Inflates or wraps item_lwp_settings_sub and confirms that its title and value text views exist
 * before returning a binding. Both inflate overloads end in bind. The binding keeps only the
 * FrameLayout root, so callers find the two text views through rootView. The title and value ids
 * are the same constants the settings item binding checks.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ItemElroLioSubBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ItemElroLioSubBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElroLioSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElroLioSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. addView runs only when attachToParent is true, and
    // then parent must not be null.
    View root = inflater.inflate(R.layout.item_lwp_settings_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElroLioSubBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its resource name.
    int id;
    // Title is checked before value, so a layout missing both reports item_lwp_settings_title.
    // After the block, id names the view whose lookup returned null.
    missingId: {
      id = R.id.item_lwp_settings_title;
      TextView itemElroLioTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemElroLioTitle == null) {
        break missingId;
      }

      id = R.id.item_lwp_settings_value;
      TextView itemElroLioValue = ViewBindings.findChildViewById(rootView, id);
      if (itemElroLioValue == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a FrameLayout.
      return new ItemElroLioSubBinding((FrameLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
