/*
 * A () -> String log message with a scan failure's exception class simple name and its message; a
 * null message appears as null.
 */
package app.actions

internal class NotifyScanFailLog(private val ex: Throwable) : () -> String {
    override fun invoke() =
        StringBuilder().append("notifyScanFailReason ex: ").apply {
            append(ex::class.java.simpleName).append(", message: ").append(ex.message)
        }.toString()

}
