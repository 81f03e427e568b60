/*
 * Turns hardware key and channel-knob broadcasts into PttFeatures calls. onReceive handles the PTT
 * and SOS key actions and the channel-changed broadcast directly. Every other non-null action,
 * including both yellow-key actions, falls through to a fresh subscription on the SOS state, which
 * asks knobController for an urgent call when the emergency flag is true. The knobListening flag
 * splits channel handling: while it is set, KnobChannelListener steps channels and the broadcast
 * is ignored; while it is clear, the broadcast sets the channel and the listener skips.
 */
package app.crash2

import android.content.Context
import android.content.Intent
import app.connect.AppComponentHolder
import app.controller.PlaybackController
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures
import app.rx.DefaultSchedulerProvider
import app.rx.handlers.RxHandlers
import csm.CsmEventListener
import csm.CsmServiceClient
import download.EventBus
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SonimKeyReceiver(
    private val features: PttFeatures
) : AbstractReceiver() {

    /**
     * Only the SOS subscription uses it; while it is null, an emergency value is logged but no
     * urgent call is requested.
     */
    var knobController: CsmServiceClient? = null
    var alarmSubscription: Disposable? = null
    var knobSubscription: Disposable? = null
    /** The pending long press of the yellow key, scheduled on key down. */
    var keyDisposable: Disposable? = null

    @Volatile
    var knobListening = false
    /**
     * Starts at -1, so the first knob event with any channel of 0 or more steps forward.
     */
    var lastChannel = -1
    val eventQueue = DefaultSchedulerProvider()

    /**
     * The app's PTT floor. The yellow key stops a running PTT session instead of raising the
     * alarm (app.speech2.TaskDispatcher, index 8).
     */
    val pttSession: PlaybackController
        get() = AppComponentHolder.getComponent(PlaybackController::class.java)

    init {
        EventBus.log { "init" }
    }

    /**
     * Steps the channel by one per event, whatever the gap. Starting from lastChannel -1, channel
     * 3 calls nextChannel once and stores 3. A following 2 calls previousChannel, and a repeated 2
     * does nothing.
     */
    inner class KnobChannelListener : CsmEventListener() {
        override fun onChannelChanged(channelId: Int) {
            super.onChannelChanged(channelId)
            if (!knobListening) {
                EventBus.log { "onCSMChannelChanged skipped" }
                return
            }
            EventBus.log { "onCSMChannelChanged channel=$channelId lastChannel=$lastChannel" }
            when {
                channelId > lastChannel -> {
                    lastChannel = channelId
                    features.nextChannel()
                }
                channelId < lastChannel -> {
                    lastChannel = channelId
                    features.previousChannel()
                }
            }
        }
    }

    override fun actions(): Array<String> = KEY_ACTIONS

    override fun onReceive(context: Context, intent: Intent?) {
        when (intent?.action) {
            ACTION_PTT_DOWN -> {
                features.pttKeyDown(5)
                return
            }
            ACTION_SOS_DOWN -> {
                features.setSosActive(true)
                features.triggerSos()
                return
            }
            ACTION_SOS_UP -> {
                features.sosUp()
                return
            }
            ACTION_PTT_UP -> {
                features.setVolume(5)
                return
            }
            CSM_CHANNEL_CHANGED -> {
                // Dropped while knobListening is set, leaving channel changes to the listener; a
                // missing extra yields channel 0.
                if (knobListening) return
                val channelNum = intent?.getIntExtra(CSM_CHANNEL_EXTRA, 0) ?: 0
                features.setChannel(channelNum)
                return
            }
        }
        // Reached only by actions not handled above, such as the yellow keys; a null intent or
        // null action stops here.
        if (intent == null) return
        val action = intent.action ?: return
        EventBus.log { "processCalriRen action=$action" }
        // alarmSubscription is replaced on every pass; the previous one is disposed first, so it
        // holds only the most recent subscription.
        alarmSubscription?.dispose()
        alarmSubscription = features.observeSosState()
            .doOnNext { em -> EventBus.log { "processCalriRen em=$em" } }
            .doOnDispose { EventBus.log { "processCalriRen dispose" } }
            .subscribeOn(Schedulers.io())
            .subscribe({ em ->
                EventBus.log { "onReceiveAlarmAction action=$action em=$em" }
                // Only a true emission requests the call; false is only logged. A null
                // knobController ends the callback before the closing log.
                if (em == true) {
                    EventBus.log { "=> yellowAsUrgentCallRequest" }
                    val controller = knobController ?: return@subscribe
                    controller.yellowAsUrgentCallRequest()
                    EventBus.log { "<= yellowAsUrgentCallRequest" }
                }
            }, RxHandlers.onError)
    }

    companion object ReceiverMonitor {
        private const val CSM_CHANNEL_CHANGED = "com.sonim.csm.ACTION_CSM_EVENT"
        private const val CSM_CHANNEL_EXTRA = "com.sonim.csm.extra.CURRENT_CHANNEL"
        private const val ACTION_PTT_UP = "com.sonim.intent.action.PTT_KEY_UP"
        private const val ACTION_PTT_DOWN = "com.sonim.intent.action.PTT_KEY_DOWN"
        private const val ACTION_SOS_UP = "com.sonim.intent.action.SOS_KEY_UP"
        private const val ACTION_SOS_DOWN = "com.sonim.intent.action.SOS_KEY_DOWN"
        private const val YELLOW_KEY_UP = "com.sonim.intent.action.YELLOW_KEY_UP"
        private const val YELLOW_KEY_DOWN = "com.sonim.intent.action.YELLOW_KEY_DOWN"

        var keyDownTime: Long = 0
        val pendingActions: HashSet<Any?> = hashSetOf()
        val activeSubscriptions: HashSet<Any?> = hashSetOf()
        /**
         * Lists the seven actions onReceive sees; the two yellow-key actions go to the SOS
         * subscription path.
         */
        var KEY_ACTIONS = arrayOf(
            ACTION_PTT_UP,
            ACTION_PTT_DOWN,
            ACTION_SOS_UP,
            ACTION_SOS_DOWN,
            YELLOW_KEY_UP,
            YELLOW_KEY_DOWN,
            CSM_CHANNEL_CHANGED
        )
    }
}
