/*
 * Wraps the item_beacon_placement_action layout, keeping its ConstraintLayout root, an icon and a
 * text view. inflate turns the layout into views and hands the root to bind. bind finds both
 * children by id and builds the binding, or throws naming the first id not found. The field names
 * differ from the layout ids they are read from.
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

public final class ItemBeaconPlacementActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final TextView actionText;

  /**
   * Assigns without checks; bind is what guarantees both views were found under the root.
   */
  public ItemBeaconPlacementActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionIcon, @NonNull TextView actionText) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBeaconPlacementActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBeaconPlacementActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout parameters, and the root is added to it below only
    // on request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_beacon_placement_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBeaconPlacementActionBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The icon is read from ivBeaconPlacementActionIcon and stored as actionIcon; if this lookup
      // fails, the text lookup never runs and this id is reported.
      id = R.id.ivBeaconPlacementActionIcon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      // A view with this id that is not a TextView causes ClassCastException at this assignment,
      // through the inferred return type.
      id = R.id.tvBeaconPlacementActionText;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      return new ItemBeaconPlacementActionBinding((ConstraintLayout) rootView, actionIcon,
          actionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
