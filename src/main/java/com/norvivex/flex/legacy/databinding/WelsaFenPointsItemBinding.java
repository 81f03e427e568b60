/*
 * Binds the guard_tour_points_item layout, keeping its ConstraintLayout root and two plain views
 * used as top and bottom lines. inflate creates the tree and passes it to bind. bind requires five
 * children, an icon, two text views and the two line views, and checks them in a fixed order. It
 * throws on the first one that is absent, and only the two line views become fields.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

public final class WelsaFenPointsItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View vWelsaFenPointsLineBottom;

  @NonNull
  public final View vWelsaFenPointsLineTop;

  /**
   * The constructor takes the bottom line before the top line, matching the lookup order in bind.
   */
  public WelsaFenPointsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View vWelsaFenPointsLineBottom, @NonNull View vWelsaFenPointsLineTop) {
    this.rootView = rootView;
    this.vWelsaFenPointsLineBottom = vWelsaFenPointsLineBottom;
    this.vWelsaFenPointsLineTop = vWelsaFenPointsLineTop;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static WelsaFenPointsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelsaFenPointsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated is guard_tour_points_item; the parent only supplies layout parameters,
    // and attaching below needs it non-null.
    View root = inflater.inflate(R.layout.guard_tour_points_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelsaFenPointsItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // For example, if the icon and label are found but tvWelsaFenPointsItemTime is not, neither
    // line view is looked up and the exception names that time view.
    missingId: {
      id = R.id.ivWelsaFenPointsItemIcon;
      ImageView ivWelsaFenPointsItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWelsaFenPointsItemIcon == null) {
        break missingId;
      }

      id = R.id.tvWelsaFenPointsItemLabel;
      TextView tvWelsaFenPointsItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWelsaFenPointsItemLabel == null) {
        break missingId;
      }

      id = R.id.tvWelsaFenPointsItemTime;
      TextView tvWelsaFenPointsItemTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWelsaFenPointsItemTime == null) {
        break missingId;
      }

      // The line views are typed as View, so any view type with these ids is accepted, unlike the
      // icon and text lookups, which require a specific type.
      id = R.id.vWelsaFenPointsLineBottom;
      View vWelsaFenPointsLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (vWelsaFenPointsLineBottom == null) {
        break missingId;
      }

      id = R.id.vWelsaFenPointsLineTop;
      View vWelsaFenPointsLineTop = ViewBindings.findChildViewById(rootView, id);
      if (vWelsaFenPointsLineTop == null) {
        break missingId;
      }

      // The icon and both text views are required to be present but are not kept; the root must be
      // a ConstraintLayout for the cast.
      return new WelsaFenPointsItemBinding((ConstraintLayout) rootView,
          vWelsaFenPointsLineBottom, vWelsaFenPointsLineTop);
    }
    // The message carries the full resource name. For example, if the time view is the first one
    // absent, it names "package:id/tvWelsaFenPointsItemTime".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so neither bind nor inflate declares it, and a layout
    // missing any of the five views fails at runtime here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
