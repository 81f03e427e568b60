/*
 * When invoked, builds a log line naming the status whose setupStatusColor call failed, along with
 * the exception's message.
 */
package app.chat

class SetupStatusColorErrorLog(
    private val status: String,
    private val e: Exception
) : () -> String {
    override fun invoke(): String {
        val status = status
        val errorMsg = e.message
        return "setupStatusColor $status failed: $errorMsg"
    }
}
