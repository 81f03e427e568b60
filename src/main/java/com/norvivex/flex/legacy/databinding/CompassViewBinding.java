/*
 * Binds the compass_view layout, which is inflated straight into a caller-supplied parent rather
 * than as a standalone root. The binding's root is that parent, and bind checks that the three
 * compass ImageViews are present beneath it.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class CompassViewBinding implements ViewBinding {
  public final View root;

  public CompassViewBinding(View root) {
    this.root = root;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * Only a parent-taking overload exists, because the layout's views are added directly into
   * parent and a null parent is rejected.
   */
  public static CompassViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent. bind
    // then runs on parent, so getRoot returns the caller's parent rather than a new view.
    inflater.inflate(R.layout.compass_view, parent);
    return bind(parent);
  }

  public static CompassViewBinding bind(View rootView) {
    int id;
    // id tracks the view being checked, so the failure message names the first missing view among
    // compassArrowMap, compassArrowUser and compassDial, in that order.
    missingId: {
      id = R.id.compassArrowMap;
      ImageView compassArrowMap = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (compassArrowMap == null) {
        break missingId;
      }

      id = R.id.compassArrowUser;
      ImageView compassArrowUser = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (compassArrowUser == null) {
        break missingId;
      }

      id = R.id.compassDial;
      ImageView compassDial = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (compassDial == null) {
        break missingId;
      }

      return new CompassViewBinding(rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
