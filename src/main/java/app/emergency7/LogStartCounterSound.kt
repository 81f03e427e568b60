/*
 * Fixed log text startCounterSound; startTransmit logs it before making its audio calls.
 */
package app.emergency7

object LogStartCounterSound : () -> Any {
    override fun invoke() = "startCounterSound"
}
