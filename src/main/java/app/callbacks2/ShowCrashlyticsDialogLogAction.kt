/*
 * Builds a log message saying whether the referenced crash-reporting dialog is null at the moment
 * the message is read.
 */
package app.callbacks2

import kotlin.jvm.internal.Ref

class ShowCrashlyticsDialogLogAction(private val dialogRef: Ref.ObjectRef<MessageDialogFragment?>) :
    (() -> Any) {
    override fun invoke(): Any {
        return "showAllowCrashlyticsDialog isNull=${dialogRef.element == null}"
    }
}
