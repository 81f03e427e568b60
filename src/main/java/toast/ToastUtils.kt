package toast

import android.content.Context
import app.ui.showToastResId

/**
 * Shows a toast of a string resource.
 */
object ToastUtils {
    @JvmStatic
    fun show(context: Context, resId: Int, duration: Int) = context.showToastResId(resId, duration)
}
