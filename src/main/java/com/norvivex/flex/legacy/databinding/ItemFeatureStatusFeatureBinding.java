/*
 * Binds a feature row of the feature status screen: a ConstraintLayout with an expand button, a
 * status image, a name text and a nested RecyclerView for subfeatures. inflate builds it from
 * R.layout.item_feature_status_feature and bind fills every field, or throws with the first
 * missing id. The ids imageViewExpandButton and textViewName also appear in the category layout.
 * Because findChildViewById searches only under the given root, equal ids in different item
 * layouts do not interfere.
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
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ItemFeatureStatusFeatureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewExpandButton;

  @NonNull
  public final ImageView imageViewStatus;

  @NonNull
  public final RecyclerView recyclerViewSubfeatures;

  /**
   * Filled from the view with id textViewName; the field name and the id differ, which matters
   * when searching the layout file.
   */
  @NonNull
  public final TextView nameText;

  /**
   * Stores the four children and the root as given; bind is the path that only calls this after
   * every lookup has succeeded.
   */
  public ItemFeatureStatusFeatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewExpandButton, @NonNull ImageView imageViewStatus,
      @NonNull RecyclerView recyclerViewSubfeatures, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.imageViewExpandButton = imageViewExpandButton;
    this.imageViewStatus = imageViewStatus;
    this.recyclerViewSubfeatures = recyclerViewSubfeatures;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeatureStatusFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeatureStatusFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; the root is attached by addView, which needs a
    // non-null parent, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_feature_status_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeatureStatusFeatureBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // The root is cast first, so a layout with a different top view fails before any child is
      // checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.imageViewExpandButton;
      ImageView imageViewExpandButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewExpandButton == null) {
        break missingId;
      }

      id = R.id.imageViewStatus;
      ImageView imageViewStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewStatus == null) {
        break missingId;
      }

      id = R.id.recyclerViewSubfeatures;
      // bind only locates the nested list here; nothing in this class sets an adapter or a layout
      // manager on it.
      RecyclerView recyclerViewSubfeatures = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSubfeatures == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new ItemFeatureStatusFeatureBinding(rootLayout, imageViewExpandButton,
          imageViewStatus, recyclerViewSubfeatures, nameText);
    }
    // For example, if recyclerViewSubfeatures is missing but the two images exist, the message
    // ends in id/recyclerViewSubfeatures.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
