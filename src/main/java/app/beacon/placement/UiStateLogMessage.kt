/*
 * Supplies a log line describing the UI state received in data updates.
 */
package app.beacon.placement

import app.actions.BeaconPlacementUiState

class UiStateLogMessage(private val uiState: BeaconPlacementUiState) : () -> String by {
    "subscribeToDataUpdates: uiState=$uiState"
}
