/*
 * Builds a debug message with the incoming detector properties for an update.
 */
package app.session3

import detectors.DetectorProperties

class NewConfigLog(private val user: DetectorProperties) : () -> Any {
    override fun invoke() = "updatePropertiesAndStart new=$user"
}
