/*
 * Drives the FDX call dialogs and ringing for a bound view. On construction it pulls its
 * collaborators from AppComponentHolder. Inside the FDX call feature, it subscribes to the
 * interactor's outgoing, incoming, accepted, pending and busy streams on the main scheduler,
 * handing each one to a dispatcher object. bindView then attaches a view to actionSubject and
 * toastSubject, so that queued view actions and toasts reach it on the main scheduler, and records
 * in callState which dialog is up. hideDialog, resetCall and the companion helpers read that
 * shared callState, remove the dialog it names and fall back to DEFAULT_STATE.
 */
package app.call2

import org.koin.core.component.KoinComponent
import org.koin.core.Koin
import org.koin.core.context.GlobalContext

import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import android.content.Intent
import app.audio2.SoundControl
import app.call.CallIntentFactory
import app.call.control.BaseCallController
import app.controller.PlaybackController as CallService
import app.controller.PlaybackController as CallServiceProvider
import app.callbacks4.DispatchCallback
import app.emergency.call.CallStateActions
import app.connect.AppComponentHolder
import dialog.DialogController
import app.dispatch3.EventDispatcher
import app.dispatch3.FdxCallFeature
import app.errors.ErrorConsumers
import app.feature3.FeatureWrapper
import app.fenbetec.CallState
import logging.AppLog
import logging.logDebug
import app.menu.RxPresenter
import app.presenters.SettingsObserver
import app.presenters.WidgetObserver
import unnamed.ActionDispatcher2
import app.rx.SchedulerProvider
import unnamed.SwitchDispatcher2
import unnamed.TaggedLambda
import signal.CellSignalMonitor
import app.aldalix.TourListener
import app.usecase.SingleUseCase
import app.users2.UserManager
import com.norvivex.flex.AppConfig2
import com.norvivex.flex.features.fdx_call.domain.sip.CallbackDispatcher
import com.norvivex.flex.features.fdx_call.presentation.view.FdxCallDialogIn
import com.norvivex.flex.features.fdx_call.presentation.view.FdxCallDialogOut

/**
 * schedulers supplies the main scheduler that every view-facing subscription here observes on.
 */
class CallPresenter(private val schedulers: SchedulerProvider) : RxPresenter(), KoinComponent {

    // Which call dialog is shown: STATE_DIALOG_IN, STATE_DIALOG_OUT or DEFAULT_STATE for none
    var callState: Int = DEFAULT_STATE

    /**
     * hideDialog, resetCall and init do their feature work inside this wrapper's withFeature
     * blocks.
     */
    private val fdxCallFeature = FeatureWrapper(FdxCallFeature::class.java)

    /**
     * Resolved eagerly during construction; resetCall uses it to report the ended call.
     */
    private val callTracker = callTrackerOf()

