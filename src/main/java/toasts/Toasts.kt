package toasts

import android.content.Context
import android.widget.Toast

/**
 * Shows the string resource as a toast; duration is Toast.LENGTH_SHORT (0) or LENGTH_LONG (1).
 */
fun showToastResId(context: Context, resId: Int, duration: Int) {
    Toast.makeText(context, resId, duration).show()
}
