package app.callgroup

import android.content.Context
import app.ui.showToastResId
import android.widget.Toast

/**
 * Short messages the call group actions show to the user.
 */
object SnackTypes {
    object Messages {
        fun toast(context: Context, resId: Int) = context.showToastResId(resId, Toast.LENGTH_SHORT)
    }
}
