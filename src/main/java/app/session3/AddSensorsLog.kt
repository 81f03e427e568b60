/*
 * Builds a debug message naming the given detector properties, via their toString.
 */
package app.session3

import detectors.DetectorProperties

class AddSensorsLog(private val user: DetectorProperties) : () -> Any {
    override fun invoke() = "addSensors user=$user"
}
