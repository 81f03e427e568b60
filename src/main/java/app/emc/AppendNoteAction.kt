/*
 * Runs inside the EMC feature to write the dialog's note, prefixed with the current user's name,
 * into the issue for the dialog's orderId, then passes that issue's id to setProgress.
 */
package app.emc

import app.connect.AppComponentHolder
import app.issue.EmcFeature
import app.users2.UserManager

internal class AppendNoteAction(
    private val dialog: AddNoteDialog,
    private val note: String
) : (EmcFeature) -> Unit {
    override fun invoke(host: EmcFeature) {
        // Nothing happens if the issue, the UserManager, the current user or its name is null; for
        // example, name "Ops" and note "ok" give "Ops: ok".
        host.manager.getIssue(dialog.orderId)
            ?.let { comment ->
                AppComponentHolder.getComponent(UserManager::class.java)?.getCurrentUser()?.name?.let { name ->
                    comment.genre = "$name: $note"
                    host.manager.setProgress(comment.id)
                }
            }
    }
}
