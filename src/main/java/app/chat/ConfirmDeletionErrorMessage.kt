/*
 * Builds the log text for a failed message deletion from the throwable's message.
 */
package app.chat

class ConfirmDeletionErrorMessage(private val cause: Throwable) : () -> String {
    override fun invoke(): String {
        return "confirmDeletion failed to delete messages: ${cause.message}"
    }
}
