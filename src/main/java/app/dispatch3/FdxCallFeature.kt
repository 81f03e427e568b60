/*
 * Provides the FDX call feature: menu actions for user lists in FDX mode, outgoing calls, and
 * links from connection state and call events to the call manager. initialize starts the work by
 * storing the context, registering for connection changes, pushing the current connection state
 * into FdxCallManager and subscribing to the busy-call, no-answer and GSM-call streams; dispose2
 * reverses these steps. Dependencies come lazily from Koin, except that interactor is read at
 * construction, which resolves FdxCallManager as soon as an instance exists. Stream results go to
 * dispatcher objects built from this feature and an integer code.
 */
package app.dispatch3

import android.content.Context
import app.call2.CallPresenter
import app.callbacks4.DispatchCallback
import app.callbacks.ItemStateAction
import app.callbacks3.CallbackAdapter
import app.callbacks4.DispatchingConsumer
import org.koin.core.qualifier.StringQualifier
import app.connect.AppComponentHolder
import app.connect.ClientRegistry
import app.connection3.ConnectionInfo
import app.connection3.ConnectionListener
import app.emergency5.ActionDispatcher
import app.callbacks.ItemRemoveAction
import app.feature3.ActionItem
import app.feature3.CallType
import feature.FeatureContainer
import app.feature3.FeatureView
import app.feature3.FeatureWrapper
import app.feature3.ItemSource
import app.feature3.MenuItemFactory
import app.filter.MultiHandler
import app.koin.KoinHolder
import app.multisend.ActionHandler
import app.presenters.ListenerObserver
import app.presenters.SingleItemObserver
import app.rx.DisposableOwner
import app.rx.SchedulerProvider
import app.usecase.SingleUseCase
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.features.fdx_call.domain.sip.FdxCallManager
import com.norvivex.flex.ptt100.R
import download.EventBus
import emergency.EmergencyStartUseCase
import emergency2.EmergencyManager
import app.scheduler.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.SwitchCallbacks
import unnamed.SwitchDispatcher2

class FdxCallFeature : DisposableOwner(), ItemSource, ConnectionListener, KoinHolder {

    init {
        EventBus.log { "init" }
    }

    private val schedulers by lazy {
        getKoin().get<SchedulerProvider>(SchedulerProvider::class)
    }

    private val fdxCallManager by lazy {
        getKoin().get<FdxCallManager>(FdxCallManager::class)
    }

    /**
     * Property initialisers run in declaration order, so this line must stay below
     * fdxCallManager's lazy delegate, or reading it would hit a delegate not yet created; it also
     * means Koin must be ready when the feature is constructed.
     */
    internal val interactor = fdxCallManager.call

    /**
     * Keyed by this class; initialize subscribes a SettingsUpdater to it and dispose2 calls
     * onDestroy.
     */
    private val connectionListeners = FeatureWrapper(FdxCallFeature::class.java)

    /**
     * Keyed by EmergencyManager's class; it receives the Callback subscription and is torn down in
     * dispose2.
     */
    private val eventListeners = FeatureWrapper(EmergencyManager::class.java)

    private val phoneProvider by lazy {
        getKoin().get<EmergencyStartUseCase>(EmergencyStartUseCase::class)
    }

    // Qualified binding registered for the FDX call feature
    private val notifyAboutBusyCall by lazy {
        getKoin().get<SingleItemObserver>(SingleItemObserver::class, StringQualifier("FdxCallBase"))
    }

    private val notifyAboutNoAnswerCall by lazy {
        getKoin().get<ListenerObserver>(ListenerObserver::class)
    }

    /**
     * Non-null only between initialize and dispose2.
     */
    private var context: Context? = null

    lateinit var presenter: CallPresenter

