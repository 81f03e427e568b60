/*
 * Presents video push calls: it offers menu actions and a user overlay icon, starts outgoing
 * calls, and opens the video screen when a session is accepted. Construction resolves
 * PtvCallManager through Koin and takes its call as the controller. initialize must then run to
 * store the context, follow connection state and subscribe to the controller's session streams,
 * with each subscription handed to the owner's disposer. Action clicks lead to startOutgoingCall
 * or a group callback, and accepted sessions come back through launchVideo. dispose2 unregisters
 * the presenter, disposes the controller and the manager, and clears the bound listeners.
 */
package app.callgroup

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import app.call.control.BaseCallController
import app.call.control.CallPresenter
import app.connect.AppComponentHolder
import app.connect.ClientRegistry
import app.config.UserProfile2
import app.config.allowPtvCall
import app.config.allowPtvMCall
import app.users2.UserManager
import app.presenters.SingleItemObserver as NotifyAboutBusyCallUseCase
import app.usecase.SingleUseCase
import app.rx.DisposableOwner
import app.audio2.SoundControl
import app.session.SessionController
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.features.ptv_call.domain.sip.PtvCallManager
import com.norvivex.flex.features.ptv_call.ui.view.TTPtvActivity
import com.norvivex.flex.ptt100.R
import app.functions.ErrorFunction
import app.errors.ErrorConsumers
import app.koin.KoinHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.StringQualifier
import logging.log
import app.connection3.ConnectionInfo
import app.connection3.ConnectionListener
import app.feature3.ActionClickListener
import app.feature3.ActionItem
import app.feature3.ActionItemBuilder
import app.feature3.MenuItemFactory as ActionItems
import app.feature3.ItemSource
import app.feature3.FeatureContainer
import app.feature3.FeatureView
import app.feature3.CallType as FeatureCallType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PtvCallPresenter : DisposableOwner(), ItemSource, ConnectionListener, KoinHolder,
    PtvCallHolder {
    /**
     * Resolved from Koin under the "PtvCallBase" qualifier on first use; initialize binds its
     * listeners and dispose2 clears them.
     */
    private val disposables: CallPresenter by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        DisposablesProvider(this, StringQualifier("PtvCallBase"))
    )
    /**
     * Must stay above the init block: property initializers run in source order, so this lazy
     * delegate has to exist before init reads ptvCallManager, or construction fails on a null
     * delegate.
     */
    internal val ptvCallManager: PtvCallManager by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        PtvCallManagerProvider(this)
    )
    /**
     * Resolved from Koin with the same qualifier; initialize runs it once with no parameters and
     * only logs its success or error.
     */
    private val notifyAboutBusyCallUseCase: NotifyAboutBusyCallUseCase by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        NotifyBusyCallUseCaseProvider(this, StringQualifier("PtvCallBase"))
    )

    /**
     * Set only by initialize; launchVideo, the action builders and the group dispatch read it, so
     * calling them earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var context: Context

    /**
     * The PTV call manager behind the call screen; its presenter holds the bound screen.
     */
    fun getCallView(): PtvCallManager = ptvCallManager

    /**
     * Taken once from ptvCallManager.call in init; call starts, session listeners and connection
     * updates all go through it.
     */
    override val interactor: BaseCallController

    /**
     * The call as the call screen's cancel control reads it: stop ends it as Back does.
     */
    val call = Call()

    /**
     * Inner so that stop reaches the enclosing presenter's interactor.
     */
    inner class Call {
        fun stop() = interactor.cancelCall()
    }

    /**
     * Reading ptvCallManager here resolves it from Koin during construction, not on first use.
     */
    init {
        interactor = ptvCallManager.call
    }

    override fun initialize(ctx: Context) {
        log(EnableContextMessage(ctx))
        this.context = ctx
        // Skipped when no SoundControl component is registered; soundControl is looked up on this
        // first read.
        soundControl?.resetPtt()
        // Registers for connection changes; dispose2 unregisters.
        AppComponentHolder.registerObserver(this)
        // The call takes up the connection's current state (a feature enabled during the session
        // hears of no change until the next one), as PtvMCallPresenter's does.
        onConnectionChanged(AppComponentHolder.getComponent(app.connection3.ConnectionManager::class.java)?.getStatus())

        // Runs only when a SessionController component exists; each state it emits is logged by
        // class name, with the subscription made on the io scheduler.
        stateHolder?.let {
            val ssubscribe = it.currentStateObservable
                .subscribeOn(Schedulers.io())
                .doOnDispose { }
                .subscribe { state -> log(EnableStateMessage(state)) }

            disposer = ssubscribe
        }

        // Accepted outgoing session: opens the video screen with in_out_call set to true.
        disposer = interactor.getListener().observeAcceptedOutgoingSessions()
            .subscribe { sessionName ->
                log(InitOutgoingCallAcceptedMessage)
                launchVideo(sessionName, true)
            }

        // Of these streams, only this one is observed on the main thread; no-answer events are
        // only logged.
        disposer = interactor.getListener().observeNoAnswerOutgoing()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { log(InitOutgoingCallNoAnswerMessage) }

        // Accepted incoming session: opens the video screen with in_out_call set to false.
        disposer = interactor.getListener().observeAcceptedSessions()
            .subscribe { sessionName ->
                log(InitIncomingCallAcceptedMessage)
                launchVideo(sessionName, false)
            }

        // Errors from the use case are passed to ErrorFunction.logError.
        disposer = notifyAboutBusyCallUseCase.execute(SingleUseCase.NoParams)
            .subscribe(
                { log(EnableBusyCallMessage) }, ErrorFunction.logError
            )

        disposer = interactor.getListener().observeRejectedIncomingCalls()
            .subscribe({ log(InitIncomingCallRejectedMessage) }, ErrorConsumers.LOG)

        disposables.bindListeners()
    }

    /**
     * Only user items get the PTV overlay; any other item yields null. The unchecked cast relies
     * on the is-check just made on this item.
     */
    override fun <T : Any?> getTypedItems(item: T) : List<FeatureView<T>>? {
        @Suppress("UNCHECKED_CAST")
        return if (item is UserProfile2) listOf(PtvOverlayProvider() as FeatureView<T>) else null
    }

    /**
     * Unregisters first so that connection changes stop reaching onConnectionChanged, which calls
     * the interactor. Then clear() runs before the controller, the manager and the bound listeners
     * are released.
     */
    override fun dispose2() {
        log(DisableMessageProvider)
        AppComponentHolder.unregisterObserver(this)
        clear()
        interactor.onReady()
        interactor.dispose()
        ptvCallManager.dispose()
        disposables.clear()
    }

    /**
     * Starts TTPtvActivity with the session name and the direction flag. NEW_TASK is needed when
     * context is not an Activity. CLEAR_TOP with SINGLE_TOP reuses an instance already on top,
     * which gets the intent through onNewIntent instead of a new instance being created.
     */
    fun launchVideo(sessionName: String, inOutCall: Boolean) {
        log(LaunchVideoMessage(sessionName))
        context.startActivity(Intent(context, TTPtvActivity::class.java).putExtra("SESSION_NAME", sessionName).putExtra("in_out_call", inOutCall).addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP
        ).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Subscription errors are only logged and success does nothing here; the screen opens later
     * through the accepted-session stream set up in initialize.
     */
    fun startOutgoingCall(list: List<UserProfile2>, inOutCall: Boolean) {
        val subscribe =
            interactor.createOutgoingCall(list, true).subscribe({ }, { error -> log { "startOutgoingCall error=$error" } })
        disposer = subscribe
    }

    /**
     * Returns null for null items, for users lacking the "ptv" or "acptv" permission, and for containers
     * not of PTV_CALL type.
     */
    override fun getItemsFor(item: Any?) : List<ActionItem>? {
        if(item == null) return null
        if (item is UserProfile2) {
            // The elvis return leaves getItemsFor with null when takeIf rejects the user, so
            // buildUserActions only receives users that pass both flags.
            return buildUserActions(item.takeIf { it.allowPtvCall && it.allowPtvMCall } ?: return null)
        }
        else if (item is FeatureContainer) {
            return when (item.callType) {
                FeatureCallType.PTV_CALL -> {
                    buildGroupActions(item)
                }
                else -> null
            }
        }

        return null
    }

    /**
     * Served straight from the manager resolved at construction.
     */
    override fun getState2(): ClientRegistry = ptvCallManager.callDataRepository

    /**
     * Overlay icon for user rows; bind toggles its visibility instead of adding or removing the
     * view.
     */
    class PtvOverlayProvider : FeatureView<UserProfile2> {
        override fun bind(
            user: UserProfile2,
            overlayView: View
        ) {
            // Uses the same "ptv" and "acptv" rule that decides whether user actions
            // exist.
            if (user.allowPtvCall && user.allowPtvMCall) {
                overlayView.visibility = View.VISIBLE
            } else {
                overlayView.visibility = View.GONE
            }
        }

        /**
         * Same order value as the user and group call actions.
         */
        override fun getOrder(): Int = 1035

        /**
         * A plain ImageView showing the mini PTV icon; bind decides whether it is shown.
         */
        override fun createView(context: Context): View {
            return ImageView(context).apply {
                setImageResource(R.drawable.ic_mini_ptv)
            }
        }
    }

    /**
     * Declared after init but read only from initialize, once construction has finished, so both
     * delegates exist by then; each resolves to null when its component is absent.
     */
    private val stateHolder: SessionController? by lazy(StateProvider)
    private val soundControl: SoundControl? by lazy(CallInteractorProvider)

    /**
     * A single checkable action whose click starts a one-to-one outgoing call to this user.
     */
    private fun buildUserActions(user: UserProfile2) = listOf(
        ActionItemBuilder(context, PtvCallPresenter::class.java).apply {
            titleRes = R.string.action_user_video_push_title
            iconRes = R.drawable.ic_video_push_inactive
            order = 1035
            checkable = true
            clickListener = ActionClickListener {
                dispatch(user)
            }
        }.build()
    )

    /**
     * Two actions: a non-checkable group video call at order 1035, and a group selection action at
     * order 1034 tagged CallGroupDialogAction.PTV_CALL.
     */
    private fun buildGroupActions(group: FeatureContainer) = listOf(
        ActionItemBuilder(context, PtvCallPresenter::class.java).apply {
            titleRes = R.string.action_user_video_group_call
            iconRes = R.drawable.ic_video_push_inactive
            order = 1035
            checkable = false
            clickListener = ActionClickListener {
                dispatch(group)
            }
        }.build(),
        ActionItems.create(
            R.string.call_group_selection_action_title,
            R.drawable.ic_group_selection,
            1034,
            false,
            PtvCallPresenter::class.java,
            CallGroupDialogAction.PTV_CALL
        )
    )

    /**
     * Any failure while starting the call is captured in the Result instead of being thrown into
     * the click listener.
     */
    private fun dispatch(user: UserProfile2) = runCatching {
        startOutgoingCall(listOf(user), true)
    }

    /**
     * Hands the container and this presenter to MultiCallback and runs its click with the stored
     * context; failures are captured in the Result, as in the user overload.
     */
    private fun dispatch(group: FeatureContainer) = runCatching {
        app.callbacks.MultiCallback(group, this, 3).onClick(context)
    }

    /**
     * Always available whatever the context, with no default item and no child events.
     */
    override fun isAvailable(context: Context): Boolean = true

    override fun getDefaultItem(): ActionItem? = null
    override fun getChildren(): Collection<Event>? = null

    /**
     * Log text written by dispose2.
     */
    object DisableMessageProvider : () -> String {
        override fun invoke() = "disable"
    }

    /**
     * Lazy initializer for soundControl; yields null when no SoundControl component is registered.
     */
    object CallInteractorProvider : () -> SoundControl? {
        override fun invoke(): SoundControl? = AppComponentHolder.getComponent(SoundControl::class.java)
    }

    /**
     * Lazy initializer for stateHolder; yields null when no SessionController component is
     * registered.
     */
    object StateProvider : () -> SessionController? {
        override fun invoke(): SessionController? = AppComponentHolder.getComponent(SessionController::class.java)
    }

    /**
     * Log text for launchVideo; for example, session "s1" gives "launchVideo sessionName=s1".
     */
    class LaunchVideoMessage(private val sessionName: String) : () -> String {
        override fun invoke(): String = "launchVideo sessionName=$sessionName"
    }

    /**
     * Log text for initialize; the context appears through its toString.
     */
    class EnableContextMessage(private val context: Context) : () -> String {
        override fun invoke() = "enable ctx=$context"
    }

    /**
     * Resolved only on first read, and PtvSettingsProvider throws if no UserManager component
     * exists at that moment.
     */
    private val ptvSessionStore: UserManager by lazy(PtvSettingsProvider)

    /**
     * Function object used as a lazy initializer: it looks the use case up in this holder's Koin
     * with the given qualifier and no parameters.
     */
    class NotifyBusyCallUseCaseProvider(
        private val koinHolder: KoinHolder,
        private val qualifier: Qualifier? = null
    ) : () -> NotifyAboutBusyCallUseCase {
        override fun invoke(): NotifyAboutBusyCallUseCase = koinHolder.getKoin().get(
            NotifyAboutBusyCallUseCase::class,
            qualifier,
            null
        )
    }

    /**
     * Same lookup pattern, for the CallPresenter that holds the bound listeners.
     */
    class DisposablesProvider(private val koinHolder: KoinHolder, private val qualifier: Qualifier? = null) : () -> CallPresenter {
        override fun invoke(): CallPresenter = koinHolder.getKoin().get(CallPresenter::class, qualifier, null)
    }
    /**
     * Looks up the PtvCallManager definition with no qualifier and no parameters.
     */
    class PtvCallManagerProvider(private val koinHolder: KoinHolder, private val qualifier: Qualifier? = null) : () -> PtvCallManager {
        override fun invoke(): PtvCallManager = koinHolder.getKoin().get(PtvCallManager::class, null, null)
    }

    /**
     * A null info passes a null state on to the controller; this includes initialize finding no
     * ConnectionManager component.
     */
    override fun onConnectionChanged(info: ConnectionInfo?) {
        interactor.setConnectionState(info?.getState())
    }

    /**
     * The !! turns a missing UserManager component into a NullPointerException on first read.
     */
    object PtvSettingsProvider : () -> UserManager {
        override fun invoke(): UserManager = AppComponentHolder.getComponent(UserManager::class.java)!!
    }
}
