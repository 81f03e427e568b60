/*
 * Wraps the item_lwp_settings_header layout, whose root is itself a TextView, so there are no
 * child views to look up. Both inflate overloads go through bind, which only checks for null and
 * casts.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ItemElroLioHeaderBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public ItemElroLioHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElroLioHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElroLioHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached so that bind receives the same view either way. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_lwp_settings_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElroLioHeaderBinding bind(@NonNull View rootView) {
    // There is no resource id to report here, so the message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView raises ClassCastException.
    return new ItemElroLioHeaderBinding((TextView) rootView);
  }
}
