/*
 * Binds the indoor_droplist_item_other layout and keeps its ConstraintLayout root with an icon and
 * three text views. inflate produces the view tree and hands it to bind. bind looks up five
 * children in order and throws on the first absent one. All five must exist for bind to succeed,
 * but only four are stored in the binding.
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

public final class IndoorDroplistItemOtherBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivOtherLevelIcon;

  @NonNull
  public final TextView tvOtherLevelDescription;

  @NonNull
  public final TextView tvOtherLevelNumber;

  @NonNull
  public final TextView tvOtherLevelTitle;

  /**
   * Performs no checks of its own; bind is the path that ensures each argument was found in the
   * root and has the declared type.
   */
  public IndoorDroplistItemOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivOtherLevelIcon, @NonNull TextView tvOtherLevelDescription,
      @NonNull TextView tvOtherLevelNumber, @NonNull TextView tvOtherLevelTitle) {
    this.rootView = rootView;
    this.ivOtherLevelIcon = ivOtherLevelIcon;
    this.tvOtherLevelDescription = tvOtherLevelDescription;
    this.tvOtherLevelNumber = tvOtherLevelNumber;
    this.tvOtherLevelTitle = tvOtherLevelTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static IndoorDroplistItemOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndoorDroplistItemOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout parameters; attaching is done
    // separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.indoor_droplist_item_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndoorDroplistItemOtherBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // For example, if the icon and description exist but tv_other_level_label does not, the block
    // exits with id set to that label id, and the title is never looked up.
    missingId: {
      id = R.id.iv_other_level_icon;
      ImageView ivOtherLevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOtherLevelIcon == null) {
        break missingId;
      }

      id = R.id.tv_other_level_description;
      TextView tvOtherLevelDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherLevelDescription == null) {
        break missingId;
      }

      // This view must be present for bind to succeed, yet no field holds it, so callers cannot
      // reach it through the binding.
      id = R.id.tv_other_level_label;
      TextView tvOtherLevelLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherLevelLabel == null) {
        break missingId;
      }

      id = R.id.tv_other_level_number;
      TextView tvOtherLevelNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherLevelNumber == null) {
        break missingId;
      }

      id = R.id.tv_other_level_title;
      TextView tvOtherLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherLevelTitle == null) {
        break missingId;
      }

      // The arguments follow the constructor order, with number before title, which differs from
      // the order of the lookups.
      return new IndoorDroplistItemOtherBinding((ConstraintLayout) rootView, ivOtherLevelIcon,
          tvOtherLevelDescription, tvOtherLevelNumber, tvOtherLevelTitle);
    }
    // The exception type is unchecked, so a layout missing any of the five views fails at runtime
    // with this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
