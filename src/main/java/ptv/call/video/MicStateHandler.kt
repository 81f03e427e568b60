/*
 * Stores a user's mic state in their userStates entry (visibleFlag). For the session on screen, it
 * mutes the player's audio when the mic is off and shows a toast with the new state.
 */
package ptv.call.video

import android.widget.Toast
import app.config.UserProfile2
import com.norvivex.flex.features.ptv_call.ui.view.TTPtvActivity
import com.norvivex.flex.ptt100.R

internal class MicStateHandler(private val activity: TTPtvActivity) : (Pair<UserProfile2, Boolean>?) -> Unit {
    override fun invoke(userActive: Pair<UserProfile2, Boolean>?) {
        if (userActive == null) return
        val user = userActive.first
        val ok = userActive.second
        activity.userStates[user]?.let {
            it.visibleFlag = ok
        }
        // Unlike the camera handler, this runs on every event for the current session, even when
        // the value is unchanged, and does not wait for settings to be ready.
        if (user == activity.currentSession) {
            with(activity.binding.videoPlayer) {
                updateSessionId(user.accountType)
                setMuteAudio(!ok)
            }
            val str = if (ok) {
                activity.resources.getString(R.string.video_hint_mic_on)
            } else {
                activity.resources.getString(R.string.video_hint_mic_off)
            }
            Toast.makeText(activity, "${user.name} $str", Toast.LENGTH_SHORT).show()
        }
    }

}
