package toast

import android.content.Context
import android.widget.Toast

/**
 * Shows a toast of a string resource.
 */
object ToastUtils {

    @JvmStatic
    fun show(context: Context, resId: Int, duration: Int) {
        Toast.makeText(context, resId, duration).show()
    }
}
