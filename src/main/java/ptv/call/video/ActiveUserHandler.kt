/*
 * Reacts to a (user, active) pair: it logs the event and shows a toast when another user's camera
 * or mic is off. It then points the video player at that user's session and restarts it, and
 * updates the talking-user label and the PTT buttons. When the local user becomes active, local
 * capture starts; otherwise a pressed PTT button is released and capture stops. Camera and mic
 * state come from the flags that CameraStateHandler and MicStateHandler write into
 * activity.userStates.
 */
package ptv.call.video

import android.content.res.Configuration
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.config.UserProfile2
import com.norvivex.flex.features.ptv_call.ui.view.TTPtvActivity
import com.norvivex.flex.ptt100.R
import download.EventBus

internal class ActiveUserHandler(private val activity: TTPtvActivity) : (Pair<UserProfile2, Boolean>?) -> Unit {
    override fun invoke(userActive: Pair<UserProfile2, Boolean>?) {
        // A null pair is ignored, and no UI or player state changes.
        if (userActive == null) return
        val user = userActive.first
        val active = userActive.second
        EventBus.log(PttUpdateLog(activity, user, active))
        // Tell which of another user's camera and microphone are off
        activity.userStates[user]?.takeIf { user != activity.currentUser }?.takeIf { (!it.enabledFlag || !it.visibleFlag) }
            ?.let {
                val cameraState = if (it.enabledFlag) {
                    ""
                } else {
                    activity.resources.getString(R.string.video_hint_camera_off)
                }
                val micState = if (it.visibleFlag) {
                    ""
                } else {
                    activity.resources.getString(R.string.video_hint_mic_off)
                }
                Toast.makeText(activity, "${user.name} $cameraState $micState", Toast.LENGTH_SHORT).show()
            }
        // A user with no userStates entry is treated as camera-on, so the player defaults to
        // showing video. currentSession is the user that the camera and mic handlers compare
        // against.
        activity.playerVideoEnabled = activity.userStates[user]?.enabledFlag ?: true
        activity.currentSession = user
        with(activity.binding.videoPlayer) {
            updateSessionId(user.accountType)
            restartPlayer()
        }
        if (active) {
            activity.binding.talkingUserText.visibility = View.VISIBLE
            activity.binding.talkingUserText.setTextColor(
                ContextCompat.getColor(
                    activity,
                    if (user.userId == activity.currentUser.userId) {
                        R.color.green_5
                    } else {
                        R.color.white
                    }
                )
            )
            activity.binding.talkingUserText.text = user.name
        } else {
            activity.binding.talkingUserText.text = ""
            // When nobody is active, landscape keeps the empty label visible with the green_3
            // colour, while portrait removes it from layout.
            if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.binding.talkingUserText.visibility = View.VISIBLE
                activity.binding.talkingUserText.setTextColor(ContextCompat.getColor(activity, R.color.green_3))
            } else {
                activity.binding.talkingUserText.visibility = View.GONE
            }
        }
        if (user == activity.currentUser && active) {
            activity.binding.pttBackgroundAcceptImage.isPressed = true
            activity.binding.pttImage.isPressed = true
            // The buttons show as pressed even when settings are not ready, but capture starts
            // only once settings.isReady() is true.
            if (activity.settings.isReady()) {
                activity.binding.videoCapture.setVideoEnable(activity.videoEnabled)
                activity.prepareCapture()
                activity.binding.videoCapture.start()
            }
        } else {
            // Capture is stopped only if the PTT image is still pressed, so repeated inactive
            // events do not stop it twice.
            if (activity.binding.pttImage.isPressed) {
                activity.binding.pttBackgroundAcceptImage.isPressed = false
                activity.binding.pttImage.isPressed = false
                activity.binding.videoCapture.stop()
                activity.binding.videoCapture.setVideoEnable(false)
                activity.binding.videoCapture.visibility = View.INVISIBLE
            }
            activity.binding.videoPlayer.setVideoEnabled(activity.playerVideoEnabled)
            // The player is shown only while a remote user is active and is hidden when nobody is
            // talking.
            activity.binding.videoPlayer.visibility = if (active) View.VISIBLE else View.INVISIBLE
            if (active) {
                activity.binding.pttBackgroundAcceptImage.setImageResource(R.drawable.ic_ptv_accept_background_noconnect)
            } else {
                activity.binding.pttBackgroundAcceptImage.setImageResource(R.drawable.ptv_accept_background_selector)
            }
        }
    }

}
