/*
 * Builds a status update failure line on invocation; a null error throws at that point.
 */
package userprofile2

internal class SetStatusFailure(private val error: Throwable?) : Function0<Any?> {
    override fun invoke(): Any? {
        return "Failed to set profile status: " + error!!.message
    }
}
