/*
 * Click handler that only dismisses the given snackbar; the clicked view is ignored.
 */
package app.dialog

import android.view.View

import com.google.android.material.snackbar.Snackbar

internal class SnackbarDismissHandler(private val snackbar: Snackbar) : (View) -> Unit {
    override fun invoke(view: View) {
        snackbar.dismiss()
    }
}
