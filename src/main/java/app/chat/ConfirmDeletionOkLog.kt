/*
 * Supplies the fixed log text reporting that confirmDeletion succeeded.
 */
package app.chat

object ConfirmDeletionOkLog : () -> String {
    override fun invoke(): String = "confirmDeletion: OK!"
}
