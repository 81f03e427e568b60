package tasks

import app.actions.BeaconPlacementUiState
import app.beacon.BeaconPlacementPreDeploymentUiState

/**
 * The map work that the beacon placement screens post to a view after they have rendered a new UI
 * state, so it runs once the bottom sheet has its new size. kind picks the screen: 2 is the
 * pre-deployment screen (app.beacon.map), 3 the placement screen (app.beacon.placement).
 */
class DispatchRunnable(
    @JvmField val owner: Any,
    @JvmField val state: Any,
    @JvmField val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            2 -> {
                // The selected beacon is drawn on the map; the camera keeps its padding.
                val fragment = owner as app.beacon.map.BeaconPlacementFragment
                val uiState = state as BeaconPlacementPreDeploymentUiState
                fragment.mapController.updateSelectedBeacon(uiState.selectedBeacon, uiState.selectedBeaconWasChanged, null)
            }
            else -> {
                // The camera moves to the selected beacon, centred in the space above the sheet.
                val fragment = owner as app.beacon.placement.BeaconPlacementFragment
                val uiState = state as BeaconPlacementUiState
                fragment.mapController?.moveCamera(uiState.selectedBeacon.position, fragment.computeMapPadding(), true)
            }
        }
    }
}
