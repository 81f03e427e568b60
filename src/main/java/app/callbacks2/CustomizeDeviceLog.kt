/*
 * Fixed debug message BaseFlexActivity logs before changing system UI flags.
 */
package app.callbacks2

object CustomizeDeviceLog : () -> String {
    override fun invoke(): String = "customizeCalttaDevice"
}
