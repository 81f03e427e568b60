/*
 * Lazily builds a debug line reporting whether the feature container is enabled.
 */
package app.emergency.call

import feature.FeatureContainerOut

class AudioStateLogger(val config: FeatureContainerOut) : () -> Any {
    override fun invoke() = "DBG en=${config.enabled}"
}
