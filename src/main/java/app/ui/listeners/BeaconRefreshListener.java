/*
 * On a swipe-to-refresh, reloads the beacons in the maintenance dialog by calling
 * loadBeacons(true).
 */
package app.ui.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norvivex.flex.features.beacon_placement.presentation.dialog.BeaconPlacementMaintenanceDialog;

import uu.Intrinsics;

public final class BeaconRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final BeaconPlacementMaintenanceDialog dialog;

    public BeaconRefreshListener(BeaconPlacementMaintenanceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onRefresh() {
        BeaconPlacementMaintenanceDialog dialog = this.dialog;
        BeaconPlacementMaintenanceDialog.Navigator navigator =
                BeaconPlacementMaintenanceDialog.Navigator;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.loadBeacons(true);
    }
}
