/*
 * Shows each non-null string in the call screen's last-talking-user text; null keeps the old text.
 */
package app.aldalix

import com.norvivex.flex.features.fdx_call.presentation.view.FdxCallActivity

internal class BindStatusText(private val activity: FdxCallActivity) : (String?) -> Unit {
    override fun invoke(s: String?) {
        if (s != null) activity.binding.lastTalkingUserText.text = s
    }
}
