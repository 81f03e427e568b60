/*
 * Holds the state behind a user list screen: a lazily built adapter, the user manager, and Rx
 * subjects carrying selections, list events, dialog flags, call states and sort order. The second
 * init block wires each subject to its handler on the io or main scheduler and collects every
 * subscription in one CompositeDisposable, which onCleared disposes before removing the preference
 * listener. Lifecycle callbacks register the user and channel listeners on create, toggle the user
 * manager's ready flag on pause and resume, and rebuild the visible list on resume. The listener
 * classes turn user and channel changes into selection states on userEventSubject.
 */
package com.norvivex.flex.features.user_list.presentation

import app.accounts.AccountsViewModel
import app.call.flow.ActionDispatcher
import qn.ContactSearcher
import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.preference.PreferenceManager
import app.contacts.ContactBookActionProvider as BookFeature
import app.callbacks.MultiCallback
import app.channel.ChannelListener
import com.norvivex.flex.AppLog as FlexSettings
import com.norvivex.flex.PreferenceStore
import app.config.Channel2
import app.config.UserProfile2 as User
import app.config.allowFdxCall
import app.config.allowPtvCall
import app.config.allowPtvMCall
import app.filecache.SwitchingConsumer
import app.connect.AppComponentHolder
import app.callbacks6.HeadsetCallbacks as CallbackDispatcher
import app.call.events.UncaughtErrorHandler
import feature.CallType
import app.feature3.FeatureWrapper
import app.features3.FeatureManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.rx.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.selection.SelectionReset as ClearedState
import app.selection.SelectionRemoved as RemovedState
import app.selection.SelectionUpdated as SelectedState
import app.selection.SelectionState
import app.selection.StateHolder
import beacon.presenter.AccountSettings
import messages.MessageListAdapter
import app.errors.ErrorConsumers
import overlay.MapPositionsEffect
import userprofile2.ProfileStatusContract
import app.callbacks7.CallbackDispatcher as SelectionFilter
import app.speech.SpeechController
import app.dispatch8.TaggedCallback
import app.dispatch.TaskDispatcher
import app.usecase.CompletableUseCase
import app.async.UserConfigUseCase
import userlist.UserListFeature
import userlist2.BookFeatureHandler
import userlist2.UserManagerProvider
import userlist2.SpeechControllerProvider
import userlist2.UserListAdapterFactory
import userlist2.UserListEventHandler
import userlist2.UserListFeatureHandler
import userlist2.UserListObserver
import userlist2.UserListUpdater
import app.list.UserListAdapter
import userprofile.UserProfileFeature
import userprofile.UserProfileInteractor
import app.users2.UserListListener
import app.users2.UserManager
import kotlin.reflect.KProperty1

