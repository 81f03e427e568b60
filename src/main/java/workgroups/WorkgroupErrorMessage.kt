/*
 * Builds a log message for a workgroup-loading failure by appending the cause's message, which
 * appears as "null" when the throwable has no message.
 */
package workgroups

class WorkgroupErrorMessage(
    private val cause: Throwable,
) : () -> String {
    override fun invoke(): String {
        return "error getting workgroups: " + cause.message
    }
}
