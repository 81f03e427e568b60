/*
 * Click handler that dismisses the snackbar first, then runs the message's button action if it has
 * one.
 */
package app.dialog

import android.view.View

import com.google.android.material.snackbar.Snackbar

import indoor.model.IndoorMessage

internal class SnackbarActionHandler(
    private val snackbar: Snackbar,
    private val action: IndoorMessage,
) : (View) -> Unit {
    override fun invoke(view: View) {
        snackbar.dismiss()
        action.btnAction?.invoke()
    }
}
