/*
 * Filters incoming media-button broadcasts and turns qualifying key presses into PTT, volume and
 * SOS calls on PttFeatures. Each intent passes in order through a time debounce, an option check,
 * a double-press SOS check, a per-model device filter and a duplicate-eventTime filter before its
 * key action is mapped. Three volatile timestamps carry state between calls, so one instance must
 * see the whole stream of presses for the timing checks to work. Both option lambdas are read on
 * every intent, so option changes take effect without recreating the receiver.
 */
package app.audio

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import androidx.media.session.MediaButtonReceiver
import app.fenbetec.PttFeatures
import device.DeviceModels
import logging.log
import util.describeIntent
import kotlin.math.abs

open class HardwareMediaButtonReceiver(
    private val features: PttFeatures,
    private val isHWIntentPttMediaButton: () -> Boolean,
    private val isHWIntentUseDoubleClickForEmergency: () -> Boolean
) : MediaButtonReceiver() {

    /**
     * Time of the last intent that got past the option check, whatever its action; it anchors the
     * 600 ms double-press window.
     */
    @Volatile private var lastPressTime = 0L
    /**
     * Wall-clock time of the last intent that passed the debounce, updated even when the option
     * check then rejects it.
     */
    @Volatile private var lastReceiveTime = 0L
    /**
     * eventTime of the last processed KeyEvent, used to drop a second delivery of the same event.
     */
    @Volatile private var lastEventTime = 0L

    init {
        log { "init" }
        lastEventTime = System.currentTimeMillis()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        log { "=>onReceive intent=" + describeIntent(intent) }
        var result = true
        when (intent?.action) {
            Intent.ACTION_MEDIA_BUTTON -> {
                val timeNow = System.currentTimeMillis()
                val event = intent?.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
                // A KeyEvent with eventTime 0 gets a wider 200 ms debounce window, others 100 ms;
                // e.g. intents 150 ms apart are dropped when eventTime is 0 but pass otherwise.
                val timeInterval = if (event?.eventTime == 0L) 200 else 100
                if (abs(timeNow - lastReceiveTime) <= timeInterval) {
                    log { "<=onReceive by delay" }
                    return
                }
                lastReceiveTime = timeNow
                if (!isHWIntentPttMediaButton()) {
                    log { "<=onReceive by option" }
                    return
                } else {
                    // Two intents under 600 ms apart count as a double press when the second is
                    // ACTION_DOWN; e.g. at 1000 and 1400 ms the gap is 400, so SOS is set if the
                    // option allows it.
                    if (abs(timeNow - lastPressTime) < 600) {
                        if (event?.action == KeyEvent.ACTION_DOWN) {
                            if (isHWIntentUseDoubleClickForEmergency())
                                features.setSosActive(true)
                        }
                    }
                    // Advanced for every intent reaching this point, so a release also restarts
                    // the double-press window.
                    lastPressTime = timeNow
                    if (DeviceModels.isModel("Smart-Ex 01")) {
                        // Events from device ids 6 and 11 on this model stop here, after the
                        // timing state has already been updated.
                        if (event?.deviceId == 6 || event?.deviceId == 11) {
                            log { "<=onReceive MODEL_ECOM event=" + event + " isHandled=" + result }
                            return
                        }
                    }
                    if (event != null) {
                        val eventTime = event.eventTime
                        // An eventTime of 0 is never treated as a repeat, so such events always go
                        // on to the key mapping.
                        if (eventTime != 0L && eventTime == lastEventTime) {
                            result = true
                            log { "<=onReceive last=" + lastEventTime + " event=" + event + " isHandled=" + result + ' ' }
                            return
                        }
                        lastEventTime = eventTime
                    }
                    // Only the first ACTION_DOWN of a hold (repeatCount 0) acts: pttKeyDown(2)
                    // when PTT is not enabled, setVolume(2) when it is; auto-repeats cause no
                    // call.
                    if (event?.action == KeyEvent.ACTION_DOWN &&
                        event?.repeatCount == 0
                    ) {
                        result = true
                        when {
                            !features.isPttEnabled() ->
                                features.pttKeyDown(2)
                            else ->
                                features.setVolume(2)
                        }
                    } else if (
                        event?.action == KeyEvent.ACTION_UP &&
                        features.isPttEnabled()
                    ) {
                        // A release while PTT is enabled is accepted with no further feature call.
                        result = true
                    }
                    if (!result) {
                        if (event?.action == KeyEvent.ACTION_DOWN) {
                            result = true
                            features.pttKeyDown(0)
                        } else if (event?.action == KeyEvent.ACTION_UP ||
                            event?.action == android.view.MotionEvent.ACTION_CANCEL
                        ) {
                            result = true
                            features.setVolume(0)
                        }
                    }
                }
            }
            else -> Unit
        }
        log { "<=onReceive" }
    }
}
