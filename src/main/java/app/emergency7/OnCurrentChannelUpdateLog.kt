/*
 * Builds the log line reporting the captured stillDeferredEmergency flag for channel updates.
 */
package app.emergency7

internal class OnCurrentChannelUpdateLog(private val `$stillDeferredEmergency`: Boolean) : Function0<String> {
    override fun invoke(): String = "onCurrentChannelUpdate stillDeferredEmergency=${`$stillDeferredEmergency`}"
}
