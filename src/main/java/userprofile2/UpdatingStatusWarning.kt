/*
 * Fixed log text for a status selection made while an update is still running.
 */
package userprofile2

internal object UpdatingStatusWarning : Function0<Any?> {
    override fun invoke(): Any? {
        return "Unable to update status, already updating"
    }
}
