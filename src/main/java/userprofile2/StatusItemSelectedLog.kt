/*
 * Defers the log line that names the selected item through its toString.
 */
package userprofile2

import app.userprofile3.ProfileItem

internal class StatusItemSelectedLog(private val statusItem: ProfileItem) : Function0<Any?> {
    override fun invoke(): Any? {
        return "StatusItem selected: $statusItem"
    }
}
