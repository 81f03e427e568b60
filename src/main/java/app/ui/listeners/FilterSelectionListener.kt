/*
 * Receives the statuses chosen in the filter dialog and passes them on in two steps. First it
 * stores them on the maintenance dialog's placement model as a set of events. Then it hands them
 * to the dialog's list adapter. The model is updated on every call, and the adapter only when the
 * dialog currently has one.
 */
package app.ui.listeners

import app.beacon.placement.BeaconPlacementEvent
import beacon.model.BeaconPlacementStatus
import com.norvivex.flex.features.beacon_placement.presentation.dialog.BeaconPlacementMaintenanceDialog

class FilterSelectionListener(
    private val dialog: BeaconPlacementMaintenanceDialog
) : (Set<BeaconPlacementStatus>) -> Unit {
    override fun invoke(selectedFilters: Set<BeaconPlacementStatus>) {
        dialog.placementModel.setMaintenanceFilters(
            selectedFilters.map { statusToEvent(it) }.toSet())
        dialog.adapter?.setFilters(selectedFilters)
    }

    /**
     * This is a name-for-name mapping. The when is an exhaustive expression, so a status added
     * without a branch here fails to compile.
     */
    private fun statusToEvent(status: BeaconPlacementStatus) = when (status) {
        BeaconPlacementStatus.SELECTED -> BeaconPlacementEvent.SELECTED
        BeaconPlacementStatus.CHANGED -> BeaconPlacementEvent.CHANGED
        BeaconPlacementStatus.MAINTENANCE -> BeaconPlacementEvent.MAINTENANCE
        BeaconPlacementStatus.LOW_BATTERY -> BeaconPlacementEvent.LOW_BATTERY
        BeaconPlacementStatus.PLACED -> BeaconPlacementEvent.PLACED
        BeaconPlacementStatus.NOT_PLACED -> BeaconPlacementEvent.NOT_PLACED
        BeaconPlacementStatus.NOT_DEPLOYED -> BeaconPlacementEvent.NOT_DEPLOYED
    }
}
