package app.callbacks3

import android.content.Context
import app.actions3.IssueDetailsFragment
import app.emc.AddNoteDialog
import app.feature3.ActionClickListener
import app.model2.Document

/**
 * Click handler of the issue screen's add-note action: opens the add-note dialog for the order
 * on the fragment's parent fragment manager, tagged with the dialog's class name.
 */
class ActionCallback(
    private val order: Document,
    private val fragment: IssueDetailsFragment,
    private val kind: Int
) : ActionClickListener {
    override fun onClick(ctx: Context?) {
        val dialog = AddNoteDialog()
        dialog.orderId = order.id
        dialog.show(fragment.parentFragmentManager, AddNoteDialog::class.java.name)
    }
}
