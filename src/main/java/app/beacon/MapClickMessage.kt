/*
 * Builds log text for a map click. Whether a beacon was selected is read from the view model when
 * invoked, not when constructed.
 */
package app.beacon

import app.actions.BeaconEditViewModel.Companion.emptyBeacon

class MapClickMessage(
    val clickResult: BeaconPlacementPreDeploymentMapClickResult,
    val viewModel: BeaconEditViewModel
) : () -> String {
    override fun invoke(): String = with(viewModel) {
        "onMapClick: $clickResult, wasSelected=${selectedBeacon != emptyBeacon}"
    }
}
