package app.videostreams.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.callbacks5.SwitchCallback
import app.callbacks7.CallbackDispatcher
import app.channel.ChannelManager
import app.channel.debug.VideoStreamsFeature
import app.channel.debug.ViewMode
import app.config.Channel2
import app.config.UserProfile2
import app.connect.AppComponentHolder
import app.connection3.ConnectionManager
import app.feature3.FeatureWrapper
import app.profiles.ProfileProxyListener
import app.rx.DisposableViewModel
import app.users2.UserManager
import app.video.call.MediaConnectionRef
import app.videostreams.VideoStreamsEventData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import rx.dispatch.TaskDispatcher
import com.norvivex.flex.features.fdx_call.domain.sip.CallbackDispatcher as PlaybackStateConsumer

/**
 * The viewer's side of video stream calls: lists the stream channels the user may watch as events,
 * plays the chosen one through the video streams controller and keeps the list of invited users.
 */
class PlayerViewModel : DisposableViewModel() {

    val userManager: UserManager = AppComponentHolder.getComponent(UserManager::class.java)

    private val channelManager: ChannelManager = AppComponentHolder.getComponent(ChannelManager::class.java)

    val featureHolder = FeatureWrapper(VideoStreamsFeature::class.java)

    /**
     * The connection the player pulls the stream over.
     */
    val mediaConnectionRef = MediaConnectionRef(AppComponentHolder.getComponent(ConnectionManager::class.java))

    /**
     * The signed-in user, whose profile holds the player's quality settings.
     */
    val playbackInfo = MutableLiveData<UserProfile2>(userManager.getCurrentUser())

    val activeUsers = MutableLiveData<List<Pair<UserProfile2, Boolean>>>()

    val activeUsersUpdateSubject: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * True while a stream plays.
     */
    val playerActiveState = MutableLiveData<Boolean>()

    /**
     * Emits only when the player goes off, which ends the player screen.
     */
    val playerActiveStateLiveData: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(playerActiveState) { active -> if (active == false) value = false }
    }

    val events = MutableLiveData<List<VideoStreamsEventData>>()
    val eventsLiveData: LiveData<List<VideoStreamsEventData>> = events

    val currentEvent = MutableLiveData<VideoStreamsEventData>()
    val currentEventLiveData: LiveData<VideoStreamsEventData> = currentEvent

    /**
     * The channel of the event being played.
     */
    private val selectedChannel: BehaviorSubject<Int> = BehaviorSubject.create()

    init {
        // The stream channels this user watches, refreshed on every channel change.
        disposables.add(featureHolder.observeEnabled()
            .switchMap { feature ->
                channelManager.getChannelUpdates().map { true }.startWith(true)
                    .map { playerChannels(feature) }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ProfileProxyListener(this, 2)))
        // Joins the selected event's channel and follows the player state there.
        disposables.add(selectedChannel
            .distinctUntilChanged()
            .switchMap(TaskDispatcher(this, 23) as Function<Int, Observable<kotlin.Pair<VideoStreamsFeature, Int>>>)
            .switchMap { (feature, channelId) -> feature.getManager().switchChannel(channelId) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PlaybackStateConsumer(this, 22)))
        // An invited user joining or leaving refreshes the users.
        disposables.add(featureHolder.observeEnabled()
            .switchMap { feature -> feature.getManager().usersAddedSignal }
            .subscribe { activeUsersUpdateSubject.onNext(true) })
        disposables.add(activeUsersUpdateSubject
            .map(SwitchCallback(this, 20) as Function<Boolean, VideoStreamsFeature>)
            .map { feature -> activeStreamUsers(feature.getManager()) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackDispatcher(this, 26)))
    }

    private fun playerChannels(feature: VideoStreamsFeature): List<Channel2> {
        val manager = feature.getManager()
        return channelManager.getChannels().filter { manager.resolveMode(it) == ViewMode.VN_PLAYER }
    }

    /**
     * Makes the event current and plays its channel.
     */
    fun updateCurrentNotificationEvent(event: VideoStreamsEventData) {
        currentEvent.value = event
        selectedChannel.onNext(event.channelId)
    }

    /**
     * Plays the event picked in the event list.
     */
    fun playEvent(event: VideoStreamsEventData) {
        updateCurrentNotificationEvent(event)
    }

    fun stopPlayer() {
        featureHolder.feature?.getManager()?.stopPlayer()
    }
}