class UserListViewModel(
    app: Application,
    currentUserConfigUpdate: UserConfigUseCase,
    updateUsersPositionsUseCase: MapPositionsEffect
) : AndroidViewModel(app), LifecycleObserver, SharedPreferences.OnSharedPreferenceChangeListener {

    init {
        AppComponentHolder.instance!!.getComponent(FeatureManager::class.java)
    }

    var profileStatus: ProfileStatusContract? = null
    val currentUserListener = UserUpdateListener()
    val conversationListener = ConversationListener()
    /**
     * Both providers are lazy initializers, so the user manager and speech controller are created
     * on first access; the listModeSubject seed forces the user manager during construction.
     */
    private val currentUserProvider: Lazy<UserManager> = lazy(UserManagerProvider.instance)
    private val configProvider: Lazy<SpeechController> = lazy(SpeechControllerProvider.instance)
    private val prefs = PreferenceStore(app.applicationContext)
    private val loadingLiveData = MutableLiveData<Boolean>()
    internal val disposables = CompositeDisposable()
    /**
     * The adapter receives this view model and is created on the first getUsersPresenter() call,
     * which happens in the second init block.
     */
    private val usersPresenter: Lazy<UserListAdapter> = lazy(UserListAdapterFactory(app, this))
    private val currentUserLiveData = MutableLiveData<app.feature3.CallType>()

    /**
     * Publish subjects deliver only values emitted after subscription, while the behavior subject
     * on the next line also replays its latest value to each new subscriber.
     */
    private val selectedUserSubject = PublishSubject.create<StateHolder>()
    private val errorCheckSubject = BehaviorSubject.create<StateHolder>()
    private val positionUpdateSubject = PublishSubject.create<Int>()
    private val userEventSubject = PublishSubject.create<SelectionState>()
    private val dialogSubject = PublishSubject.create<Boolean>()
    private val callStateSubject = PublishSubject.create<Any>()

    /**
     * Initializers and init blocks run in textual order, so prefs and currentUserProvider must be
     * declared above this seed, which is the stored sort order for the current user's id.
     */
    val listModeSubject: BehaviorSubject<AccountSettings.SortOrder> =
        BehaviorSubject.createDefault(prefs.userListSortOrder(currentUserId()))
    internal val displayStateSubject = BehaviorSubject.createDefault(Pair(false, false))

    /**
     * Several public properties below alias the same objects: selectUserSubject is
     * errorCheckSubject, dialogEvents and dialogObservable are dialogSubject, and callStates and
     * callStateObservable are callStateSubject, so a value emitted through any alias reaches every
     * subscriber of that subject.
     */
    val selectUserObservable: PublishSubject<StateHolder> = selectedUserSubject
    val selectUserSubject: BehaviorSubject<StateHolder> = errorCheckSubject

    /**
     * The type of the call the list is in (its adapter filters by it); NONE while no call is set up.
     */
    fun getCallType(): app.feature3.CallType? = getUsersPresenter().filterMode
    val dialogEvents: PublishSubject<Boolean> = dialogSubject
    val filteredSelectUsers: Observable<StateHolder> = selectUserSubject.filter(UserListEventHandler(this))
    val positionUpdates: PublishSubject<Int> = positionUpdateSubject
    val dialogObservable: PublishSubject<Boolean> = dialogEvents
    val callStates: PublishSubject<Any> = callStateSubject
    val callStateObservable: PublishSubject<Any> = callStates

    init {
        FeatureWrapper(BookFeature::class.java).withFeature(BookFeatureHandler(this))
        FeatureWrapper(UserListFeature::class.java).withFeature(UserListFeatureHandler(this))

        val scheduler = io.reactivex.schedulers.Schedulers.io()
        disposables.add(selectUserObservable.observeOn(scheduler)
                .subscribe(MessageListAdapter(getUsersPresenter().userFilter, 16), ErrorConsumers)
        )

        // This pipeline filters the replaying subject, switches to the main thread, runs two
        // side-effect steps in order, then reaches the final updater.
        disposables.add(selectUserSubject
                .filter(SelectionFilter(this, 19))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(UserListObserver(this, 1))
                .doOnNext(TaggedCallback(this, 25))
                .subscribe(UserListUpdater(this, 1), UncaughtErrorHandler.crashReporterTen)
        )
        // startWith sits after observeOn, so the initial ClearedState reaches UserListEventHandler
        // synchronously on the constructing thread, while later listener events arrive on the io
        // scheduler.
        disposables.add(userEventSubject.observeOn(scheduler)
                .startWith(ClearedState())
                .subscribe(UserListEventHandler(this), ErrorConsumers)
        )
        disposables.add(dialogObservable.subscribe(TaskDispatcher(this, 23), CallbackDispatcher.errorLoggerG)
        )
        disposables.add(callStateObservable.subscribe(ActionDispatcher(this, 25), SwitchingConsumer.crashLogger18)
        )
        disposables.add(listModeSubject.subscribe(UserListObserver(this, 0), ErrorConsumers)
        )
        // Until onCleared unregisters it, onSharedPreferenceChanged runs for every change to the
        // default preferences.
        PreferenceManager.getDefaultSharedPreferences(AppComponentHolder.getAppContext())
            .registerOnSharedPreferenceChangeListener(this)
        disposables.add(currentUserConfigUpdate.execute(UserConfigUseCase.UserConfigParams("allow_msg"))
                .subscribe(UserListUpdater(this, 0), UncaughtErrorHandler.crashReporterNine)
        )
        // Completion runs an empty action and only errors are handled; apply adds the returned
        // disposable so onCleared can dispose it.
        updateUsersPositionsUseCase.execute(CompletableUseCase.Params())
            .subscribe(io.reactivex.internal.functions.Functions.EMPTY_ACTION, ErrorConsumers)
            .apply { disposables.add(this) }

    }

    override fun onCleared() {
        // Disposing the composite ends every pipeline from init, and anything added to it
        // afterwards is disposed at once.
        disposables.dispose()
        PreferenceManager.getDefaultSharedPreferences(AppComponentHolder.getAppContext())
            .unregisterOnSharedPreferenceChangeListener(this)
    }

    fun hasVisibleUsers(filter: CallType): Boolean {
        // Text and fax types return true without inspecting any user; each other type picks the
        // user property that must be true.
        val filterItem: KProperty1<User, Boolean> = when (filter) {
            CallType.TEXT,
            CallType.FAX_P,
            CallType.FAX_M -> return true

            CallType.AUDIO -> User::allowFdxCall
            CallType.VIDEO_P -> User::allowPtvCall
            CallType.VIDEO_M -> User::allowPtvMCall
        }
        val currentUser = getUserManager()?.getCurrentUser()
        // Looks for an online, non-guest user that is not hidden from the current user and allows this call type
        return getUserManager().getUserList().any {
            // Since it.online is already required, the if always takes its first branch: a user
            // passes only when their current channel exists and isVisibleTo(currentUser) returns
            // false, and a null channel yields true and excludes the user. For example, an online
            // non-guest user with allowPtvCall true whose channel's isVisibleTo returns false
            // counts for VIDEO_P.
            !it.guest && it.online &&
                !(if (it.online) it.currentChannel?.isVisibleTo(currentUser) ?: true
                else it.getOfflineDisplayMode() == FlexSettings.OfflineVisibility.HIDE_OFFLINE_ALL) &&
                filterItem.get(it)
        }
    }


    fun currentUserId(): Int {
        return getUserManager().getCurrentUser().userId
    }
    /**
     * Same value as getCallType(), but typed non-null.
     */
    fun currentState(): app.feature3.CallType {
        return getUsersPresenter().filterMode
    }
    /**
     * The key is recomputed from the current user id on every call, so only changes to the current
     * user's sort key are forwarded to the listModeSubject subscriber set up in init.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == prefs.userListSortKey(currentUserId())) {
            listModeSubject.onNext(prefs.userListSortOrder(currentUserId()))
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pauseDisplayingState() {
        // Hands the adapter to the profile presenter captured on the last resume, if any, and
        // clears the ready flag that resumeDisplayingState sets again.
        val statusHandler: ProfileStatusContract? = profileStatus
        statusHandler?.attachView(getUsersPresenter())
        getUserManager().setReady(false)
    }


    fun updateVisibleUsers() {
        // toList copies the manager's list so the filter works on a snapshot; users for whom
        // isAccessibleTo(currentUser) is true are dropped, matching onUserUpdate, which emits a
        // removal for such users.
        val list = getUserManager().getUserList().toList()
        val currentUser = getUserManager()?.getCurrentUser()
        getUsersPresenter().let {
            it.users = list.filter { user -> !user.isAccessibleTo(currentUser) }.toMutableList()
            it.userFilter.applyFilter()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resumeDisplayingState() {
        // The ready flag is set before the list is rebuilt, and the filter is refreshed last,
        // after the withFeature block has captured the profile presenter and subscribed the
        // adapter.
        getUserManager().setReady(true)
        updateVisibleUsers()
        FeatureWrapper(UserProfileFeature::class.java).withFeature {
            val interactor = it.getInteractor() as UserProfileInteractor
            profileStatus = interactor.presenter
            profileStatus?.subscribeStatus(getUsersPresenter())
        }
        getUsersPresenter().refreshFilter()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeUserUpdates() {
        // These handlers run only when this object observes a lifecycle; register and unregister
        // use the same two field instances, so removal matches what was added.
        AppComponentHolder.registerObserver(currentUserListener)
        AppComponentHolder.registerObserver(conversationListener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unsubscribeUserUpdates() {
        AppComponentHolder.unregisterObserver(currentUserListener)
        AppComponentHolder.unregisterObserver(conversationListener)
    }

    fun getConfig(): SpeechController {
        return configProvider.value
    }

    fun getUsersPresenter(): UserListAdapter =  usersPresenter.value

    fun getUserManager(): UserManager = currentUserProvider.value

    /**
     * Maps user manager callbacks to selection states: adds and current-user changes become
     * SelectedState, removals RemovedState, and a list refresh ClearedState.
     */
    inner class UserUpdateListener : UserListListener {
        override fun onCurrentUserUpdate() {
            userEventSubject.onNext(SelectedState(getUserManager().getCurrentUser()))
        }

        override fun onListUpdated() {
            userEventSubject.onNext(ClearedState())
        }

        override fun onUserAdd(user: User) {
            userEventSubject.onNext(SelectedState(user))
        }

        override fun onUserRemove(user: User) {
            userEventSubject.onNext(RemovedState(user))
        }

        override fun onUserUpdate(user: User) {
            // An update for a user accessible to the current user is sent as a removal, the same
            // users updateVisibleUsers leaves out.
            userEventSubject.onNext(if (user.isAccessibleTo(getUserManager()?.getCurrentUser())) {
                RemovedState(user)
            } else {
                SelectedState(user)
            })
        }

    }

    /**
     * Only a channel addition emits, a ClearedState on userEventSubject; the other callbacks have
     * empty bodies.
     */
    inner class ConversationListener : ChannelListener {
        override fun onChannelUpdated(channel: Channel2) {

        }

        override fun onChannelAdded(channel: Channel2) {
            userEventSubject.onNext(ClearedState())
        }

        override fun onChannelRemoved(channel: Channel2) {

        }

        override fun onListUpdated() {
        }

        override fun onPermissionUpdated() {}
    }

}
