package utils

import android.view.View

/**
 * Shows a progress indicator; hiding it is left to the caller.
 */
fun View.showProgress() {
    visibility = View.VISIBLE
}
