/*
 * Builds a log message from deep map details and the focused position data when invoked.
 */
package app.functions

import indoor.model.DeepMapDetails
import indoor.model.DeepMapHomeData

private class DeepMapDetailsLog(
    private val details: DeepMapDetails,
    private val positionFocus: DeepMapHomeData
) : (() -> Any) {
    /**
     * Both values appear through their toString, evaluated on every call.
     */
    override fun invoke() = "bindDeepMapView.deepMapDetailsSubject(details: $details," +
            " importantPositionFocus=$positionFocus)"
}
