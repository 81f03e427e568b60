/*
 * Builds the knob start failure line from the exception message, printing "null" when it has none.
 */
package app.crash2

internal class KnobStartErrorLog(
    private val error: Exception
) : () -> Any {
    override fun invoke(): String =
        "Unable to startKnobListening: ${error.message}"
}
