/*
 * Forwards a text, taken as a beacon id, to the view model's selectBeaconById.
 */
package app.beacon.placement

import app.actions.BeaconEditViewModel

internal class BeaconIdSelector(
    private val viewModel: BeaconEditViewModel,
) : (String) -> Unit {

    override fun invoke(text: String) {
        this.viewModel.selectBeaconById(text)
    }
}
