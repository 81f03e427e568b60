/*
 * Formats a whole UI state through its toString as one debug line when invoked.
 */
package app.beacon.map

import app.beacon.BeaconPlacementPreDeploymentUiState as UiState

class UiStateLog(private val uiState: UiState) : () -> String {

    override fun invoke(): String = "subscribeToDataUpdates: uiState=$uiState"
}
