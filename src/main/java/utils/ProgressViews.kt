package utils

import android.view.View
import extensions.visible

/**
 * Shows a progress indicator; hiding it is left to the caller.
 */
fun View.showProgress() = visible()