    /**
     * Resolved from Koin only on first read; SYNCHRONIZED makes concurrent first reads share one
     * instance.
     */
    val flexSessionLazy: Lazy<AppConfig2> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get(AppConfig2::class, null, null) }

    /**
     * The lookup is deferred until deactivateService first reads it; the !! in the initializer
     * throws at that point if the component is missing.
     */
    private val callServiceLazy = lazy(flexSessionInit())

    private fun flexSessionInit(): () -> CallServiceProvider = { AppComponentHolder.getComponent(CallService::class.java)!! as CallServiceProvider }

    /**
     * Backs getCallInteractor: the SoundControl is looked up on first use and then reused.
     */
    private val callInteractorLazy = lazy(soundControlInit())

    private fun soundControlInit(): () -> SoundControl = { AppComponentHolder.getComponent(SoundControl::class.java)!! }

    /**
     * UserManager, read by deactivateService for the releaseOnCall setting.
     */
    private val settingsLazy = lazy(userManagerInit())

    /**
     * Nullable; when no CellSignalMonitor is registered, bindView skips the GSM call subscription.
     * Like router and callTracker, this requires AppComponentHolder.instance to be set at
     * construction, or the !! throws.
     */
    private val networkStateRepo: CellSignalMonitor? = AppComponentHolder.instance!!.getComponent(CellSignalMonitor::class.java)

    private fun userManagerInit(): () -> UserManager = { AppComponentHolder.getComponent(UserManager::class.java)!! }

    /**
     * Actions to run against the bound view. Because this is a PublishSubject, an action pushed
     * while no view is subscribed is dropped, not replayed.
     */
    private val actionSubject = PublishSubject.create<(TourListener) -> Unit>()

    /**
     * Set from the other party's profile name by the show-dialog actions, and passed to the view
     * in bindView.
     */
    var callerName= ""

    /**
     * Passed to the view only when bindView records the outgoing dialog.
     */
    var callerNumber = ""

    var callerDetail = ""

    /**
     * Toast events as an Int and a String, delivered to the bound view through EventDispatcher on
     * the main scheduler.
     */
    val toastSubject = PublishSubject.create<Pair<Int, String>>()

    /**
     * May be null; the safe calls then skip showing and removing dialogs, while callState still
     * changes.
     */
    val router: DialogController? = AppComponentHolder.instance!!.getComponent(DialogController::class.java)

    /**
     * Points KoinComponent lookups at the global context, so Koin must be started before
     * flexSessionLazy is first read.
     */
    override fun getKoin(): Koin = GlobalContext.get()

    /**
     * Removes the dialog that callState records, then clears it; when the state is DEFAULT_STATE,
     * nothing is removed.
     */
    fun hideDialog() {
        logDebug { "hideDialog" }
        fdxCallFeature.withFeature { _: FdxCallFeature ->
            when (callState) {
                STATE_DIALOG_IN -> router?.removeDialog(FdxCallDialogIn::class.java)
                STATE_DIALOG_OUT -> router?.removeDialog(FdxCallDialogOut::class.java)
            }
            callState = DEFAULT_STATE
        }
    }

    /**
     * Special devices get the intent that CallIntentFactory builds for an active call. Other
     * devices relaunch the app's launcher activity. A null intent in either branch starts nothing.
     */
    fun openCallScreen() {
        if (getFlexSession().hasSpecialDevice()) {
            val intent = CallIntentFactory.createCallIntent("", CallState.ACTIVE, getFlexSession().getPackageName())
            if (intent != null) {
                AppComponentHolder.getAppContext().startActivity(intent)
            }
        } else {
            val appId = getFlexSession().getPackageName()
            // Brings the app's launcher activity to the front
            val intent = AppComponentHolder.getAppContext().packageManager.getLaunchIntentForPackage(appId)?.apply {
                // CLEAR_TOP together with SINGLE_TOP reuses a running launcher activity instead of
                // stacking a new one. NEW_TASK is required because the start comes from the
                // application context rather than from an activity.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                action = Intent.ACTION_MAIN
                addCategory(Intent.CATEGORY_LAUNCHER)
            }
            if (intent != null) {
                AppComponentHolder.getAppContext().startActivity(intent)
            }
        }
    }

    /**
     * Releases the playback service only when the releaseOnCall setting is on and the service is
     * active; stopAll runs in every case.
     */
    fun deactivateService() {
        if (settingsLazy.value.getSettings().releaseOnCall && callServiceLazy.value.isActive()) {
            callServiceLazy.value.applyState(false, -1)
        }
        getCallInteractor().stopAll()
    }

    fun bindView(view: TourListener) {
        AppLog.d("s", "bindView")
        val b = actionSubject
            .compose(bindToLifecycle(view)).observeOn(schedulers.mainScheduler())
            .subscribe(CallbackDispatcher(view, 1))
        this.disposer = b

        val b1 = toastSubject
            .compose(bindToLifecycle(view)).observeOn(schedulers.mainScheduler())
            .subscribe(EventDispatcher(view, 1))
        this.disposer = b1

        val monitor = networkStateRepo
        if (monitor != null) {
            // Subscribed on the io scheduler with no observeOn, so, unlike the subjects above,
            // CallStateConsumer is not moved to the main scheduler here.
            monitor.gsmCallActive.compose(bindToLifecycle(view))
                .subscribeOn(Schedulers.io()).subscribe(CallStateConsumer(this, 0), ErrorConsumers.DEFAULT)
        }

        // An active view gets only the name and marks the incoming dialog. Otherwise name, number
        // and detail are shown and the outgoing dialog is recorded. For example, isActive false
        // sets STATE_DIALOG_OUT, so a later hideDialog removes FdxCallDialogOut.
        if (view.isActive) {
            view.onDetailsChanged(callerName, null, null)
            callState = STATE_DIALOG_IN
        } else {
            view.onDetailsChanged(callerName, callerNumber, callerDetail)
            callState = STATE_DIALOG_OUT
        }
    }

    /**
     * Works in two phases. First, an action is queued for the bound view; observeOn delivers it
     * later on the main scheduler, where it cancels either the incoming call or the outgoing call
     * together with its dialog. Second, the recorded dialog is removed immediately. That immediate
     * part resets callState first, so the queued action chooses by view.isActive, not by
     * callState.
     */
    fun resetCall() {
        logDebug { "cancelCall" }
        actionSubject.onNext { view ->
            fdxCallFeature.withFeature { feature: FdxCallFeature ->
                if (view.isActive) {
                    feature.interactor.cancelCall()
                } else {
                    feature.interactor.cancelOutgoingCall()
                    router?.removeDialog(FdxCallDialogOut::class.java)
                }
                callState = DEFAULT_STATE
            }
        }
        logDebug { "hideDialog" }

        fdxCallFeature.withFeature { _: FdxCallFeature ->
            when (callState) {
                STATE_DIALOG_IN -> router?.removeDialog(FdxCallDialogIn::class.java)
                STATE_DIALOG_OUT -> router?.removeDialog(FdxCallDialogOut::class.java)
            }
            callState = DEFAULT_STATE
        }
        // Reached whether or not a bound view received the queued cancel action.
        callTracker.showEnded()
    }

    /**
     * Logged as unbindView. After the base class handles the event, the sound control receives
     * secondary event 14.
     */
    override fun onViewEvent(view: Any) {
        AppLog.d("s", "unbindView")

        super.onViewEvent(view)

        getCallInteractor().postSecondaryEvent(14)
    }

    /**
     * The call controller of the FDX call feature, or null while the manager holds no such feature.
     */
    val callController: BaseCallController?
        get() = fdxCallFeature.feature?.interactor

    fun getCallInteractor(): SoundControl {
        return callInteractorLazy.value
    }

    /**
     * The first call resolves AppConfig2 through Koin.
     */
    fun getFlexSession(): AppConfig2 {
        return flexSessionLazy.value
    }

    /**
     * Kotlin runs initializers in textual order, so because this block follows every property,
     * schedulers, router and the lazies already exist when these subscriptions are made. Each
     * listener stream is switched to the main scheduler before its consumer sees it.
     */
    init {
        AppLog.d("s", "init")
        fdxCallFeature.withFeature { feature: FdxCallFeature ->
            val interactor = feature.interactor
            interactor.getListener()
                .observeInitiatedOutgoing()
                .observeOn(schedulers.mainScheduler())
                .subscribe(CallEventConsumer(this, 0))

            interactor.getListener().observeNoAnswerOutgoing()
                .observeOn(schedulers.mainScheduler())
                .subscribe(ActionDispatcher2(this, 21))

            interactor.getListener().observeRejectedOutgoing()
                .observeOn(schedulers.mainScheduler())
                .subscribe(DispatchCallback(this, 29))

            interactor.getListener().observeCancelOutgoing()
                .observeOn(schedulers.mainScheduler())
                .subscribe(SwitchDispatcher2(this, 28))

            interactor.getListener().observeAcceptedOutgoingSessions()
                .observeOn(schedulers.mainScheduler())
                .subscribe(CallbackDispatcher(this, 2))

            interactor.getListener().onIncomingCall()
                .observeOn(schedulers.mainScheduler())
                .subscribe(EventDispatcher(this, 2))

            // These two use cases receive the schedulers themselves and are given no observeOn
            // here.
            SettingsObserver(schedulers, interactor).execute(SingleUseCase.NoParams).subscribe(
                CallStateConsumer(this, 1))

            WidgetObserver(schedulers, interactor).execute(SingleUseCase.NoParams).subscribe(
                TaggedLambda(this, 23))

            interactor.getListener().observeAcceptedSessions().observeOn(schedulers.mainScheduler()).subscribe(CallEventConsumer(this, 1))

            interactor.getListener().observePendingStates().observeOn(schedulers.mainScheduler()).subscribe(CallErrorConsumer(this, 1))

            interactor.getListener().observeBusyOutgoing().observeOn(schedulers.mainScheduler()).subscribe(CallErrorConsumer(this, 0))
        }

    }

    companion object {
        const val DEFAULT_STATE = 0

        /** Id of this presenter's log lines, read before each "init ..." line is written. */
        const val logId = 0
        /**
         * Private, so outside code can only compare callState against DEFAULT_STATE.
         */
        private const val STATE_DIALOG_IN = 1
        private const val STATE_DIALOG_OUT = 2

        /**
         * Removes the dialog that callState still records and returns to DEFAULT_STATE, as the
         * second half of resetCall does.
         */
        @JvmStatic
        fun resetCallState(presenter: CallPresenter) {
            when (presenter.callState) {
                STATE_DIALOG_IN -> presenter.router?.removeDialog(FdxCallDialogIn::class.java)
                STATE_DIALOG_OUT -> presenter.router?.removeDialog(FdxCallDialogOut::class.java)
            }
            presenter.callState = DEFAULT_STATE
        }

        /**
         * Stops the ringing sounds while a call dialog is still shown, so an answered or accepted
         * call does not keep ringing; with no dialog shown nothing rings and nothing is stopped.
         */
        @JvmStatic
        fun endCallIfRinging(presenter: CallPresenter) {
            if (presenter.callState != DEFAULT_STATE) {
                presenter.getCallInteractor().stopAll()
            }
        }
    }

    /**
     * Called from a property initializer, so it runs at construction and throws if
     * AppComponentHolder.instance is null.
     */
    private fun callTrackerOf(): CallStateActions {
        return AppComponentHolder.instance!!.getComponent(CallStateActions::class.java)
    }

}
