/*
 * Stores a user's camera state in their userStates entry (enabledFlag) when that entry exists. If
 * the user is the session on screen and the state actually changed, it updates playerVideoEnabled
 * and restarts the player when settings are ready. It then shows a toast with the user's name and
 * the new camera state.
 */
package ptv.call.video

import android.widget.Toast
import app.config.UserProfile2
import com.norvivex.flex.features.ptv_call.ui.view.TTPtvActivity
import com.norvivex.flex.ptt100.R

internal class CameraStateHandler(private val activity: TTPtvActivity) : (Pair<UserProfile2, Boolean>?) -> Unit {
    override fun invoke(userActive: Pair<UserProfile2, Boolean>?) {
        if (userActive == null) return
        val user = userActive.first
        val ok = userActive.second
        activity.userStates[user]?.let {
            it.enabledFlag = ok
        }
        // A repeated event with the same value causes no restart and no toast.
        if (user == activity.currentSession && activity.playerVideoEnabled != ok) {
            activity.playerVideoEnabled = ok
            if (activity.settings.isReady()) {
                with(activity.binding.videoPlayer) {
                    updateSessionId(user.accountType)
                    restartPlayer()
                }
            }
            val str = if (ok) {
                activity.resources.getString(R.string.video_hint_camera_on)
            } else {
                activity.resources.getString(R.string.video_hint_camera_off)
            }
            Toast.makeText(activity, "${user.name} $str", Toast.LENGTH_SHORT).show()
        }
    }

}
