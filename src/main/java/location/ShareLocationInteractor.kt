/*
 * Feature toggle that feeds app-wide events into a LocationSender. Location fixes go into the
 * sender's location stream, while locked-channel and fdx-audio events publish a Boolean on
 * pttLocationShareEventSubject, which the sender receives as its PTT event stream. initialize
 * subscribes to the sl_time setting and registers four listeners with AppComponentHolder. dispose2
 * reverses both, stops the sender and clears the current user's initialized flag. UserManager
 * comes from a lazy lookup read through the config getter.
 */
package location

import android.content.Context
import android.location.Location
import app.audio2.SoundEventCallback
import app.callbacks6.HeadsetCallbacks
import app.channel.ChannelListener
import app.config.Channel2
import app.config.ConfigHelper
import app.connect.AppComponentHolder
import app.connect.ClientRegistry
import app.emergency4.EmergencyController
import app.feature3.ActionItem
import app.feature3.FeatureToggle
import app.feature3.FeatureView
import logging.logt
import logging.logxt
import app.rx.DefaultSchedulerProvider
import app.users2.UserManager
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import location2.LocationSink
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Shares own location periodically and on ptt share events.
 * Triggers: channel update with video call, fdx call audio, emergency
 */
class ShareLocationInteractor : FeatureToggle, KoinComponent {

    private val disposables = CompositeDisposable()

    /**
     * UserManager is looked up on first use of config, not at construction. See UserManagerProvider.
     */
    private val configLazy: Lazy<UserManager> = lazy(UserManagerProvider)

    private val pttListener = CallStateListener(this)

    /**
     * Starts at false and gives each new subscriber its current value through
     * distinctUntilChanged, so the sender's wait for a false PTT event ends at once if the value
     * is already false.
     */
    private val pttLocationShareEventSubject = BehaviorSubject.createDefault(false)

    private val gatewayHelper: Lazy<EmergencyController> = inject()

    /**
     * Built at construction, so reading gatewayHelper.value resolves the injected
     * EmergencyController immediately rather than on first use.
     */
    private val gpsSender = LocationSender(
        pttLocationShareEventSubject.distinctUntilChanged(),
        DefaultSchedulerProvider(),
        gatewayHelper.value
    )

    private val callListener = object : ChannelListener {
        override fun onChannelAdded(channel: Channel2) {
            // Only locked channels publish. The value is true when the name starts with "video
            // call #" in any case, such as "Video Call #3", or when the current user has pending
            // set, and false otherwise.
            if (channel.locked) {
                logxt { "onChannelUpdate: ${channel.name}: isVideoCall: ${isVideoCall(channel.name)}, isEmergency: ${config.getCurrentUser().pending}" }
                pttLocationShareEventSubject.onNext(isVideoCall(channel.name) || config.getCurrentUser().pending)
            }
        }

        override fun onChannelRemoved(channel: Channel2) {}

        override fun onChannelUpdated(channel: Channel2) {}

        override fun onListUpdated() {}

        override fun onPermissionUpdated() {}
    }

    private val audioListener = SoundEventCallback { inStream, inStreamStarted, outStream, outStreamStarted ->
        val channelName = config.getCurrentUser().currentChannel?.name ?: ""
        // Without a current channel the name is empty and never matches, so nothing is published.
        // In an fdx call channel the incoming stream's started flag is published, so incoming
        // audio starting emits true.
        if (isFdxCall(channelName)) {
            logxt { "audioObs: inStream: $inStream, isInStarted: $inStreamStarted, outStream: $outStream, isOutStarted: $outStreamStarted" }
            pttLocationShareEventSubject.onNext(inStreamStarted)
        }
    }

    private val locationListener = object : LocationSink {
        override fun onLocationReceived(location: Location) {
            gpsSender.updateOwnLocation(location)
        }

        override fun onGpsEnabledChanged(enabled: Boolean) {}

        override fun onAvailabilityChanged(active: Boolean) {}
    }

    /**
     * Example: an sl_time of 30 yields 30000 ms as the first value. A later change to 45 delivers
     * 45000, while a change event that still reads 30 is dropped.
     */
    override fun initialize(context: Context) {
        // Re-reads the interval whenever "sl_time" changes. startWith supplies the first value,
        // and distinctUntilChanged restarts the sender only when the value differs. TaskDispatcher 20
        // restarts it with the PTT share events joined to the sender's fromPtt.
        disposables += config.observeUserConfig("sl_time")
            .map { getDelayMillis() }
            .startWith(getDelayMillis())
            .distinctUntilChanged()
            .subscribe(app.dispatch.TaskDispatcher(this, 20), HeadsetCallbacks.errorLoggerE)
        AppComponentHolder.registerObserver(locationListener)
        AppComponentHolder.registerObserver(pttListener)
        AppComponentHolder.registerObserver(callListener)
        AppComponentHolder.registerObserver(audioListener)

        config.getCurrentUser().initialized = true

    }

    override fun isAvailable(context: Context): Boolean {
        return true
    }

    /**
     * Clearing disposables ends the sl_time subscription, and stop ends the sender's streams
     * before the listeners are unregistered.
     */
    override fun dispose2() {
        logt(DisableStartLog)
        disposables.clear()
        gpsSender.stop()
        AppComponentHolder.unregisterObserver(locationListener)
        AppComponentHolder.unregisterObserver(audioListener)
        AppComponentHolder.unregisterObserver(callListener)
        AppComponentHolder.unregisterObserver(pttListener)
        config.getCurrentUser().initialized = false
        logt(DisableEndLog)
    }

    /**
     * The feature offers no items, state or children, so each of these queries returns null.
     */
    override fun getDefaultItem(): ActionItem? = null

    override fun getState2(): ClientRegistry? = null

    override fun <T> getTypedItems(item: T): List<FeatureView<T>>? = null

    override fun getItemsFor(item: Any?): List<ActionItem>? = null

    override fun getChildren(): Collection<Event>? = null

    /**
     * Case-insensitive prefix test: "VIDEO CALL #2" matches, "my video call #2" does not.
     * PttObserverLog also calls it.
     */
    internal fun isVideoCall(channelName: String): Boolean = channelName.startsWith("video call #", ignoreCase = true)

    private fun isFdxCall(channelName: String): Boolean = channelName.startsWith("fdx call #", ignoreCase = true)

    /**
     * Treats the current user's sl time as seconds, so a value of 30 becomes 30000 ms.
     */
    private fun getDelayMillis(): Long = TimeUnit.SECONDS
        .toMillis(with(ConfigHelper) { config.getCurrentUser().getSlTime() }.toLong())

    /**
     * The first read runs UserManagerProvider, and later reads return that same instance.
     */
    private val config: UserManager get() = configLazy.value
}
