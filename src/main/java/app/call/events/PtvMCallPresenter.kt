/*
 * Adds push-to-video calling: it offers per-user and per-group menu actions and a small badge for
 * subscribed, online users, places outgoing calls and opens the video screen. Collaborators come
 * from Koin (two of them under the "PtvMCallBase" qualifier) or from AppComponentHolder, and most
 * are resolved lazily. initialize must run first. It sets the context that launchVideo and
 * getItemsFor use, and it starts the subscriptions on session state and on accepted, unanswered
 * and rejected calls. dispose2 tears these down and releases the call source, the use case and the
 * interactor, while connection changes reach callSource both in initialize and through
 * onConnectionChanged.
 */
package app.call.events

import org.koin.core.qualifier.StringQualifier

import org.koin.core.component.KoinComponent

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import app.about.MenuAction
import app.audio2.SoundControl
import app.call.control.BaseCallController
import app.call.control.CallPresenter
import app.call.flow.SwitchingCallback
import app.calls2.EmergencyCallPresenter
import app.config.UserProfile2
import app.connect.AppComponentHolder
import app.connect.ClientRegistry
import app.connection3.ConnectionInfo
import app.connection3.ConnectionListener
import app.speech2.TaskDispatcher
import app.dispatch8.TaggedCallback
import app.emergency7.ErrorDispatcher
import app.feature3.ActionItem
import app.feature3.ActionItemBuilder
import app.feature3.CallType
import app.feature3.FeatureContainer
import app.feature3.FeatureView
import app.feature3.ItemSource
import app.feature3.MenuItemFactory
import app.map5.UseCaseErrorHandler
import app.presenters.SingleItemObserver
import app.rx.DisposableOwner
import app.session.SessionController
import app.usecase.SingleUseCase
import app.users2.UserManager
import app.callbacks.MultiCallback
import app.callbacks7.CallbackDispatcher
import app.beacon.scan.SensorTestRunnable
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity
import com.norvivex.flex.ptt100.R
import logging.logDebug

class PtvMCallPresenter : DisposableOwner(), ItemSource, ConnectionListener, KoinComponent, CallLoggerProvider {

    /**
     * Set only by initialize; reading it earlier, for example from launchVideo or getItemsFor,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * Resolved on first read under a lock, so concurrent first reads share one instance;
     * initialize binds its listeners last and dispose2 clears it, creating it just to clear it if
     * initialize never ran.
     */
    private val callInteractor: Lazy<CallPresenter> = StringQualifier("PtvMCallBase").let { qualifier ->
        lazy<CallPresenter>(LazyThreadSafetyMode.SYNCHRONIZED) {
            getKoin().get(CallPresenter::class, qualifier, null)
        }
    }
    private val callUseCase: Lazy<EmergencyCallPresenter> =
        lazy<EmergencyCallPresenter>(LazyThreadSafetyMode.SYNCHRONIZED) {
            getKoin().get(EmergencyCallPresenter::class, null, null)
        }
    /**
     * Read eagerly at construction, which forces callUseCase to resolve from Koin at once; it must
     * stay declared after callUseCase, or that lazy would still be null when this initializer
     * runs.
     */
    internal val callSource: BaseCallController = getUseCase().interactor
    /**
     * Executed once in initialize; the qualifier must match a Koin definition, or the first read
     * throws.
     */
    private val koinCallUseCase: Lazy<SingleItemObserver> = StringQualifier("PtvMCallBase").let { qualifier ->
        lazy<SingleItemObserver>(LazyThreadSafetyMode.SYNCHRONIZED) {
            getKoin().get(SingleItemObserver::class, qualifier, null)
        }
    }
    /**
     * Nullable: with no SessionController registered, initialize skips the session-state
     * subscription.
     */
    private val callStateProvider: Lazy<SessionController?> =
        lazy { AppComponentHolder.getComponent(SessionController::class.java) }
    /**
     * Nullable: initialize resets PTT only when a SoundControl is registered.
     */
    private val callConfigProvider: Lazy<SoundControl?> =
        lazy { AppComponentHolder.getComponent(SoundControl::class.java) }
    /**
     * The !! makes the first read throw if no UserManager is registered.
     */
    private val callEventsProvider: Lazy<UserManager> =
        lazy { AppComponentHolder.getComponent(UserManager::class.java)!! }

    override fun initialize(ctx: Context) {
        logDebug { "enable ctx=${ctx}" }
        this.context = ctx
        getConfigProvider()?.resetPtt()
        // dispose2 undoes this registration as its first step.
        AppComponentHolder.registerObserver(this)
        // The call source takes up the connection's current state (a feature enabled during the
        // session hears of no change until the next one).
        callSource.setConnectionState(AppComponentHolder.getComponent(app.connection3.ConnectionManager::class.java)?.getStatus()?.getState())
        // Session-state changes are subscribed on the io scheduler.
        callStateProvider.value?.let { stateProvider ->
            disposer = (stateProvider.currentStateObservable
                .subscribeOn(Schedulers.io())
                .doOnDispose(SensorTestRunnable(this, 4))
                .subscribe(CallActionDispatcher(this, 17)))
        }
        // Each subscription is handed to the inherited disposer property, and dispose2 calls
        // clear() before it releases the call source.
        disposer = (callSource.getListener().observeAcceptedOutgoingSessions()
            .subscribe(CallbackDispatcher(this, 12)))
        // This is the only call-source stream here that is moved to the main thread before its
        // handler runs.
        disposer = (callSource.getListener().observeNoAnswerOutgoing()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(app.callbacks3.SwitchingCallback(this, 9)))
        disposer = (callSource.getListener().observeAcceptedSessions()
            .subscribe(TaggedCallback(this, 17)))
        // Only this stream and the rejected-calls stream get an explicit error handler: the main
        // crash reporter here, ErrorDispatcher.variant19 there.
        disposer = (koinCallUseCase.value.execute(SingleUseCase.NoParams)
            .subscribe(SwitchingCallback(this, 16), UncaughtErrorHandler.crashReporterMain))
        disposer = (callSource.getListener().observeRejectedIncomingCalls()
            .subscribe(ViewActionReceiver(this, 22), ErrorDispatcher.variant19))
        // Bound only after every subscription above exists.
        callInteractor.value.bindListeners()
    }

