package sound

import com.norvivex.flex.features.ptv_call.ui.view.TTPtvActivity

/**
 * Runs on the UI thread after the sound setup changed: the video player's mute follows the new
 * sound state.
 */
class SoundConfigured(private val activity: TTPtvActivity, private val kind: Int) : Runnable {
    override fun run() {
        activity.updateMuteState()
    }
}
