/*
 * Returns a fixed log text for device customization when invoked.
 */
package app.channel3

object CustomizeDeviceLogMessage : () -> String {
    override fun invoke(): String = "customizeHyteraDevice"
}
