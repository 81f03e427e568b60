/*
 * Turns hook and play/pause key events into PTT actions on features, but only while useRsmLogic()
 * returns true. Intents come either as media-button broadcasts to onReceive or through
 * LocalIntentReceiver. Both paths end in handleRsmIntent, so they share lastEventTime and
 * pttPending. A hook press switches between features.pttKeyDown(2) and the off call, depending on
 * features.hasPermission().
 */
package app.audio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import androidx.media.session.MediaButtonReceiver
import download.EventBus
import app.fenbetec.PttFeatures
import app.util.describe

open class HardwareKeyReceiver(
    private val features: PttFeatures,
    private val useRsmLogic: () -> Boolean
) : MediaButtonReceiver() {

    private val isHWIntentPttMediaButton: () -> Boolean = HwIntentPttMediaButtonCheck
    private val isHWIntentUseDoubleClickForEmergency: () -> Boolean =  HwIntentDoubleClickEmergencyCheck

    var localReceiver: LocalIntentReceiver? = null
    @Volatile var isRegistered: Boolean = false


    /**
     * Returns true when the intent was handled and null when it was skipped; it never returns
     * false.
     */
    fun onReceiveForResult(intent: Intent?): Boolean? {
        var result: Boolean? = null
        if (intent != null && useRsmLogic()) {
            handleRsmIntent(intent)
            result = true
        } else {
            EventBus.logDebug { "Rsm onReceiveForResult skipped useRsmLogic=${useRsmLogic()}" }
        }
        return result
    }
    private fun handleRsmIntent(intent: Intent) {
        EventBus.logInfo {
            val intentDescription = intent.describe()
            "=> rsmLogic: $intentDescription hash=${hashCode()}"
        }

        // The long-press-up action turns PTT off at once and returns before any key event is read,
        // so lastEventTime and pttPending keep their values.
        if (intent.action == "com.norvivex.flex.ptt_long_press_up") {
            turnPttOff()
            return
        }

        val keyEvent: KeyEvent?
        keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT)

        if (keyEvent == null) {
            return
        }

        // Key code 79 is KEYCODE_HEADSETHOOK, 85 is KEYCODE_MEDIA_PLAY_PAUSE; action 0 is down, 1 is up
        val repeatCount = keyEvent.repeatCount
        val isButtonDown: Boolean
        // A press counts once per eventTime. If the same down event with eventTime 5000 arrives
        // through both receivers, the second sees lastEventTime 5000 and falls to the ignore
        // branch. An eventTime of 0 is never treated as a repeat.
        isButtonDown =
            (repeatCount == 0) &&
                    (keyEvent.eventTime == 0L || keyEvent.eventTime != lastEventTime) &&
                    (keyEvent.action == 0) && (keyEvent.keyCode == 79)
        lastEventTime = keyEvent.eventTime
        val isKeyUp: Boolean
        isKeyUp =
            (keyEvent.repeatCount == 0) && (keyEvent.action == 1) && (keyEvent.keyCode == 79)
        val hasPermission = features.hasPermission()
        // pttPending is set only by an ignored hook key-up and is cleared for every event that
        // reaches here. A force-off therefore needs two hook key-ups in a row: the first is
        // ignored, and the second turns PTT off when hasPermission() is true.
        val shouldForceOff =
            hasPermission && isKeyUp && pttPending
        pttPending = false
        if ((keyEvent.action == 0) && (keyEvent.keyCode == 85)) {
            features.connect()
            EventBus.logInfo { "<= rsmLogic: RsmWarning, need disable Google Assistant" }
        } else if (shouldForceOff) {
            EventBus.logInfo { "<= rsmLogic: PTT is on - turning PTT off force, avoid toggle" }
            turnPttOff()
        } else if (isKeyUp) {
            pttPending = true
            EventBus.logInfo { "<= rsmLogic: isKeyUp - PTT ignore" }
        } else if (isButtonDown) {
            if (features.hasPermission()) {
                EventBus.logInfo { "<= rsmLogic: PTT is on - turning PTT off" }
                turnPttOff()
            } else {
                EventBus.logInfo { "<= rsmLogic: PTT is off - turning PTT on" }
                features.pttKeyDown(2)
            }
        } else {
            EventBus.logInfo { "<= rsmLogic: ignore" }
        }
    }

    private var lastEventTime: Long = 0L
    private var pttPending = false

    /**
     * Does not call super.onReceive, so MediaButtonReceiver's own handling never runs for intents
     * delivered here.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent != null && useRsmLogic()) {
            handleRsmIntent(intent)
        } else {
            EventBus.logDebug { "Rsm onReceive skipped useRsmLogic=${useRsmLogic()}" }
        }
    }

    private fun turnPttOff() {
        features.setVolume(2)
    }

    /**
     * Inner, so it drives the same instance state as onReceive; it drops the returned result.
     */
    inner class LocalIntentReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            onReceiveForResult(intent)
        }
    }

}
