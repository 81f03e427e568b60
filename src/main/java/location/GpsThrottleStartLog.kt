/*
 * Builds a log line naming the given throttle value when invoked.
 */
package location

internal class GpsThrottleStartLog(private val throttle: Long) : () -> Any {

    override fun invoke(): Any = "startGpsSendingWithThrottle($throttle) called"
}
