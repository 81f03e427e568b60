/*
 * Inflates or wraps item_incoming_emergency_event, checks for its icon and title views, and
 * returns a binding holding them. contentLayout is not looked up: bind assigns it the root itself.
 * As a result, rootView and contentLayout always refer to the same LinearLayout, and a change made
 * through either affects both.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ItemIncomingEmergencyEventBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView iconImageView;

  /**
   * This is the same object as rootView, not a separate child.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleTextView;

  public ItemIncomingEmergencyEventBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView iconImageView, @NonNull LinearLayout contentLayout,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.contentLayout = contentLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIncomingEmergencyEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIncomingEmergencyEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached so that bind sees the same view in both paths. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_incoming_emergency_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIncomingEmergencyEventBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its resource name.
    int id;
    // contentLayout involves no lookup, so only the icon or title id can reach the error message,
    // and a missing icon is reported first.
    missingId: {
      id = R.id.ivIncomingEmergencyItemIcon;
      AppCompatImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      // This cast runs after the icon check but before the title check. If the icon is found and
      // the root is not a LinearLayout, ClassCastException is thrown even when the title is also
      // absent.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.tvIncomingEmergencyItemTitle;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The second cast of the same root cannot fail once the earlier one has succeeded.
      return new ItemIncomingEmergencyEventBinding((LinearLayout) rootView, iconImageView,
          contentLayout, titleTextView);
    }
    // The message names the missing view by its package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
