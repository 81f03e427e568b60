/*
 * Turns channel manager and connection callbacks into Rx streams for the channel list screen.
 * Listener callbacks push list items onto one PublishSubject, a synchronised connection pushes the
 * visible channels, and a BehaviorSubject replays the sort order, refreshed when its shared
 * preference changes. The listeners are registered only between ON_START and ON_STOP of the
 * observed lifecycle. Subscriptions made in the constructor and in observeZones are added to one
 * CompositeDisposable, which onCleared disposes while also unregistering the preference listener.
 */
package com.norvivex.flex.features.channel_list.channels_view

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.preference.PreferenceManager
import app.channellist.ChannelGroupItem
import app.channellist.ChannelItem
import app.channellist.ChannelListItem
import app.channellist.ChannelWrapper
import app.channellist.DividerItem
import app.channellist.PinnedChannelItem
import app.channellist.ZoneWrapper
import app.channel.ChannelManager
import dialog.DialogController
import app.channel.ChannelListener as ChannelObserver
import app.feature3.FeatureWrapper
import config.PreferenceKeys
import app.connection3.ConnectionInfo
import app.connection3.ConnectionListener
import app.connect.AppComponentHolder
import app.features3.FeatureManager
import app.callbacks4.DispatchAdapter
import app.callbacks4.GatewayHandler
import app.emergency9.ChannelJoiner
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import logging.log
import app.config.Channel2 as Channel
import beacon.presenter.AccountSettings
import util.Disposables
import app.async.UserConfigUseCase
import app.users2.UserManager
import zones.ZonesFeature

