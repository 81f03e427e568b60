/*
 * Binds a feature status category row: a ConstraintLayout with an expand button, a name text, a
 * divider and a nested RecyclerView of features. bind casts the root, finds the four children by
 * id, and passes them to the constructor, or throws naming the first one missing. The field names
 * differ from the layout ids: expandButton comes from imageViewExpandButton, featuresList from
 * recyclerViewFeatures, nameText from textViewName and divider from viewDivider.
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

public final class ItemFeatureStatusCategoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * bind sets this from the same cast root as rootView, so both fields refer to one object, and a
   * change made through either is visible through the other.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ImageView expandButton;

  @NonNull
  public final RecyclerView featuresList;

  @NonNull
  public final TextView nameText;

  /**
   * Typed as plain View because bind does not cast it, so the layout may use any view class under
   * viewDivider.
   */
  @NonNull
  public final View divider;

  public ItemFeatureStatusCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootContainer, @NonNull ImageView expandButton,
      @NonNull RecyclerView featuresList, @NonNull TextView nameText, @NonNull View divider) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.expandButton = expandButton;
    this.featuresList = featuresList;
    this.nameText = nameText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeatureStatusCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeatureStatusCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from parent without attaching it.
    // attachToParent true then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_feature_status_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeatureStatusCategoryBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // The root cast runs before any lookup, so a root of another type throws ClassCastException
      // and not the missing-id exception.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.imageViewExpandButton;
      ImageView expandButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.recyclerViewFeatures;
      RecyclerView featuresList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (featuresList == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The first argument casts rootView again and the second is rootContainer, so the
      // constructor receives the same instance twice.
      return new ItemFeatureStatusCategoryBinding((ConstraintLayout) rootView, rootContainer,
          expandButton, featuresList, nameText, divider);
    }
    // textViewName and imageViewExpandButton are also used by the other feature status layouts.
    // The lookup is limited to this root, so the message always names a view that is absent under
    // this root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
