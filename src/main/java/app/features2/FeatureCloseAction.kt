/*
 * Closes a feature by clearing its state when invoked with it.
 */
package app.features2

import app.solvenia.ValviRoFeature

object FeatureCloseAction : Function1<ValviRoFeature, Unit> {

    override fun invoke(feature: ValviRoFeature) {
        feature.clearState()
    }
}
