/*
 * One shared click listener that pops the navigator back in BeaconPlacementMaintenanceDialog.
 */
package app.ui.listeners;

import android.view.View;

import com.norvivex.flex.features.beacon_placement.presentation.dialog.BeaconPlacementMaintenanceDialog;

public final class MaintenanceInfoClickListener implements View.OnClickListener {

    public static final MaintenanceInfoClickListener INSTANCE = new MaintenanceInfoClickListener();

    @Override
    public final void onClick(View view) {
        BeaconPlacementMaintenanceDialog.Navigator.popBack();
    }
}
