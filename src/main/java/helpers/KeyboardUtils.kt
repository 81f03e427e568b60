package helpers

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity
import app.wire.WireUtils

object KeyboardUtils {

    /**
     * Shows or hides the soft keyboard for the focused view of the activity; nothing happens when
     * no view has focus.
     */
    @JvmStatic
    fun setKeyboardVisible(activity: FragmentActivity, visible: Boolean) {
        if (!visible) {
            WireUtils.hideKeyboard(activity, false)
            return
        }
        val view = activity.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(view, 0)
    }
}
