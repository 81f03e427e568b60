/*
 * Binds the settings dialog for beacon placement maintenance, a LinearLayout with a last-seen
 * Slider and a low-battery Slider, each with a label. bind requires all four views but keeps only
 * the two Sliders as fields; the labels are checked and then reachable only through the root.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class DialogBeaconPlacementMaintenanceSettingsBinding implements ViewBinding {
  public final LinearLayout root;

  /**
   * Bound from slBeaconPlacementMaintenanceSettingsLastSeen.
   */
  public final Slider lastSeenSlider;

  /**
   * Bound from slBeaconPlacementMaintenanceSettingsLowBattery.
   */
  public final Slider lowBatterySlider;

  /**
   * Both sliders share a type, so the arguments must come in this order, last seen then low
   * battery.
   */
  public DialogBeaconPlacementMaintenanceSettingsBinding(LinearLayout root,
      Slider lastSeenSlider, Slider lowBatterySlider) {
    this.root = root;
    this.lastSeenSlider = lastSeenSlider;
    this.lowBatterySlider = lowBatterySlider;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static DialogBeaconPlacementMaintenanceSettingsBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogBeaconPlacementMaintenanceSettingsBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attach stays false in the inflater, and attachToParent alone decides whether addView runs;
    // when true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_beacon_placement_maintenance_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogBeaconPlacementMaintenanceSettingsBinding bind(View rootView) {
    int id;
    // The sliders are checked before the labels, so a layout missing a slider and a label reports
    // the slider; the message always names the first failure.
    missingId: {
      id = R.id.slBeaconPlacementMaintenanceSettingsLastSeen;
      Slider slBeaconPlacementMaintenanceSettingsLastSeen = (Slider) ViewBindings.findChildViewById(rootView, id);
      if (slBeaconPlacementMaintenanceSettingsLastSeen == null) {
        break missingId;
      }

      id = R.id.slBeaconPlacementMaintenanceSettingsLowBattery;
      Slider slBeaconPlacementMaintenanceSettingsLowBattery = (Slider) ViewBindings.findChildViewById(rootView, id);
      if (slBeaconPlacementMaintenanceSettingsLowBattery == null) {
        break missingId;
      }

      id = R.id.tvBeaconPlacementMaintenanceSettingsLastSeenLabel;
      TextView tvBeaconPlacementMaintenanceSettingsLastSeenLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBeaconPlacementMaintenanceSettingsLastSeenLabel == null) {
        break missingId;
      }

      id = R.id.tvBeaconPlacementMaintenanceSettingsLowBatteryLabel;
      TextView tvBeaconPlacementMaintenanceSettingsLowBatteryLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBeaconPlacementMaintenanceSettingsLowBatteryLabel == null) {
        break missingId;
      }

      // Only the two sliders go to the constructor; the verified labels are dropped here.
      return new DialogBeaconPlacementMaintenanceSettingsBinding((LinearLayout) rootView,
          slBeaconPlacementMaintenanceSettingsLastSeen,
          slBeaconPlacementMaintenanceSettingsLowBattery);
    }
    // id holds the id of the first lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
