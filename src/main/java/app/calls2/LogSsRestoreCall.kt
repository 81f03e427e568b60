/*
 * Fixed log text that RestoreCallHandler writes before it accepts the call.
 */
package app.calls2

internal object LogSsRestoreCall : () -> String {
    override fun invoke(): String = "SS EventRestoreCall"
}
