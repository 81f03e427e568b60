/*
 * On the snackbar's dismissal, for any dismiss event, clears the owning IndoorFragment's snackbar
 * field so it keeps no stale reference.
 */
package app.dialog

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

internal class SnackbarDismissCallback(private val owner: IndoorFragment) : BaseTransientBottomBar.BaseCallback<Snackbar>() {
    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        // Forget the snackbar once it is gone
        owner.snackbar = null
    }
}
