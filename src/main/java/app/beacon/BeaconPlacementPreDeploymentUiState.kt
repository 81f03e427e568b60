/*
 * Holds the immutable UI state for pre-deployment beacon placement: offered actions, level names,
 * the current level and beacon, and flags for editing, importing, change tracking and
 * previous/next navigation. By default, editing and import are on and navigation is off.
 */
package app.beacon

import app.actions.BeaconEditViewModel
import app.actions.BeaconPlacementAction
import beacon.model.FixedBeacon
import beacon.model.FixedBeaconLevelWrapper

data class BeaconPlacementPreDeploymentUiState(
    val availableActions: List<BeaconPlacementAction> = emptyList(),
    val availableLevels: List<String> = emptyList(),
    val selectedLevel: FixedBeaconLevelWrapper = FixedBeaconLevelWrapper.EMPTY,
    val selectedBeacon: FixedBeacon = BeaconEditViewModel.emptyBeacon,
    val editEnabled: Boolean = true,
    val importButtonEnabled: Boolean = true,
    val importingInProgress: Boolean = false,
    val selectedBeaconWasChanged: Boolean = false,
    val previousEnabled: Boolean = false,
    val nextEnabled: Boolean = false
)
