/*
 * Shows a toast through showToastResId for each non-null Int it receives; null does nothing.
 */
package app.aldalix

import app.ui.showToastResId
import com.norvivex.flex.features.fdx_call.presentation.view.FdxCallActivity

internal class SetUsersCountAction(private val activity: FdxCallActivity) : (Int?) -> Unit {
    override fun invoke(number: Int?) {
        number?.let { activity.showToastResId(it, 0) }
    }
}
