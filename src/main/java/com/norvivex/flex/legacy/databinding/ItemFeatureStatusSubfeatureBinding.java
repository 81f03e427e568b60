/*
 * Binds the smallest feature status row: a ConstraintLayout holding a status image, a name text
 * and a value text. bind casts the root, then resolves imageViewStatus, textViewName and
 * textViewValue into statusImage, nameText and valueText, or throws naming the first id not found.
 * inflate always goes through bind, so every binding it returns has all three views set.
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

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ItemFeatureStatusSubfeatureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from imageViewStatus, the same id the feature row uses for its status icon; the lookup
   * stays within this row's own root.
   */
  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView valueText;

  public ItemFeatureStatusSubfeatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView statusImage, @NonNull TextView nameText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.statusImage = statusImage;
    this.nameText = nameText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeatureStatusSubfeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeatureStatusSubfeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens by the explicit addView, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_feature_status_subfeature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeatureStatusSubfeatureBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of the wrong type fails with
      // ClassCastException even if children are also missing.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.imageViewStatus;
      ImageView statusImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.textViewValue;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new ItemFeatureStatusSubfeatureBinding(rootLayout, statusImage,
          nameText, valueText);
    }
    // id names the first absent view; if only the value text is missing, the message ends in
    // id/textViewValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
