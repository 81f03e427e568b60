package app.beacon

import app.actions.BeaconPlacementAction
import beacon.model.FixedBeacon
import beacon.model.FixedBeaconLevelWrapper
import java.util.SortedSet

/**
 * Screen state of BeaconEditViewModel; every source of its mediator copies the last value with one
 * field changed. savedBeacon is the working copy, currentBeacon the one shown.
 */
data class UiState(
    val actions: SortedSet<BeaconPlacementAction> = sortedSetOf(),
    val levels: SortedSet<FixedBeaconLevelWrapper> = sortedSetOf(),
    val beaconSelector: SortComparator? = null,
    val currentBeacon: FixedBeacon? = null,
    val savedBeacon: FixedBeacon? = null,
    val selectedLevel: FixedBeaconLevelWrapper = FixedBeaconLevelWrapper.EMPTY,
    val lastUpdate: Long = 0L,
    val loading: Boolean = false,
    val overlayInfo: String? = null,
    val lowBatteryThreshold: Int? = null,
    val daysAgoThreshold: Int? = null,
)
