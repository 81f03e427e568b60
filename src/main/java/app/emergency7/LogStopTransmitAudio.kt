/*
 * Fixed log text stopTransmitAudio; endTransmit logs it before making its audio calls.
 */
package app.emergency7

object LogStopTransmitAudio : () -> Any {
    override fun invoke() = "stopTransmitAudio"
}
