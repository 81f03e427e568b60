/*
 * Fixed log text stopCounterSound; stopTransmit logs it first.
 */
package app.emergency7

object LogStopCounterSound : () -> Any {
    override fun invoke() = "stopCounterSound"
}
