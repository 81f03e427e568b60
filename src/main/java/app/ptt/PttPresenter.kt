package app.ptt

import app.controller.PlaybackController
import app.dispatch7.ActionHandler
import app.dispatch7.EventDispatcher
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Presenter of the on-screen PTT key: it passes the key's actions to the PTT controller and keeps
 * what the key is doing (talking, held in toggle mode, presses still unanswered) for its view.
 * A held key is released by the timeout when the hold time runs out (action 11).
 */
class PttPresenter(private val controller: PlaybackController, private val view: View) {

    /** The screen that shows the key's state. */
    interface View {
        fun showPttState(talking: Boolean, holding: Boolean, pending: Int)
    }

    @JvmField
    var isTalking: Boolean = false

    @JvmField
    var isHolding: Boolean = false

    /** Presses sent to the controller whose answer (a state change) has not come yet. */
    @JvmField
    var pendingCount: Int = 0

    /** The running hold timeout, which fires action 11 once. */
    @JvmField
    var timeoutDisposable: Disposable? = null

    fun handleAction(action: Int) {
        when (action) {
            ACTION_PRESS -> {
                isTalking = true
                pendingCount++
                controller.applyState(true, SOURCE_SCREEN)
            }
            ACTION_RELEASE -> {
                // A held key ignores the release; only a second hold press or the timeout ends it.
                if (!isHolding) {
                    isTalking = false
                    controller.applyState(false, SOURCE_SCREEN)
                }
            }
            ACTION_HOLD -> {
                isHolding = !isHolding
                isTalking = isHolding
                controller.applyState(isHolding, SOURCE_SCREEN)
                if (isHolding) {
                    startTimeout()
                }
            }
            ACTION_TIMEOUT -> {
                isHolding = false
                isTalking = false
                controller.applyState(false, SOURCE_SCREEN)
            }
        }
        updateView()
    }

    /**
     * The controller's state changed: one press is answered. The timeout is dropped by
     * ActionHandler kind 13 once nothing is in progress any more.
     */
    fun bind(stateChanges: Observable<Boolean>): Disposable =
        stateChanges.doOnNext { if (pendingCount > 0) pendingCount-- }.subscribe(ActionHandler(this, 13))

    fun updateView() {
        view.showPttState(isTalking, isHolding, pendingCount)
    }

    private fun startTimeout() {
        timeoutDisposable?.dispose()
        timeoutDisposable = Observable.timer(HOLD_TIMEOUT_SECONDS, TimeUnit.SECONDS).subscribe(EventDispatcher(this, 7))
    }

    companion object {
        const val TAG: String = "PttPresenter"

        const val ACTION_PRESS: Int = 0
        const val ACTION_RELEASE: Int = 1
        const val ACTION_HOLD: Int = 2
        const val ACTION_TIMEOUT: Int = 11

        /** The source number PttManager gets for the on-screen key. */
        private const val SOURCE_SCREEN: Int = 0

        private const val HOLD_TIMEOUT_SECONDS: Long = 60L
    }
}
