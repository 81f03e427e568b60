/*
 * Builds, only when invoked, a log line with the feature container's enabled flag.
 */
package emergency

import feature.FeatureContainerOut

class FeatureEnabledUpdateLogMessage(private val featureContainer: FeatureContainerOut) : () -> Any {
    override fun invoke(): Any {
        return "feature update enabled=${featureContainer.enabled}"
    }
}
