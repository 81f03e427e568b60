/*
 * Builds a sensor error log line from an exception's message, only when invoked.
 */
package app.map7

class SensorErrorMessage(private val exception: Exception) : Function0<String> {
    override operator fun invoke() = "Error accessing sensor: ${exception.message}"
}
