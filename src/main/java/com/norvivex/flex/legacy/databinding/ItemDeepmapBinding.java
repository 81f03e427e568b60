/*
 * Wraps the deep map item layout, whose top view is a FrameLayout, in a binding that exposes only
 * that root. inflate creates the tree from R.layout.item_deepmap and passes it to bind. bind
 * requires seven descendants to exist: the menu button and its holder, the map holder, two map
 * control views, the scrollable menu and the sliding panel. It throws naming the first one that is
 * absent. The binding keeps none of these children, so callers that need them must find them by id
 * themselves.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.prisaza.android.bottomsheet.lib.SlidingUpPanelLayout;
import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ItemDeepmapBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Takes only the root; bind checks the children but does not store them.
   */
  public ItemDeepmapBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeepmapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeepmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching the root. Attaching happens only through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_deepmap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeepmapBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // Here the root is cast before any lookup, so a root of the wrong type fails with
      // ClassCastException even when children are also missing.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.indoorDmButtonContentMenu;
      ImageView indoorDmButtonContentMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (indoorDmButtonContentMenu == null) {
        break missingId;
      }

      id = R.id.indoorDmButtonContentMenuHolder;
      RelativeLayout indoorDmButtonContentMenuHolder = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (indoorDmButtonContentMenuHolder == null) {
        break missingId;
      }

      id = R.id.indoorDmContentMapHolder;
      RelativeLayout indoorDmContentMapHolder = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (indoorDmContentMapHolder == null) {
        break missingId;
      }

      id = R.id.indoorDmMapControlOptionView;
      LinearLayout indoorDmMapControlOptionView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (indoorDmMapControlOptionView == null) {
        break missingId;
      }

      id = R.id.indoorDmMapControlView;
      LinearLayout indoorDmMapControlView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (indoorDmMapControlView == null) {
        break missingId;
      }

      id = R.id.indoorDmScrollableMenu;
      ScrollView indoorDmScrollableMenu = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (indoorDmScrollableMenu == null) {
        break missingId;
      }

      id = R.id.indoorDmSlidingLayout;
      // SlidingUpPanelLayout comes from an external bottom sheet library, and the cast requires
      // the layout to use exactly that class under this id.
      SlidingUpPanelLayout indoorDmSlidingLayout = (SlidingUpPanelLayout) ViewBindings.findChildViewById(rootView, id);
      if (indoorDmSlidingLayout == null) {
        break missingId;
      }

      return new ItemDeepmapBinding(rootLayout);
    }
    // id is the absent view's id at this point; for example, a missing scroll menu gives a name
    // ending in id/indoorDmScrollableMenu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
