/*
 * Shows a cancelable OK/Cancel dialog whose title and message come from the given string
 * resources. OK is wired to an ActionClickListener wrapping onConfirm, and Cancel to
 * NoOpClickListener.DEFAULT.
 */
package app.ui.listeners

import android.content.Context
import ui.ColoredAlertDialog

class ConfirmDialog(
    context: Context,
    titleRes: Int,
    messageRes: Int,
    onConfirm: () -> Unit
) : ColoredAlertDialog(context) {
    init {
        setTitle(context.getString(titleRes))
        setMessage(context.getString(messageRes))
        setCancelable(true)
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok),
            ActionClickListener(onConfirm, 0))
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
            NoOpClickListener.DEFAULT)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
