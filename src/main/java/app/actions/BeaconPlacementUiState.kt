/*
 * Holds one snapshot of the beacon placement screen: offered actions, level names, the selected
 * beacon and flags for modes, scanning and extra buttons. Every flag defaults to false except
 * levelSelectorEnabled.
 */
package app.actions

import beacon.model.FixedBeacon

data class BeaconPlacementUiState(
    val availableActions: List<BeaconPlacementAction> = emptyList(),
    val availableLevels: List<String> = emptyList(),
    val selectedBeacon: FixedBeacon = BeaconEditViewModel.emptyBeacon,
    val selectedBeaconWasChanged: Boolean = false,
    val simpleMode: Boolean = false,
    val editMode: Boolean = false,
    val levelSelectorEnabled: Boolean = true,
    val scanningInProgress: Boolean = false,
    val notPlacedBeaconsButtonVisible: Boolean = false,
    val notPlacedBeaconsButtonActive: Boolean = false,
    val maintenanceButtonVisible: Boolean = false
)
