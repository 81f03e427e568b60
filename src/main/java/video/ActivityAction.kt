package video

import android.content.pm.ActivityInfo
import app.controller.PlaybackState
import com.norvivex.flex.features.ptv_call.ui.view.TTPtvActivity

/**
 * Runs a PTT state change on the UI thread of the PTV call screen. While the floor is granted to
 * this device (granted 1) the screen orientation is locked, so a rotation cannot recreate the
 * activity mid-transmission; any other grant state restores the orientation setting.
 */
class ActivityAction(
    private val state: PlaybackState,
    private val activity: TTPtvActivity,
    private val listener: TTPtvActivity.OrientationListener
) : Runnable {
    override fun run() {
        if (state.granted == 1) {
            if (listener.savedOrientation == -1) {
                listener.savedOrientation = activity.requestedOrientation
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
            }
        } else {
            listener.restoreOrientation()
        }
    }
}
