/*
 * Builds a log message carrying a size; for example, 3 gives "throttleFilter size=3".
 */
package app.aldalix

class LogThrottleFilterSize(private val size: Int) : () -> String {
    override fun invoke(): String {
        return "throttleFilter size=$size"
    }
}