    /**
     * Stores the context until dispose2() clears it.
     */
    override fun initialize(ctx: Context) {
        EventBus.log { "enable" }
        context = ctx
        AppComponentHolder.registerObserver(this)
        // The call takes up the connection's current state (a feature enabled during the session
        // hears of no change until the next one), as PtvMCallPresenter's does.
        onConnectionChanged(AppComponentHolder.getComponent(app.connection3.ConnectionManager::class.java)?.getStatus())
        connectionListeners.subscribeTo(SettingsUpdater(this, 0))
        eventListeners.subscribeTo(Callback(this, 0))
        // Busy-call and GSM-call results share dispatcher code 27 but report errors through
        // different loggers.
        disposer = notifyAboutBusyCall.execute(SingleUseCase.NoParams)
                .subscribe(SwitchDispatcher2(this, 27), ActionDispatcher.CRASH_LOGGER_1)
        disposer = notifyAboutNoAnswerCall.execute(SingleUseCase.NoParams)
                .subscribe(CallbackAdapter(this, 23), MultiHandler.ON_NO_ANSWER_CALL_ERROR)
        // Uses RxJava's IO and Android main-thread schedulers directly, whereas startOutgoingCall
        // goes through the injected SchedulerProvider.
        disposer = interactor.getListener()
                .observeGsmCalls()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ActionHandler.RUN_TASK_7)
                .subscribe(SwitchDispatcher2(this, 27), ActionDispatcher.CRASH_LOGGER_3)
    }

    override fun dispose2() {
        EventBus.log { "disable" }
        AppComponentHolder.unregisterObserver(this)
        context = null
        // Order: the interactor, taken from fdxCallManager.call, is told onReady and disposed
        // before the manager itself, which is disposed last.
        interactor.onReady()
        connectionListeners.onDestroy()
        eventListeners.onDestroy()
        disposer.dispose()
        interactor.dispose()
        fdxCallManager.dispose()
    }

    override fun getState2(): ClientRegistry {
        // The manager's callDataRepository serves as this feature's state.
        return fdxCallManager.callDataRepository
    }

    fun startOutgoingCall(users: List<app.config.UserProfile2>, statusAware: Boolean) {
        // The call is built on the provider's IO scheduler and observed on its main scheduler;
        // success goes to ON_OUTGOING_CALL_RESULT and failures to DispatchingConsumer with code
        // 27.
        disposer = interactor
                .createOutgoingCall(users, statusAware)
                .toObservable<Any>()
                .doOnNext(ActionDispatcher.NETWORK_REPORTER_2)
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainScheduler())
                .subscribe(
                    SwitchCallbacks.ON_OUTGOING_CALL_RESULT,
                    DispatchingConsumer(this, 27)
                )
    }

    override fun onConnectionChanged(info: ConnectionInfo?) {
        // A null info, as when initialize finds no ConnectionManager component, hands a null state
        // to the manager.
        fdxCallManager.setConnectionState(info?.state)
    }

    /**
     * Returns null for a null object, for anything that is not a user list (FeatureContainer), and
     * for one whose call type is not FDX_CALL.
     */
    override fun getItemsFor(clientChatObject: Any?): List<ActionItem>? {
        var menuList: List<ActionItem>? = null
        if (clientChatObject != null) {
            EventBus.log { "getActions" }
            // The check is against app.feature3.FeatureContainer, not the imported
            // feature.FeatureContainer.
            if (clientChatObject is app.feature3.FeatureContainer) {
                EventBus.log { "getActions UserList mode=" + clientChatObject.callType }
                if (clientChatObject.callType != CallType.FDX_CALL) {
                    return null
                }
                // For example, a container with callType FDX_CALL gets three items in this order:
                // group call with ItemStateAction and direct call with ItemRemoveAction, both
                // under menu_item_call, then group selection with the shared
                // PolicyAction.FDX_CALL_ACTION.
                menuList = listOf(
                    MenuItemFactory.createItemWithListener(
                        R.string.action_user_fdx_group_call,
                        R.drawable.selector_action_call,
                        R.id.menu_item_call,
                        false,
                        FdxCallFeature::class.java,
                        ItemStateAction(clientChatObject, this)
                    ),
                    MenuItemFactory.createItemWithListener(
                        R.string.action_user_fdx_group_direct_call,
                        R.drawable.selector_action_direct_call,
                        R.id.menu_item_call,
                        false,
                        FdxCallFeature::class.java,
                        ItemRemoveAction(clientChatObject, this)
                    ),
                    MenuItemFactory.createItemWithListener(
                        R.string.call_group_selection_action_title,
                        R.drawable.ic_group_selection,
                        R.id.menu_item_call_group_selection,
                        false,
                        FdxCallFeature::class.java,
                        PolicyAction.FDX_CALL_ACTION
                    )
                )
            }
        }
        return menuList
    }

    override fun isAvailable(context: Context): Boolean {
        // Offered for every context.
        return true
    }

    /**
     * No default item, typed items or child events are supplied.
     */
    override fun getDefaultItem(): ActionItem? = null

    override fun <T> getTypedItems(clientChatObject: T): List<FeatureView<T>>? {
        return null
    }

    override fun getChildren(): Collection<Event>? = null
}
