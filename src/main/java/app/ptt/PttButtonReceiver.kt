/*
 * Turns hardware button broadcasts into push-to-talk actions. PTT and SOS presses go straight to
 * the PttFeatures service. The multi button drives a long-press timer: a press starts an Rx timer
 * set to the platform long-press timeout, and a release disposes it. The timer lives in the
 * companion object, so every receiver instance shares one timer and one pair of callbacks.
 */
package app.ptt

import android.content.Context
import android.content.Intent
import android.view.ViewConfiguration
import app.call.control.ActionConsumer
import app.call.events.UncaughtErrorHandler
import app.callbacks2.DeferredAction2
import app.device.receiver.AbstractReceiver
import app.device.receiver.RefreshCallback
import app.device.receiver.StartListener
import app.pelletia.CallbackDispatcher
import app.fenbetec.PttFeatures
import app.map5.MultiTypeHandler
import download.EventBus
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class PttButtonReceiver( val pttService: PttFeatures ) : AbstractReceiver() {

    override fun actions(): Array<String> = actions

    /**
     * A null intent, or an action not in the list, matches no branch and is ignored.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        when(intent?.action) {
            "com.ecom.intent.action.SOS_BUTTON_DOWN" -> pttService.setSosActive(true)
            "com.ecom.intent.action.SOS_BUTTON_UP" -> pttService.sosUp()
            "com.ecom.intent.action.MULTI_BUTTON_DOWN" -> longPressTimer
                ?.run{
                    // Emits once after the long-press timeout and hands this LongPressTimer to the
                    // consumer. The dispose hook is built from onClick, so a release that disposes
                    // the timer before the timeout takes that path.
                    subscription = Observable.timer(timeoutMillis , TimeUnit.MILLISECONDS)
                        .doOnDispose(DeferredAction2(onClick , 7))
                        .subscribe(ActionConsumer(this , 3), CallbackDispatcher.crashLogger)
                }
            "com.ecom.intent.action.MULTI_BUTTON_UP" -> longPressTimer?.subscription?.dispose()
            "com.ecom.intent.action.PTT_BUTTON_DOWN" -> pttService.pttDown()
            "com.ecom.intent.action.PTT_BUTTON_UP" -> pttService.pttUp()
        }
    }

    companion object {
        @JvmField var buttonCallback: RefreshCallback? = null
        @JvmField var pttController: StartListener? = null
        @JvmField val actions = arrayOf(
            "com.ecom.intent.action.PTT_BUTTON_DOWN"
            , "com.ecom.intent.action.PTT_BUTTON_UP"
            , "com.ecom.intent.action.SOS_BUTTON_DOWN"
            , "com.ecom.intent.action.SOS_BUTTON_UP"
            , "com.ecom.intent.action.MULTI_BUTTON_UP"
            , "com.ecom.intent.action.MULTI_BUTTON_DOWN"
        )
        @JvmField var longPressTimer: LongPressTimer? = null
    }

    init {
        EventBus.log{ "init" }
        // Only the first receiver builds the timer and later instances reuse it, so its
        // onLongClick still refers to the first receiver's pttService.
        longPressTimer = longPressTimer ?: LongPressTimer(
            { pttController?.onStart() }
            , { pttService.observeConnected().subscribe(
                UncaughtErrorHandler.booleanEventHandler
                , MultiTypeHandler.REPORT_MISC
            ) }
        )
    }

    inner class LongPressTimer(
        val onClick: () -> Unit
        , val onLongClick: () -> Unit
    ) {
        var subscription: Disposable? = null
        val timeoutMillis: Long = ViewConfiguration.getLongPressTimeout().toLong()
    }
}
