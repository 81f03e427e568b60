/*
 * Gives typed access to the views of the beacon maintenance list item built from
 * R.layout.item_beacon_placement_maintenance. The inflate methods build the view tree, attach it
 * to a parent only when asked, and always pass it to bind. bind looks up every required child,
 * then either returns a binding or throws an exception naming the first id it could not find. The
 * binding keeps the root, the nested expand layout, the on-map image, the value text views and the
 * MaintenanceBeaconView. The barriers and label text views are checked for presence only, and
 * every field is final and set once in the constructor.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.features.beacon_placement.presentation.dialog.MaintenanceBeaconView;
import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

/**
 * getRoot returns the same ConstraintLayout object that bind received, so all fields point into
 * the one tree that was bound.
 */
public final class ItemBeaconPlacementMaintenanceBinding implements ViewBinding {
  /**
   * bind fills this by casting its argument to ConstraintLayout, so a layout whose top view is of
   * any other type fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This ConstraintLayout is found by id under the root and is a separate object from rootView,
   * because ViewBindings.findChildViewById searches the root's descendants and not the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout cvBeaconPlacementMaintenanceItemExpandRoot;

  @NonNull
  public final ImageView ivBeaconPlacementMaintenanceItemOnMap;

  @NonNull
  public final TextView tvBeaconPlacementMaintenanceItemBatteryText;

  @NonNull
  public final TextView tvBeaconPlacementMaintenanceItemBeaconIdText;

  @NonNull
  public final TextView tvBeaconPlacementMaintenanceItemBeaconLatText;

  @NonNull
  public final TextView tvBeaconPlacementMaintenanceItemBeaconLevelText;

  @NonNull
  public final TextView tvBeaconPlacementMaintenanceItemBeaconLonText;

  @NonNull
  public final TextView tvBeaconPlacementMaintenanceItemBeaconNameText;

  @NonNull
  public final TextView tvBeaconPlacementMaintenanceItemBeaconNoteText;

  @NonNull
  public final TextView tvBeaconPlacementMaintenanceItemLastSeenText;

  @NonNull
  public final TextView tvBeaconPlacementMaintenanceItemStatusText;

  /**
   * bind casts the view found under this id to MaintenanceBeaconView, so a layout that puts
   * another view class under the same id throws ClassCastException instead of reporting a missing
   * view.
   */
  @NonNull
  public final MaintenanceBeaconView vBeaconPlacementMaintenanceItemBeaconView;

