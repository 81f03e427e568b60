package app.emergency7

import emergency.EmergencyManager

internal class NotTimeoutLog(private val `$this_apply`: EmergencyManager) : Function0<String> {
    /**
     * Reads expired and timerStartValue only when invoked, so it shows their values at that
     * moment.
     */
    override fun invoke(): String {
        val stringbuilder = StringBuilder("notTimeoutFinishedOrZero last=")
        stringbuilder.append(`$this_apply`.pttTimeoutLogic.expired)
        stringbuilder.append(" pttTimeout=")
        stringbuilder.append(`$this_apply`.pttTimeoutLogic.timerStartValue)
        return stringbuilder.toString()
    }
}
