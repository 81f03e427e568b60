/*
 * Inflates view_level_switch into a given parent and binds the parent as root, exposing the
 * wheelViewLevelSwitch child as levelWheel. That is the only required child, so a failed bind
 * always names that id.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.features.map.common.view.mapbox.bravibex.WheelView;
import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ViewLevelSwitchBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final WheelView levelWheel;

  public ViewLevelSwitchBinding(@NonNull View rootView, @NonNull WheelView levelWheel) {
    this.rootView = rootView;
    this.levelWheel = levelWheel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLevelSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.wheelViewLevelSwitch;
      WheelView wheelViewLevelSwitch = ViewBindings.findChildViewById(rootView, id);
      if (wheelViewLevelSwitch == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, matching the parent passed to inflate.
      return new ViewLevelSwitchBinding(rootView, wheelViewLevelSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewLevelSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's content is attached to parent first, so the lookup in bind runs over the
    // parent's children.
    inflater.inflate(R.layout.view_level_switch, parent);
    return bind(parent);
  }
}
