/*
 * Coordinates the one-to-one call dialogs by handing small action objects to
 * stateHolder.withFeature, which runs them against the call plugin. showCallIn and showCallOut
 * either start the plugin's own call state or show a dialog. bindView must be called with a view
 * before queued actions and status codes reach it on the main thread; delivery lasts until that
 * view's lifecycle ends. requestState queues a CallDialogToggle through the actions subject, so it
 * reaches only views bound at that moment. clearState removes both dialogs and resets the caller
 * texts.
 */
package call

import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import app.connect.AppComponentHolder
import app.dispatch3.EventDispatcher
import app.emergency5.ActionDispatcher
import app.feature3.FeatureWrapper
import app.config.UserProfile2
import app.bridevel.BrideVelPlugin
import app.koin.KoinHolder
import app.menu.RxPresenter
import call2.CallListener
import com.norvivex.flex.features.individual_call.view.BrideVelDialogIn
import com.norvivex.flex.features.individual_call.view.BrideVelDialogOut
import com.norvivex.flex.AppConfig2
import com.norvivex.flex.features.fdx_call.domain.sip.CallbackDispatcher
import dialog.DialogController
import signal.CellSignalMonitor

class BrideVelPresenter : RxPresenter(), KoinHolder {
    /**
     * Looks up AppConfig2 in this presenter's Koin container. Wrapped in a synchronized lazy, the
     * lookup happens only once, on the first read of lazyGateway.value.
     */
    private class KoinLazyProvider(private val koinHolder: KoinHolder) : (() -> AppConfig2) {
        override fun invoke(): AppConfig2 {
            return koinHolder.getKoin().get<AppConfig2>(null, null)
        }
    }

    private val lazyGateway : Lazy<AppConfig2> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, KoinLazyProvider(this))

    companion object {
        const val STATE_IDLE = 0

    }

    var stateHolder: FeatureWrapper<BrideVelPlugin> = FeatureWrapper(BrideVelPlugin::class.java)
    /**
     * Each action takes the bound view as its argument. A PublishSubject does not replay, so an
     * action emitted while no view is bound is dropped.
     */
    private val actions : PublishSubject<(CallListener) -> Unit> = PublishSubject.create()

    var displayName: String = ""

    private var number: String = ""

    private var extra: String = ""

    /**
     * Status codes forwarded to each bound view through EventDispatcher.
     */
    private val statusRelay = PublishSubject.create<Int>()

    internal val countRelay = PublishSubject.create<Int>()

    val callDialogs: DialogController?

    private val settings: CellSignalMonitor?

    init {
        // instance!! throws if the holder is not set up when the presenter is built. Either
        // component may come back null, so every use goes through a safe call.
        callDialogs = AppComponentHolder.instance!!.getComponent(DialogController::class.java)
        settings = AppComponentHolder.instance!!.getComponent(CellSignalMonitor::class.java)
        // This subscription is not bound to any view lifecycle.
        // Each value is a string resource, shown as a toast by the plugin.
        countRelay.observeOn(AndroidSchedulers.mainThread()).subscribe { messageRes -> stateHolder.withFeature { it.showToast(messageRes) } }
    }

    fun bindView(view: CallListener) {
        actions.compose(bindToLifecycle(view)).observeOn(AndroidSchedulers.mainThread()).subscribe(CallbackDispatcher(view, 6))
        statusRelay.compose(bindToLifecycle(view)).observeOn(AndroidSchedulers.mainThread()).subscribe(EventDispatcher(view, 6))
        // An active view gets only the display name; number and extra are passed only to an
        // inactive view.
        if (view.isActive()) {
            view.showInfo(displayName, null, null)
        } else {
            view.showInfo(displayName, number, extra)
        }
        // While the view is bound, a true value from gsmCallActive hangs up through HangUpAction.
        // If settings or gsmCallActive is null, this watch is not set up.
        settings?.gsmCallActive?.compose(bindToLifecycle(view))?.subscribeOn(Schedulers.io())?.subscribe({ gsmCallActive -> if (gsmCallActive) stateHolder.withFeature(HangUpAction) }, ActionDispatcher.CRASH_LOGGER_7)
    }

    /**
     * Shows the incoming call dialog for [contact]; a special device (Telo) shows its own call
     * screen in its place.
     */
    fun showCallIn(contact: UserProfile2) {
        // A null contact name becomes an empty caller id here, and also in the dialog action.
        if (lazyGateway.value.hasSpecialDevice()) {
            stateHolder.withFeature(SetRingingInState(contact.name ?: ""))
        } else {
            stateHolder.withFeature(ShowIncomingDialogAction(this, contact))
        }
    }

    /**
     * Shows the outgoing call dialog for [contact]; a special device (Telo) shows its own call
     * screen in its place.
     */
    fun showCallOut(contact: UserProfile2) {
        if (lazyGateway.value.hasSpecialDevice()) {
            stateHolder.withFeature(SetRingingOutState(contact.name ?: "", false))
        } else {
            stateHolder.withFeature(ShowOutgoingDialogAction(this, contact))
        }
    }

    /**
     * Removes both call dialogs and forgets the caller texts.
     */
    fun clearState() {
        callDialogs?.removeDialog(BrideVelDialogIn::class.java)
        callDialogs?.removeDialog(BrideVelDialogOut::class.java)
        // After this, a later bindView shows empty texts until a dialog action sets displayName
        // again.
        displayName = ""
        number = ""
        extra = ""
    }

    fun requestState() {
        actions.onNext {
            // Runs on the main thread with the bound view. Its isActive result decides which
            // dialog CallDialogToggle removes.
            stateHolder.withFeature(CallDialogToggle(it.isActive(), this@BrideVelPresenter))
        }
    }
}
