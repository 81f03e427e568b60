/*
 * Applies confirmed sort settings. It stores both thresholds on the maintenance dialog's placement
 * model, then, if the dialog has an adapter, resets that adapter's list with the new settings.
 */
package app.ui.listeners

import com.norvivex.flex.features.beacon_placement.presentation.dialog.BeaconPlacementMaintenanceDialog

class SettingsChangeListener(
    private val dialog: BeaconPlacementMaintenanceDialog
) : (SortSettings) -> Unit {

    override fun invoke(settings: SortSettings) {
        dialog.placementModel.fixedBeaconLowBatteryThreshold = settings.lowBattery
        dialog.placementModel.fixedBeaconLastSeenDaysThreshold = settings.lastSeen
        dialog.adapter?.setSettings(settings)
    }
}
