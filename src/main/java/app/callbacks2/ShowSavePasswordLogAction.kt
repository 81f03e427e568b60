/*
 * Builds a log message saying whether the referenced save-password dialog is null at the moment
 * the message is read.
 */
package app.callbacks2

import kotlin.jvm.internal.Ref

class ShowSavePasswordLogAction(private val dialogRef: Ref.ObjectRef<MessageDialogFragment?>) :
    (() -> Any) {
    override fun invoke(): Any {
        return "showAllowSavePasswordDialog isNull=${dialogRef.element == null}"
    }
}
