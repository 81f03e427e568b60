/*
 * Log-message supplier that reads the container's enabled flag only when invoked.
 */
package di

import feature.FeatureContainerOut

class InitEmergencyMessage(private val container: FeatureContainerOut) : () -> Any? {
    override fun invoke(): Any? {
        return "init enableEmergency=${container.enabled}"
    }
}
