/*
 * Builds a log message only when invoked, pairing a level-center parse exception's message with
 * the raw string.
 */
package app.calterix

class LevelCenterParseErrorLog(
    private val exception: Exception,
    private val levelCenter: String?
) : () -> String {
    override fun invoke(): String {
        return "Calterix Map config parsing exception when parsing LevelCenter: " +
                "${exception.message}, value=$levelCenter"
    }
}
