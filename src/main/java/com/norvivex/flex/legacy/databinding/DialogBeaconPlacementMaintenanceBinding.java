/*
 * Binds the beacon placement maintenance dialog and exposes its back, filter and settings toolbar
 * icons, the beacon RecyclerView and the SwipeRefreshLayout. inflate builds the tree from
 * dialog_beacon_placement_maintenance and passes it to bind. bind looks up eight children in
 * order, fails on the first missing one, and passes five of them to the constructor. The Toolbar,
 * its LinearLayout and its title TextView are verified but not kept.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class DialogBeaconPlacementMaintenanceBinding implements ViewBinding {
  public final ConstraintLayout root;

  /**
   * Toolbar back icon, bound from ivBeaconPlacementMaintenanceToolbarBack.
   */
  public final ImageView backButton;

  /**
   * Toolbar filter icon, bound from ivBeaconPlacementMaintenanceToolbarFilter.
   */
  public final ImageView filterButton;

  /**
   * Toolbar settings icon, bound from ivBeaconPlacementMaintenanceToolbarSettings.
   */
  public final ImageView settingsButton;

  /**
   * Beacon list, bound from rvBeaconPlacementMaintenanceBeacons.
   */
  public final RecyclerView beaconList;

  /**
   * Pull-to-refresh container, bound from srlBeaconPlacementMaintenanceBeacons.
   */
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Stores the views as given, without null checks. bind only calls it after every lookup has
   * returned non-null.
   */
  public DialogBeaconPlacementMaintenanceBinding(ConstraintLayout root,
      ImageView backButton, ImageView filterButton,
      ImageView settingsButton, RecyclerView beaconList,
      SwipeRefreshLayout refreshLayout) {
    this.root = root;
    this.backButton = backButton;
    this.filterButton = filterButton;
    this.settingsButton = settingsButton;
    this.beaconList = beaconList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static DialogBeaconPlacementMaintenanceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogBeaconPlacementMaintenanceBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attach is false here and attaching is left to addView below, so the root is never added
    // twice. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_beacon_placement_maintenance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogBeaconPlacementMaintenanceBinding bind(View rootView) {
    int id;
    // Lookups run: the three toolbar icons, the toolbar LinearLayout, the list, the refresh
    // layout, the Toolbar, then the title. For example, with both the RecyclerView and the Toolbar
    // missing, only rvBeaconPlacementMaintenanceBeacons is reported.
    missingId: {
      id = R.id.ivBeaconPlacementMaintenanceToolbarBack;
      ImageView ivBeaconPlacementMaintenanceToolbarBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBeaconPlacementMaintenanceToolbarBack == null) {
        break missingId;
      }

      id = R.id.ivBeaconPlacementMaintenanceToolbarFilter;
      ImageView ivBeaconPlacementMaintenanceToolbarFilter = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBeaconPlacementMaintenanceToolbarFilter == null) {
        break missingId;
      }

      id = R.id.ivBeaconPlacementMaintenanceToolbarSettings;
      ImageView ivBeaconPlacementMaintenanceToolbarSettings = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBeaconPlacementMaintenanceToolbarSettings == null) {
        break missingId;
      }

      id = R.id.llBeaconPlacementMaintenanceToolbarRoot;
      LinearLayout llBeaconPlacementMaintenanceToolbarRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBeaconPlacementMaintenanceToolbarRoot == null) {
        break missingId;
      }

      id = R.id.rvBeaconPlacementMaintenanceBeacons;
      RecyclerView rvBeaconPlacementMaintenanceBeacons = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvBeaconPlacementMaintenanceBeacons == null) {
        break missingId;
      }

      id = R.id.srlBeaconPlacementMaintenanceBeacons;
      SwipeRefreshLayout srlBeaconPlacementMaintenanceBeacons = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (srlBeaconPlacementMaintenanceBeacons == null) {
        break missingId;
      }

      id = R.id.tbBeaconPlacementMaintenanceToolbar;
      Toolbar tbBeaconPlacementMaintenanceToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (tbBeaconPlacementMaintenanceToolbar == null) {
        break missingId;
      }

      id = R.id.tvBeaconPlacementMaintenanceToolbarText;
      TextView tvBeaconPlacementMaintenanceToolbarText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBeaconPlacementMaintenanceToolbarText == null) {
        break missingId;
      }

      // The argument order must match the constructor: back, filter, settings, list, refresh
      // layout. Three ImageViews share a type, so a swap would still compile.
      return new DialogBeaconPlacementMaintenanceBinding((ConstraintLayout) rootView,
          ivBeaconPlacementMaintenanceToolbarBack, ivBeaconPlacementMaintenanceToolbarFilter,
          ivBeaconPlacementMaintenanceToolbarSettings, rvBeaconPlacementMaintenanceBeacons,
          srlBeaconPlacementMaintenanceBeacons);
    }
    // id still holds the first id whose lookup failed, and its resource name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
