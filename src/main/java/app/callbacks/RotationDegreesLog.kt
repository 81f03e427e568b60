/*
 * Builds, on each call, a getRotationDegrees log line that carries the given orientation number.
 */
package app.callbacks

class RotationDegreesLog(val orientation: Int) : () -> Any {
    override fun invoke(): Any = "getRotationDegrees orientation=$orientation"
}
