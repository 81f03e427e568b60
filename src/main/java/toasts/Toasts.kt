package toasts

import android.content.Context
import app.ui.showToastResId as showResId

/**
 * Shows the string resource as a toast; duration is Toast.LENGTH_SHORT (0) or LENGTH_LONG (1).
 */
fun showToastResId(context: Context, resId: Int, duration: Int) = context.showResId(resId, duration)