  /**
   * Stores each reference as given without checking it. bind is the path that only calls this
   * after every lookup has returned a non-null view.
   */
  public ItemBeaconPlacementMaintenanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cvBeaconPlacementMaintenanceItemExpandRoot,
      @NonNull ImageView ivBeaconPlacementMaintenanceItemOnMap,
      @NonNull TextView tvBeaconPlacementMaintenanceItemBatteryText,
      @NonNull TextView tvBeaconPlacementMaintenanceItemBeaconIdText,
      @NonNull TextView tvBeaconPlacementMaintenanceItemBeaconLatText,
      @NonNull TextView tvBeaconPlacementMaintenanceItemBeaconLevelText,
      @NonNull TextView tvBeaconPlacementMaintenanceItemBeaconLonText,
      @NonNull TextView tvBeaconPlacementMaintenanceItemBeaconNameText,
      @NonNull TextView tvBeaconPlacementMaintenanceItemBeaconNoteText,
      @NonNull TextView tvBeaconPlacementMaintenanceItemLastSeenText,
      @NonNull TextView tvBeaconPlacementMaintenanceItemStatusText,
      @NonNull MaintenanceBeaconView vBeaconPlacementMaintenanceItemBeaconView) {
    this.rootView = rootView;
    this.cvBeaconPlacementMaintenanceItemExpandRoot = cvBeaconPlacementMaintenanceItemExpandRoot;
    this.ivBeaconPlacementMaintenanceItemOnMap = ivBeaconPlacementMaintenanceItemOnMap;
    this.tvBeaconPlacementMaintenanceItemBatteryText = tvBeaconPlacementMaintenanceItemBatteryText;
    this.tvBeaconPlacementMaintenanceItemBeaconIdText = tvBeaconPlacementMaintenanceItemBeaconIdText;
    this.tvBeaconPlacementMaintenanceItemBeaconLatText = tvBeaconPlacementMaintenanceItemBeaconLatText;
    this.tvBeaconPlacementMaintenanceItemBeaconLevelText = tvBeaconPlacementMaintenanceItemBeaconLevelText;
    this.tvBeaconPlacementMaintenanceItemBeaconLonText = tvBeaconPlacementMaintenanceItemBeaconLonText;
    this.tvBeaconPlacementMaintenanceItemBeaconNameText = tvBeaconPlacementMaintenanceItemBeaconNameText;
    this.tvBeaconPlacementMaintenanceItemBeaconNoteText = tvBeaconPlacementMaintenanceItemBeaconNoteText;
    this.tvBeaconPlacementMaintenanceItemLastSeenText = tvBeaconPlacementMaintenanceItemLastSeenText;
    this.tvBeaconPlacementMaintenanceItemStatusText = tvBeaconPlacementMaintenanceItemStatusText;
    this.vBeaconPlacementMaintenanceItemBeaconView = vBeaconPlacementMaintenanceItemBeaconView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater ignores the root's layout_ attributes, and the caller must
   * supply layout params when adding the view.
   */
  @NonNull
  public static ItemBeaconPlacementMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBeaconPlacementMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent and false, the inflater uses the parent only to build the root's
    // layout params and does not attach the root. Attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.item_beacon_placement_maintenance, parent, false);
    // parent is dereferenced only when attachToParent is true, so a null parent is accepted only
    // together with false.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws at this point, the root has already been added to parent when attachToParent
    // was true.
    return bind(root);
  }

  @NonNull
  public static ItemBeaconPlacementMaintenanceBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // The five barriers must be found, but bind does not pass them to the constructor. A layout
      // that drops one fails here, before the root is cast.
      id = R.id.bBeaconPlacementMaintenanceItemEndContentBarrier;
      Barrier bBeaconPlacementMaintenanceItemEndContentBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (bBeaconPlacementMaintenanceItemEndContentBarrier == null) {
        break missingId;
      }

      id = R.id.bBeaconPlacementMaintenanceItemIdBottomBarrier;
      Barrier bBeaconPlacementMaintenanceItemIdBottomBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (bBeaconPlacementMaintenanceItemIdBottomBarrier == null) {
        break missingId;
      }

      id = R.id.bBeaconPlacementMaintenanceItemLevelBottomBarrier;
      Barrier bBeaconPlacementMaintenanceItemLevelBottomBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (bBeaconPlacementMaintenanceItemLevelBottomBarrier == null) {
        break missingId;
      }

      id = R.id.bBeaconPlacementMaintenanceItemNoteBottomBarrier;
      Barrier bBeaconPlacementMaintenanceItemNoteBottomBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (bBeaconPlacementMaintenanceItemNoteBottomBarrier == null) {
        break missingId;
      }

      id = R.id.bBeaconPlacementMaintenanceItemStartContentBarrier;
      Barrier bBeaconPlacementMaintenanceItemStartContentBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (bBeaconPlacementMaintenanceItemStartContentBarrier == null) {
        break missingId;
      }

      // This lookup runs before the root cast below, so a missing expand root is reported by its
      // id rather than by a ClassCastException.
      id = R.id.cvBeaconPlacementMaintenanceItemExpandRoot;
      ConstraintLayout cvBeaconPlacementMaintenanceItemExpandRoot = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cvBeaconPlacementMaintenanceItemExpandRoot == null) {
        break missingId;
      }

      // The cast runs only after the six lookups above succeed. A root that is not a
      // ConstraintLayout fails here with ClassCastException instead of the missing-id exception.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.ivBeaconPlacementMaintenanceItemOnMap;
      ImageView ivBeaconPlacementMaintenanceItemOnMap = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBeaconPlacementMaintenanceItemOnMap == null) {
        break missingId;
      }

      // Each label view is required along with its value view, but only the value view reaches the
      // binding. Removing a label from the layout therefore makes bind throw.
      id = R.id.tvBeaconPlacementMaintenanceItemBatteryLabel;
      TextView tvBeaconPlacementMaintenanceItemBatteryLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBeaconPlacementMaintenanceItemBatteryLabel == null) {
        break missingId;
      }

      id = R.id.tvBeaconPlacementMaintenanceItemBatteryText;
      TextView tvBeaconPlacementMaintenanceItemBatteryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBeaconPlacementMaintenanceItemBatteryText == null) {
        break missingId;
      }

      id = R.id.tvBeaconPlacementMaintenanceItemBeaconIdLabel;
      TextView tvBeaconPlacementMaintenanceItemBeaconIdLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBeaconPlacementMaintenanceItemBeaconIdLabel == null) {
        break missingId;
      }

      id = R.id.tvBeaconPlacementMaintenanceItemBeaconIdText;
      TextView tvBeaconPlacementMaintenanceItemBeaconIdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBeaconPlacementMaintenanceItemBeaconIdText == null) {
        break missingId;
      }

      id = R.id.tvBeaconPlacementMaintenanceItemBeaconLatLabel;
      TextView tvBeaconPlacementMaintenanceItemBeaconLatLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBeaconPlacementMaintenanceItemBeaconLatLabel == null) {
        break missingId;
      }

      id = R.id.tvBeaconPlacementMaintenanceItemBeaconLatText;
      TextView tvBeaconPlacementMaintenanceItemBeaconLatText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBeaconPlacementMaintenanceItemBeaconLatText == null) {
        break missingId;
      }

      id = R.id.tvBeaconPlacementMaintenanceItemBeaconLevelLabel;
      TextView tvBeaconPlacementMaintenanceItemBeaconLevelLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBeaconPlacementMaintenanceItemBeaconLevelLabel == null) {
        break missingId;
      }

      id = R.id.tvBeaconPlacementMaintenanceItemBeaconLevelText;
      TextView tvBeaconPlacementMaintenanceItemBeaconLevelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBeaconPlacementMaintenanceItemBeaconLevelText == null) {
        break missingId;
      }

      id = R.id.tvBeaconPlacementMaintenanceItemBeaconLonLabel;
      TextView tvBeaconPlacementMaintenanceItemBeaconLonLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBeaconPlacementMaintenanceItemBeaconLonLabel == null) {
        break missingId;
      }

      id = R.id.tvBeaconPlacementMaintenanceItemBeaconLonText;
      TextView tvBeaconPlacementMaintenanceItemBeaconLonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBeaconPlacementMaintenanceItemBeaconLonText == null) {
        break missingId;
      }

      id = R.id.tvBeaconPlacementMaintenanceItemBeaconNameLabel;
      TextView tvBeaconPlacementMaintenanceItemBeaconNameLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBeaconPlacementMaintenanceItemBeaconNameLabel == null) {
        break missingId;
      }

      id = R.id.tvBeaconPlacementMaintenanceItemBeaconNameText;
      TextView tvBeaconPlacementMaintenanceItemBeaconNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBeaconPlacementMaintenanceItemBeaconNameText == null) {
        break missingId;
      }

      id = R.id.tvBeaconPlacementMaintenanceItemBeaconNoteLabel;
      TextView tvBeaconPlacementMaintenanceItemBeaconNoteLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBeaconPlacementMaintenanceItemBeaconNoteLabel == null) {
        break missingId;
      }

      id = R.id.tvBeaconPlacementMaintenanceItemBeaconNoteText;
      TextView tvBeaconPlacementMaintenanceItemBeaconNoteText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBeaconPlacementMaintenanceItemBeaconNoteText == null) {
        break missingId;
      }

      id = R.id.tvBeaconPlacementMaintenanceItemLastSeenLabel;
      TextView tvBeaconPlacementMaintenanceItemLastSeenLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBeaconPlacementMaintenanceItemLastSeenLabel == null) {
        break missingId;
      }

      id = R.id.tvBeaconPlacementMaintenanceItemLastSeenText;
      TextView tvBeaconPlacementMaintenanceItemLastSeenText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBeaconPlacementMaintenanceItemLastSeenText == null) {
        break missingId;
      }

      id = R.id.tvBeaconPlacementMaintenanceItemStatusLabel;
      TextView tvBeaconPlacementMaintenanceItemStatusLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBeaconPlacementMaintenanceItemStatusLabel == null) {
        break missingId;
      }

      id = R.id.tvBeaconPlacementMaintenanceItemStatusText;
      TextView tvBeaconPlacementMaintenanceItemStatusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBeaconPlacementMaintenanceItemStatusText == null) {
        break missingId;
      }

      // This is the 26th and last lookup, so reaching the return below means every required view
      // was found.
      id = R.id.vBeaconPlacementMaintenanceItemBeaconView;
      MaintenanceBeaconView vBeaconPlacementMaintenanceItemBeaconView = (MaintenanceBeaconView) ViewBindings.findChildViewById(rootView, id);
      if (vBeaconPlacementMaintenanceItemBeaconView == null) {
        break missingId;
      }

      // Passes the cast root plus the twelve kept children in field order. The barrier and label
      // references are not stored and go out of scope here.
      return new ItemBeaconPlacementMaintenanceBinding(rootLayout,
          cvBeaconPlacementMaintenanceItemExpandRoot, ivBeaconPlacementMaintenanceItemOnMap,
          tvBeaconPlacementMaintenanceItemBatteryText, tvBeaconPlacementMaintenanceItemBeaconIdText,
          tvBeaconPlacementMaintenanceItemBeaconLatText,
          tvBeaconPlacementMaintenanceItemBeaconLevelText,
          tvBeaconPlacementMaintenanceItemBeaconLonText,
          tvBeaconPlacementMaintenanceItemBeaconNameText,
          tvBeaconPlacementMaintenanceItemBeaconNoteText,
          tvBeaconPlacementMaintenanceItemLastSeenText, tvBeaconPlacementMaintenanceItemStatusText,
          vBeaconPlacementMaintenanceItemBeaconView);
    }
    // Reached only by a break, so id holds the first id whose lookup returned null.
    // getResourceName turns it into a package:type/entry string; for a missing status text, the
    // name ends in id/tvBeaconPlacementMaintenanceItemStatusText. This local shares its name with
    // the block label, which Java allows because labels and variables are in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing rather than by returning null, so bind never returns
    // a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
