/*
 * Binds the filter dialog for beacon placement maintenance, a LinearLayout of five
 * MaterialCheckBoxes: last seen, low battery, not deployed, not placed and placed. bind looks up
 * each box by id in that order and stops at the first missing one with a NullPointerException
 * naming it. Otherwise it hands all five to the constructor, so every field of an instance built
 * by bind is non-null.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class DialogBeaconPlacementMaintenanceFiltersBinding implements ViewBinding {
  public final LinearLayout root;

  /**
   * Each check box field holds the view whose id ends in the matching suffix; for example,
   * lastSeenCheckBox comes from cbBeaconPlacementMaintenanceFilterLastSeen.
   */
  public final MaterialCheckBox lastSeenCheckBox;

  public final MaterialCheckBox lowBatteryCheckBox;

  public final MaterialCheckBox notDeployedCheckBox;

  public final MaterialCheckBox notPlacedCheckBox;

  public final MaterialCheckBox placedCheckBox;

  /**
   * All five parameters are MaterialCheckBox, so the compiler cannot catch swapped arguments. bind
   * passes them in field order.
   */
  public DialogBeaconPlacementMaintenanceFiltersBinding(LinearLayout root,
      MaterialCheckBox lastSeenCheckBox, MaterialCheckBox lowBatteryCheckBox,
      MaterialCheckBox notDeployedCheckBox, MaterialCheckBox notPlacedCheckBox,
      MaterialCheckBox placedCheckBox) {
    this.root = root;
    this.lastSeenCheckBox = lastSeenCheckBox;
    this.lowBatteryCheckBox = lowBatteryCheckBox;
    this.notDeployedCheckBox = notDeployedCheckBox;
    this.notPlacedCheckBox = notPlacedCheckBox;
    this.placedCheckBox = placedCheckBox;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and no attaching.
   */
  public static DialogBeaconPlacementMaintenanceFiltersBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogBeaconPlacementMaintenanceFiltersBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by the addView below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_beacon_placement_maintenance_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogBeaconPlacementMaintenanceFiltersBinding bind(View rootView) {
    int id;
    // id is set just before each lookup, so a break leaves it naming the first missing box. For
    // example, if NotDeployed and Placed are both absent, only NotDeployed is reported.
    missingId: {
      id = R.id.cbBeaconPlacementMaintenanceFilterLastSeen;
      MaterialCheckBox cbBeaconPlacementMaintenanceFilterLastSeen = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbBeaconPlacementMaintenanceFilterLastSeen == null) {
        break missingId;
      }

      id = R.id.cbBeaconPlacementMaintenanceFilterLowBattery;
      MaterialCheckBox cbBeaconPlacementMaintenanceFilterLowBattery = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbBeaconPlacementMaintenanceFilterLowBattery == null) {
        break missingId;
      }

      id = R.id.cbBeaconPlacementMaintenanceFilterNotDeployed;
      MaterialCheckBox cbBeaconPlacementMaintenanceFilterNotDeployed = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbBeaconPlacementMaintenanceFilterNotDeployed == null) {
        break missingId;
      }

      id = R.id.cbBeaconPlacementMaintenanceFilterNotPlaced;
      MaterialCheckBox cbBeaconPlacementMaintenanceFilterNotPlaced = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbBeaconPlacementMaintenanceFilterNotPlaced == null) {
        break missingId;
      }

      id = R.id.cbBeaconPlacementMaintenanceFilterPlaced;
      MaterialCheckBox cbBeaconPlacementMaintenanceFilterPlaced = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbBeaconPlacementMaintenanceFilterPlaced == null) {
        break missingId;
      }

      // Boxes are passed as last seen, low battery, not deployed, not placed, placed, matching the
      // constructor's parameter order.
      return new DialogBeaconPlacementMaintenanceFiltersBinding((LinearLayout) rootView,
          cbBeaconPlacementMaintenanceFilterLastSeen,
          cbBeaconPlacementMaintenanceFilterLowBattery,
          cbBeaconPlacementMaintenanceFilterNotDeployed,
          cbBeaconPlacementMaintenanceFilterNotPlaced,
          cbBeaconPlacementMaintenanceFilterPlaced);
    }
    // Reached only after a break, so id names a check box id that was not found under rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