    /**
     * Hands out the use case's repository, resolving the use case first if needed.
     */
    override fun getState2(): ClientRegistry = getUseCase().callDataRepository


    /**
     * Unregisters first, then clears subscriptions, then releases callSource (onReady before
     * dispose), the use case and the interactor, in that order.
     */
    override fun dispose2() {
        logDebug { "disable" }
        AppComponentHolder.unregisterObserver(this)
        clear()
        callSource.onReady()
        callSource.dispose()
        getUseCase().dispose()
        callInteractor.value.clear()
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity; CLEAR_TOP with
     * SINGLE_TOP reuses a video screen already in the task and delivers the new extras through
     * onNewIntent instead of stacking a second one.
     */
    fun launchVideo(sessionName: String, inOutCall: Boolean) {
        logDebug { "launchVideo sessionName=${sessionName}" }
        context.startActivity(
            Intent(context, TTPtvMActivity::class.java)
                .putExtra("SESSION_NAME", sessionName)
                .putExtra("in_out_call", inOutCall)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * Starts the call for the given profiles as one group call or not, and delivers the outcome on
     * the main thread.
     */
    fun initiateOutgoingCall(data: List<UserProfile2>, isGroupCall: Boolean) {
        disposer = (callSource.createOutgoingCall(data, isGroupCall)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UseCaseErrorHandler.REPORT_EXCEPTION, app.dispatch.TaskDispatcher(this, 16)))
    }

    /**
     * Only a UserProfile2 gets a view: one ImageView badge, visible when the profile is subscribed
     * and online and GONE otherwise; any other data yields null. The cast is unchecked because T
     * is erased at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> getTypedItems(data: T): List<FeatureView<T>>? {
        return when (data) {
            is UserProfile2 -> {
                listOf(object : FeatureView<T> {
                    override fun bind(data: T, view: View) {
                        view.visibility =
                            if ((data as UserProfile2).subscribed && data.online) View.VISIBLE else View.GONE
                    }

                    override fun createView(context: Context): View {
                        return ImageView(context).apply {
                            setImageResource(R.drawable.ic_mini_ptvm)
                        }
                    }

                    // Same order value as the per-user action item built in getItemsFor.
                    override fun getOrder(): Int = 1036
                } as FeatureView<T>)
            }
            else -> null
        }
    }

    /**
     * A null target gives null. A profile with subscribed=true and online=false also yields null,
     * while one that is both subscribed and online yields a single checkable item whose
     * MultiCallback carries that profile.
     */
    override fun getItemsFor(target: Any?): List<ActionItem>? {
        return target?.let { __target ->
            when {
                __target is UserProfile2 -> {
                    val data = __target.takeIf { __target.subscribed && __target.online }
                    if (data != null) {
                        listOf(
                            ActionItemBuilder(context, PtvMCallPresenter::class.java).apply {
                                titleRes = R.string.action_user_video_push_ptvm_title
                                iconRes = R.drawable.ic_video_push_ptvm_inactive
                                order = 1036
                                checkable = true
                                clickListener = MultiCallback(
                                    this@PtvMCallPresenter,
                                    data,
                                    4
                                )
                            }.build()
                        )
                    } else {
                        null
                    }
                }
                // Holds for a FeatureContainer target, which is compared with itself; for other
                // types the right side becomes false and the branch is normally skipped.
                __target == ((__target as? FeatureContainer) ?: false) -> {
                    val businessCase = __target as FeatureContainer

                    when {
                        // Only a PTVM_CALL container gets items: a non-checkable select action at
                        // order 1036 and a group-selection item at order 1035; any other call type
                        // yields null.
                        businessCase.getCallType() == CallType.PTVM_CALL ->
                            listOf(
                                ActionItemBuilder(context, PtvMCallPresenter::class.java).apply {
                                    titleRes = R.string.action_user_video_group_ptvm_select
                                    iconRes = R.drawable.ic_video_push_ptvm_inactive
                                    order = 1036
                                    checkable = false
                                    clickListener = TaskDispatcher(businessCase, this@PtvMCallPresenter)
                                }.build(),
                                MenuItemFactory.createItemWithListener(
                                    R.string.call_group_selection_action_title,
                                    R.drawable.ic_group_selection, 1035, false, PtvMCallPresenter::class.java, MenuAction.PTVM)
                            )
                        else -> null
                    }
                }
                else -> null
            }
        }
    }

    /**
     * Always true, whatever the context.
     */
    override fun isAvailable(context: Context): Boolean = true

    /**
     * A null info passes a null state on to callSource.
     */
    override fun onConnectionChanged(info: ConnectionInfo?) {
        callSource.setConnectionState(info?.getState())
    }

    override fun getDefaultItem(): ActionItem? = null
    /**
     * Returns the same callSource instance created at construction.
     */
    override fun getCallLogger(): BaseCallController = callSource

    fun getConfigProvider(): SoundControl? = callConfigProvider.value
    fun getUseCase(): EmergencyCallPresenter = callUseCase.value

    override fun getChildren(): Collection<Event>? = null
}
