package app.beacon

import app.actions.BeaconPlacementDefaults.Companion.emptyBeacon

class MapClickMessage(
    val clickResult: MapClickResult,
    val viewModel: BeaconEditViewModel
) : () -> String {
    /**
     * Reads selectedBeacon when invoked, not when the message is created.
     */
    override fun invoke(): String = with(viewModel) {
        "onMapClick: $clickResult, wasSelected=${selectedBeacon != emptyBeacon}"
    }
}
