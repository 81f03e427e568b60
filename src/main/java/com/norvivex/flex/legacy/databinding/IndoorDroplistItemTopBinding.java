/*
 * Binds the indoor_droplist_item_top layout and keeps its ConstraintLayout root together with an
 * icon and three text views. inflate turns the layout into views, optionally adds them to a
 * parent, and passes the root to bind. bind requires five children by id and stops at the first
 * absent one with an exception that names it. Four of the five found views become fields.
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

public final class IndoorDroplistItemTopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTopLevelIcon;

  @NonNull
  public final TextView tvTopLevelDescription;

  @NonNull
  public final TextView tvTopLevelNumber;

  @NonNull
  public final TextView tvTopLevelTitle;

  /**
   * The constructor assigns without validation; going through bind guarantees the views were found
   * under the root.
   */
  public IndoorDroplistItemTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTopLevelIcon, @NonNull TextView tvTopLevelDescription,
      @NonNull TextView tvTopLevelNumber, @NonNull TextView tvTopLevelTitle) {
    this.rootView = rootView;
    this.ivTopLevelIcon = ivTopLevelIcon;
    this.tvTopLevelDescription = tvTopLevelDescription;
    this.tvTopLevelNumber = tvTopLevelNumber;
    this.tvTopLevelTitle = tvTopLevelTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static IndoorDroplistItemTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndoorDroplistItemTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters during inflation; it is added to only when
    // attachToParent is true, and then it must not be null.
    View root = inflater.inflate(R.layout.indoor_droplist_item_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndoorDroplistItemTopBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // For example, if everything up to tv_top_level_number is present but tv_top_level_title is
    // absent, id holds R.id.tv_top_level_title at the break, and that is the name reported.
    missingId: {
      id = R.id.iv_top_level_icon;
      ImageView ivTopLevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTopLevelIcon == null) {
        break missingId;
      }

      id = R.id.tv_top_level_description;
      TextView tvTopLevelDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTopLevelDescription == null) {
        break missingId;
      }

      // The label is required for bind to succeed but is not handed to the constructor, so the
      // binding has no field for it.
      id = R.id.tv_top_level_label;
      TextView tvTopLevelLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTopLevelLabel == null) {
        break missingId;
      }

      id = R.id.tv_top_level_number;
      TextView tvTopLevelNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTopLevelNumber == null) {
        break missingId;
      }

      // If a view with this id exists but is not a TextView, the inferred return type makes this
      // assignment throw ClassCastException instead of reaching the missing-view path.
      id = R.id.tv_top_level_title;
      TextView tvTopLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopLevelTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor order, with number before title, which differs from the
      // lookup order.
      return new IndoorDroplistItemTopBinding((ConstraintLayout) rootView, ivTopLevelIcon,
          tvTopLevelDescription, tvTopLevelNumber, tvTopLevelTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
