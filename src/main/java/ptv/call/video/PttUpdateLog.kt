/*
 * Formats a ptt update log line from the activity's inOutCall flag, both user ids and the on flag;
 * a missing current session prints null.
 */
package ptv.call.video

import app.config.UserProfile2
import com.norvivex.flex.features.ptv_call.ui.view.TTPtvActivity

internal class PttUpdateLog(
    private val activity: TTPtvActivity,
    private val user: UserProfile2,
    private val on: Boolean
) : (() -> Any) {
    override fun invoke() = "=onPttUpdate" +
            " isOutgoing=${activity.inOutCall}" +
            " user=${user.userId}" +
            " currentUser=${activity.currentSession?.userId}" +
            " isOn=$on"
}
