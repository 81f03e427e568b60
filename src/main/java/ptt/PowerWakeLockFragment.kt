package ptt

import android.content.Context
import android.os.Bundle
import android.os.PowerManager
import androidx.fragment.app.Fragment
import app.connect.AppComponentHolder
import app.controller.PlaybackListener
import app.controller.PlaybackState

/**
 * Headless fragment of the main screen that wakes the screen and keeps it on while someone talks
 * or holds the floor on the channel, and lets it go when the channel is quiet again or the
 * fragment is destroyed.
 */
class PowerWakeLockFragment : Fragment(), PlaybackListener {
    private var wakeLock: PowerManager.WakeLock? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val powerManager = requireContext().applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        @Suppress("DEPRECATION")
        wakeLock = powerManager.newWakeLock(
            PowerManager.SCREEN_DIM_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
            "norvivex:ptt_talking"
        ).apply { setReferenceCounted(false) }
        AppComponentHolder.registerObserver(this)
    }

    override fun onStateChanged(state: PlaybackState) {
        val talking = state.userTalking != null || state.granted != 0
        val lock = wakeLock ?: return
        if (talking && !lock.isHeld) {
            lock.acquire()
        } else if (!talking && lock.isHeld) {
            lock.release()
        }
    }

    override fun onDestroy() {
        AppComponentHolder.unregisterObserver(this)
        wakeLock?.let { if (it.isHeld) it.release() }
        wakeLock = null
        super.onDestroy()
    }
}
