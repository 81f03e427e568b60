/*
 * Tracks emergency events per user and publishes them through RxJava subjects. Events reach
 * handleEvent directly or from channel add and remove callbacks via notifyChannelEvent. Each call
 * updates emergencyEvents, may send unmute user-state messages and silence sound, then emits the
 * filtered list to activeEvents and an emptiness flag to finishSignal. The channel listener,
 * registered in init, also launches the view when permissions change, and stop unregisters it and
 * disposes the logging subscription.
 */
package app.dispatch9

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.flex.NorvivexProto
import app.connect.AppComponentHolder
import app.connect.MessageType
import app.channel.AbstractChannelListener
import app.channel.ChannelManager
import app.config.ConfigHelper
import app.config.Channel2
import app.config.UserProfile2
import app.users2.UserManager
import app.audio2.SoundControl
import app.connection3.ConnectionManager
import app.feature3.FeatureWrapper
import app.bridevel.BrideVelPlugin
import download.EventBus as LogDispatcher
import logging.Logger2
import java.util.concurrent.TimeUnit

/**
 * Presenter responsible for managing incoming emergency display and interaction.
 */
class IncomingEmergencyPresenter(
    val view: IncomingEmergencyView
) : EmergencyStateSource {

    /**
     * Each collaborator is fetched from AppComponentHolder on first use, not at construction.
     */
    private val callController: SoundControl by lazy {
        AppComponentHolder.getComponent(SoundControl::class.java)
    }

    private val userManager: UserManager by lazy {
        AppComponentHolder.getComponent(UserManager::class.java)
    }

    private val channelManager: ChannelManager by lazy {
        AppComponentHolder.getComponent(ChannelManager::class.java)
    }

    private val userStateSender: ConnectionManager by lazy {
        AppComponentHolder.getComponent(ConnectionManager::class.java)
    }

    val featureWrapper: FeatureWrapper<BrideVelPlugin> by lazy {
        FeatureWrapper(BrideVelPlugin::class.java)
    }

    /**
     * Maps a user id to that user's latest event; onPermissionUpdated reads it with channel.dirty,
     * the value notifyChannelEvent passes as userId.
     */
    private val emergencyEvents = HashMap<Int, EmergencyEventData>()
    /**
     * Starts true, then receives whether handleEvent left the filtered event list empty.
     */
    private val finishSignal = io.reactivex.subjects.BehaviorSubject.createDefault<Boolean>(true)
    internal val activeEvents = io.reactivex.subjects.BehaviorSubject.create<List<EmergencyEventData>>()
    /**
     * Emits only the latest finishSignal value per 2000 ms window, so rapid changes within one
     * window reach observeEmergencyActive as one value.
     */
    private val finishThrottled: io.reactivex.Observable<Boolean> = finishSignal
        .throttleLast(2000, TimeUnit.MILLISECONDS)
    /**
     * Id of the emergency event the incoming emergency screen shows; null until one is chosen.
     */
    val selectedEventId = androidx.lifecycle.MutableLiveData<Long?>()
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    private val muteSignal = io.reactivex.subjects.BehaviorSubject.createDefault<Boolean>(false)

    override fun observeSyncing(): io.reactivex.Observable<Boolean> = muteSignal
    override fun observeEmergencyActive(): io.reactivex.Observable<Boolean> = this.finishThrottled
    override fun observeEvents(): io.reactivex.Observable<List<EmergencyEventData>> = activeEvents

    private val channelListener = object : AbstractChannelListener() {
        override fun onChannelRemoved(channel: Channel2) {
            notifyChannelEvent(channel)
        }

        override fun onChannelAdded(channel: Channel2) {
            notifyChannelEvent(channel)
        }

        // Launches only when the user's channel differs from the selected high-priority,
        // bridge-less channel, emergencies may be received, and some event is stored.
        override fun onPermissionUpdated() {
            val currentUser = userManager.getCurrentUser()
            val userChannel = currentUser.currentChannel ?: return
            val selectedChannel = channelManager.getCurrentChannel() ?: return

            if (
                selectedChannel.highPriority &&
                !selectedChannel.hasBridge() &&
                userChannel != selectedChannel &&
                with(ConfigHelper) { currentUser.isReceiveEmergencyAllowed() } &&
                emergencyEvents.isNotEmpty()
            ) {
                val eventData = emergencyEvents[selectedChannel.dirty]
                // Without a stored event the id falls back to -1; if getUserById yields null,
                // nothing launches.
                val startedBy = eventData?.userId ?: -1
                val startedUser = userManager.getUserById(startedBy) ?: return

                if (eventData != null &&
                    currentUser.active &&
                    startedUser.active &&
                    !with(ConfigHelper) { currentUser.isAutoListeningSubscribed() }
                ) {
                    view.launch(eventData.id)
                }
            }
        }
    }

    init {
        LogDispatcher.verbose { INIT_LOCAL }

        disposables.add(
            finishSignal
                .throttleLast(2000, TimeUnit.MILLISECONDS)
                .doOnSubscribe { disposables.add(it) }
                .doOnNext { isFinish -> LogDispatcher.verbose(FinishLogMessage(isFinish)) }
                .doOnDispose { LogDispatcher.verbose(DisposeLogMessage) }
                .subscribe()
        )

        AppComponentHolder.registerObserver(channelListener)
    }

    override fun handleEvent(data: EmergencyEventData) {
        val type = MessageType.UserState

        val currentUser = userManager.getCurrentUser()
        val allowed = with(ConfigHelper) { currentUser.isReceiveEmergencyAllowed() }

        // Events from users without receive permission, or with no userId, are ignored and emit
        // nothing.
        if (allowed && data.userId != null) {
            Logger2.debug("i", "=>updateEmergency emergencyEventData=$data")
            // An unknown user falls back to an empty UserProfile2, and a user without a channel to
            // an empty Channel2.
            val user = userManager.getUserById(data.userId!!) ?: UserProfile2()
            val channel = user.currentChannel ?: Channel2()
            var isUserUpdated = false

            if (data.active == true) {
                // An id of 0 only fills an empty slot; a non-zero id always replaces the stored
                // event.
                if (emergencyEvents[user.userId] == null || data.id != 0L) {
                    emergencyEvents[user.userId] = data
                }

                if (data.id != 0L) {
                    muteSignal.onNext(true)
                }

                if (userManager.isUserHidden(user.userId)) {
                    // The flag clears only when channel.dirty equals the user id, but
                    // isUserUpdated is set either way, forcing the silence step below.
                    if (user.overridden) {
                        if (channel.dirty == user.userId) {
                            user.overridden = false
                        }
                        isUserUpdated = true
                    }

                    if (user.verified) {
                        Logger2.info("i", "=updateEmergency UnMute user")

                        val userStateBuilder = NorvivexProto.UserState.newBuilder()
                            .addMuteUsers(-user.userId.toLong() - 1L)

                        userStateSender.send(type, userStateBuilder)
                    }

                    if (channel.highPriority && channel.restored) {
                        Logger2.info("i", "=updateEmergency UnMute channel")

                        val userStateBuilder = NorvivexProto.UserState.newBuilder()
                            .addMuteChannels(-channel.channelId.toLong() - 1L)

                        userStateSender.send(type, userStateBuilder)
                    }
                }
            } else {
                // Inactive events with id 0 remove the entry; a non-zero id keeps it, yet
                // muteSignal still goes false.
                if (data.id == 0.toLong()) {
                    emergencyEvents.remove(user.userId)
                }
                muteSignal.onNext(false)
            }

            // Only events of users that userManager reports as hidden are published.
            val filteredEvents = emergencyEvents
                .filterKeys { key -> userManager.isUserHidden(key) }
                .values
                .toList()

            val lastActiveEvents = activeEvents.value ?: emptyList()

            // Compares counts only: going from 1 to 2 events silences sound, while swapping one
            // event for another does not unless isUserUpdated is set.
            if (filteredEvents.size > lastActiveEvents.size || isUserUpdated) {
                Logger2.info(
                    "i",
                    "=updateEmergency new event, active size=${filteredEvents.size} isUserUpdated=$isUserUpdated"
                )

                callController.unbind()
                callController.setSilent(true)
            }

            activeEvents.onNext(filteredEvents)
            // True when the filtered list is empty; observeEmergencyActive sees it after
            // throttling.
            finishSignal.onNext(filteredEvents.isEmpty())
        }
    }

    /**
     * Turns a high-priority channel change into an event for the user in channel.dirty, skipped
     * for the current user; active mirrors whether that user is hidden.
     */
    private fun notifyChannelEvent(channel: Channel2) {
        if (channel.highPriority) {
            val currentUser = userManager.getCurrentUser()
            if (channel.dirty != currentUser.userId) {
                val data = EmergencyEventData(
                    userId = channel.dirty,
                    active = userManager.isUserHidden(channel.dirty)
                )
                handleEvent(data)
            }
        }
    }

    override fun stop() {
        AppComponentHolder.unregisterObserver(channelListener)
        disposables.clear()
        Logger2.debug("i", "<=stop")
    }

    private companion object {
        const val INIT_LOCAL = "init"

        const val ZERO_INDEX = 0
    }
}
