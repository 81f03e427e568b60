/*
 * Builds, only when invoked, the log message for an emergency restart on channel update. It
 * includes both channel flags captured at construction.
 */
package app.emergency7

internal class EmergencyRestartedLog(
    private val `$inEmergencyChannel`: Boolean,
    private val `$waitingForEmergencyChannel`: Boolean
) : Function0<String> {
    override fun invoke(): String {
        val stringbuilder = StringBuilder("onCurrentChannelUpdate emergency restarted inEmergencyChannel=")
        stringbuilder.append(`$inEmergencyChannel`)
        stringbuilder.append(" waitEmCh=")
        stringbuilder.append(`$waitingForEmergencyChannel`)
        return stringbuilder.toString()
    }
}
