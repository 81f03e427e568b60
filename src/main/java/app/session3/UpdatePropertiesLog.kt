/*
 * Builds a debug message saying whether the given properties differ from the controller's current
 * ones, and whether it is stopped.
 */
package app.session3

import detectors.DetectorProperties

class UpdatePropertiesLog(
    private val user: DetectorProperties,
    private val connection: EventPauseController
) :  () -> Any {
    override fun invoke() =
        "updatePropertiesAndStart propChanged=${user!=connection.currentUser} stopped=${connection.stopped}}"
}
