/*
 * Formats the selected beacon and the enabled states of the previous and next buttons as one debug
 * line; the string is built only when invoke is called.
 */
package app.beacon.map

import beacon.model.FixedBeacon

class SelectedBeaconUiLog(
    private val selectedBeacon: FixedBeacon,
    private val previousEnabled: Boolean,
    private val nextEnabled: Boolean,
) : () -> String {

    override fun invoke(): String = buildString {
        append("toggleUiWithSelectedBeacon:")
        append(" selectedBeacon=")
        append(selectedBeacon)
        append(", previousEnabled=")
        append(previousEnabled)
        append(", nextEnabled=")
        append(nextEnabled)
    }
}