class ChannelListViewModel(
        application: Application,
        val settings: AccountSettings,
        currentUserConfigUpdate: UserConfigUseCase,
        private val channelInteractor: ChannelJoiner
) : AndroidViewModel(application),
        LifecycleObserver,
        SharedPreferences.OnSharedPreferenceChangeListener {

    init {
        // Resolved once up front; the returned instance is not kept.
        AppComponentHolder.instance!!.getComponent(FeatureManager::class.java)
    }

    /**
     * AppComponentHolder.instance must be set before construction, because !! throws otherwise.
     * Later uses go through ?., so a null lookup yields empty lists or skipped events.
     */
    val channelRepository = AppComponentHolder.instance!!.getComponent(ChannelManager::class.java)
    private val channelStateHolder = AppComponentHolder.instance!!.getComponent(UserManager::class.java)
    val featureStore = AppComponentHolder.instance!!.getComponent(FeatureManager::class.java)
    private val userService = AppComponentHolder.instance!!.getComponent(DialogController::class.java)
    private val disposables = CompositeDisposable()
    val loading = MutableLiveData<Boolean>()

    private val channelListener = ChannelListener()
    private val connectionListener = ConnectionStateListener()
    /**
     * Starts with the stored sort order, so a new subscriber to currentChannels gets a value at
     * once.
     */
    private val currentChannelsSubject =
            BehaviorSubject.createDefault(settings.getSortOrder(PreferenceKeys.keys().sortOrder))
    val zonesSubject = BehaviorSubject.createDefault(ChannelWrapper(null))
    /**
     * A PublishSubject drops any item emitted while nobody subscribes.
     */
    private val eventSubject = PublishSubject.create<ChannelListItem>()
    val channelsStateSubject = PublishSubject.create<List<Channel>>()
    val currentChannels: Observable<AccountSettings.SortOrder> = currentChannelsSubject
    val sortTypeSubject: Observable<AccountSettings.SortOrder> get() = currentChannels

    /**
     * The channel list events (added, removed, updated channels, whole lists, the home screen) the
     * fragment renders.
     */
    val channelAction: PublishSubject<ChannelListItem> get() = eventSubject
    val channelController: ChannelManager get() = channelRepository
    /**
     * Looked up on each access, unlike the fields captured at construction.
     */
    val dialogNavigator: DialogController? get() = AppComponentHolder.getComponent(DialogController::class.java)

    /**
     * The signed-in user, whose config holds the channel list's flags; null without a user manager.
     */
    val currentUser: app.config.UserProfile2? get() = channelStateHolder?.getCurrentUser()

    override fun onCleared() {
        disposables.dispose()
        @Suppress("DEPRECATION")
        PreferenceManager.getDefaultSharedPreferences(AppComponentHolder.getAppContext()).unregisterOnSharedPreferenceChangeListener(this)
    }

    fun observeZones(): Observable<ZoneWrapper> {
        // Each call makes a new subject and subscription. If withFeature does not run its block,
        // the returned subject never emits.
        val getZones = BehaviorSubject.create<ZoneWrapper>()
        FeatureWrapper(ZonesFeature::class.java)
                .withFeature {
                    Disposables.add(
                            disposables,
                            it.zonesHolder.zoneChanges.map { _ -> ZoneWrapper(it.zonesHolder.zone) }.subscribe(getZones::onNext, DispatchAdapter.channelErrorReporter)
                    )
                }
        return getZones
    }

    init {
        // Property initializers and init blocks run in declaration order, so disposables and
        // channelListener already exist here. This registration is paired with the unregister in
        // onCleared.
        PreferenceManager.getDefaultSharedPreferences(AppComponentHolder.getAppContext()).registerOnSharedPreferenceChangeListener(this)
        val updateResult = currentUserConfigUpdate
                .execute(UserConfigUseCase.UserConfigParams("allow_msg"))
                .subscribe({ loading.postValue(it) }, app.errors.ErrorConsumers)
        Disposables.add(disposables, updateResult)
    }

    /**
     * The list's filter shows other users' emergency channels only to a crisis team member
     * ("crisis_team_member"); that right changing during the session refilters the list as a new
     * channel list does.
     */
    init {
        // Calls channelListener directly, so it emits a ChannelGroupItem even between ON_STOP and
        // ON_START.
        Disposables.add(disposables, currentUserConfigUpdate
                .execute(UserConfigUseCase.UserConfigParams("crisis_team_member"))
                .subscribe({ channelListener.onListUpdated() }, app.errors.ErrorConsumers))
    }

    override fun onSharedPreferenceChanged(p0: SharedPreferences?, key: String?) = when (key) {
        // The key is the account-specific one from settings; any other key, or null, does nothing.
        settings.preferenceKey(PreferenceKeys.keys().sortOrder) -> {
            currentChannelsSubject.onNext(settings.getSortOrder(PreferenceKeys.keys().sortOrder))
        }
        else -> Unit
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun subscribeServiceObservers() {
        log(SubscribeLog)
        // Each register here has a matching unregister on ON_STOP; a duplicate ON_START without a
        // stop would register twice.
        AppComponentHolder.registerObserver(channelListener)
        AppComponentHolder.registerObserver(connectionListener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun unsubscribeServiceObservers() {
        AppComponentHolder.unregisterObserver(channelListener)
        AppComponentHolder.unregisterObserver(connectionListener)
        log(UnsubscribeLog)
    }

    /**
     * Added and updated channels both become PinnedChannelItem, while a removal becomes
     * ChannelItem. Here the item type is the only thing that separates an add from a removal.
     */
    inner class ChannelListener : ChannelObserver {
        override fun onChannelAdded(channel: Channel) {
            log { "onChannelAdd -> ${channel.name}" }
            eventSubject.onNext(PinnedChannelItem(channel))
        }

        override fun onChannelRemoved(channel: Channel) {
            log { "onChannelRemove name -> ${channel.name}" }
            eventSubject.onNext(ChannelItem(channel))
        }

        override fun onChannelUpdated(channel: Channel) {
            log { "onChannelUpdate -> ${channel.name}" }
            eventSubject.onNext(PinnedChannelItem(channel))
        }

        /**
         * Re-emits the channel instance matched by channelId in visibleChannels, not the user's
         * copy. Nothing is emitted if there is no current channel or it is not visible.
         */
        override fun onPermissionUpdated() {
            val scn = channelStateHolder?.getCurrentUser()?.currentChannel
            scn ?: return
            val channel = channelRepository?.visibleChannels?.find { it.channelId == scn.channelId }
            channel ?: return

            log { "onCurrentChannelUpdate onCurrentChannelUpdate name -> ${scn.name}" }
            eventSubject.onNext(PinnedChannelItem(channel))
        }

        override fun onListUpdated() {
            // A missing manager sends an empty group rather than no event.
            eventSubject.onNext(ChannelGroupItem(channelRepository?.visibleChannels ?: emptyList()))
        }
    }

    inner class ConnectionStateListener : ConnectionListener {
        override fun onConnectionChanged(connectionInfo: ConnectionInfo?) {
            // A null info gives a null state, which falls to the else branch.
            when (connectionInfo?.state) {
                ConnectionInfo.ConnectionState.Synchronised -> {
                    val channels = channelRepository?.visibleChannels ?: emptyList()
                    log { "ChannelState onConnectionStateChanged size->${channels.size}" }
                    // Synchronised goes to channelsStateSubject, not to channelAction.
                    channelsStateSubject.onNext(channels)
                }
                // A disconnect adds a DividerItem to channelAction; every other state is ignored.
                ConnectionInfo.ConnectionState.Dissconnected -> eventSubject.onNext(DividerItem())
                else -> Unit
            }
        }
    }
}
