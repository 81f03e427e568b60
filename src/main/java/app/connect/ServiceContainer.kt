/*
 * Builds and holds the app's managers and spreads their listener callbacks to the rest of the app.
 * Most managers are created lazily through factory objects that receive this container, so a
 * manager is built on its first read, whether through its property, getComponent, start or
 * dispatch. Observers registered through registerObserver go into per-interface concurrent maps,
 * and the inner observer classes relay each callback to every entry of their map. dispatch resets
 * managers according to the connection event kind before passing the event on to the connection
 * manager. post ties an action to the emergency streams, and UpdateNotifier keeps an update
 * download in a single system notification.
 */
package app.connect

import android.content.Context
import android.content.Intent
import android.location.Location
import app.audio2.SoundControl
import app.audio2.SoundController
import app.audio2.SoundEventCallback
import app.call.events.UncaughtErrorHandler
import app.channel.ChannelListener
import app.channel.ChannelManager
import app.config.Channel2
import app.config.UserProfile2
import app.connection2.ConnectionConfig
import app.connection3.ConnectionInfo
import app.connection3.ConnectionListener
import app.connection3.ConnectionManager
import app.connection3.ConnectionManagerImpl
import app.connection3.ReconnectLoop
import app.controller.PlaybackController
import app.controller.PlaybackListener
import app.controller.PlaybackState
import app.controller.PttManager
import app.crypto.CipherListener
import app.crypto.CipherSettings
import app.crypto.PrefsCipher
import app.emergency4.EmergencyController
import app.feature3.FeatureWrapper
import app.feature3.ItemSource
import app.features3.FeatureManager
import app.features3.FeatureMap
import app.features3.FeatureStateListener
import app.filetransfer.FileTransferManager
import app.filetransfer.FileTransferService
import app.menu.TrafficStatsRecorder
import app.notify2.NotificationHandler
import app.notify2.NotificationSender
import app.rx.DefaultSchedulerProvider
import app.rx.SchedulerProvider
import app.serverconfig.ServerConfigListener
import settings.SettingsStore
import app.session.SessionController
import app.session.SessionManager
import app.speech.SpeechController
import app.speech.TtsManager
import app.stream.VideoContract
import app.stream.VideoView
import app.ui.sendLocalBroadcast
import app.update.UpdateManager
import app.update.UpdateService
import app.update.VersionListener
import app.users2.UserListListener
import app.users2.UserManager
import app.users2.UserManagerImpl
import beacon.presenter.AccountSettings
import app.emergency.call.CallStateActions
import com.norvivex.flex.AppConfig2
import com.norvivex.flex.service.managers.server_config.ServerConfigManagerImpl
import app.base.BaseController
import listeners.BaseListener
import device.DeviceStatus
import device.DeviceStatusImpl
import dialog.DialogController
import dialog.DialogManager
import dialog.storage.DialogStorage
import download.EventBus
import emergency2.EmergencyManager
import location2.LocationSink
import location2.LocationSource
import location2.LocationTracker
import protocol.ProtocolClient
import signal.CellSignalMonitor
import store.StoreManager
import store.StoreService
import java.util.concurrent.ConcurrentHashMap
import app.di2.ClassResolver
import app.tasks.BackgroundTasks
import app.koin.KoinHolder
import download.ProgressSourceBuilder
import org.koin.core.component.inject

/**
 * Service container for managing all app services.
 */
class ServiceContainer(
    override val context: Context,
    val storage: AccountSettings,
    val appConfig: AppConfig2,
    val featureMap: FeatureMap
) : ServiceFacade, KoinHolder {
    val logger = AppComponentHolder.listeners
    /**
     * Holds the subscription made by post; post disposes the value held here before storing its
     * new one, so a second post replaces the first subscription rather than adding to it.
     */
    var disposable: io.reactivex.disposables.Disposable? = null

    /**
     * Returned as-is by isRunning; being volatile, a value written on one thread is seen by
     * readers on other threads without locking.
     */
    @Volatile
    var ready = false

    // Observers, each stored under itself as key
    private val sAudioOservers = ConcurrentHashMap<Any, SoundEventCallback>()
    private val sVideoOservers = ConcurrentHashMap<Any, VideoView>()
    private val sEncryptionObservers = ConcurrentHashMap<Any, CipherListener>()
    private val sServerConfigObservers = ConcurrentHashMap<Any, ServerConfigListener>()
    private val sFeatureObservers = ConcurrentHashMap<Any, FeatureStateListener>()
    private val sConnectionObservers = ConcurrentHashMap<Any, ConnectionListener>()
    private val sChannelObservers = ConcurrentHashMap<Any, ChannelListener>()
    private val sUserObservers = ConcurrentHashMap<Any, UserListListener>()
    private val sNotificationObservers = ConcurrentHashMap<Any, NotificationHandler>()
    private val sPttObservers = ConcurrentHashMap<Any, PlaybackListener>()
    private val sVersionObservers = ConcurrentHashMap<Any, VersionListener>()
    private val locationObservers = ConcurrentHashMap<Any, LocationSink>()

    // Managers
    val schedulerProvider: SchedulerProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        DefaultSchedulerProvider()
    }
    /**
     * Built eagerly with its own storage, unlike the lazy managers, so onActivityPaused and
     * getComponent reach it without forcing any other manager into existence.
     */
    val dialogManager = DialogManager(DialogStorage())
    /**
     * Each factory receives this container and is then invoked; its result is cast to the concrete
     * type, so a factory returning another type fails with ClassCastException on the first read of
     * the property.
     */
    val encryptionManager: PrefsCipher by lazy { PrefsCipherFactory(this)() as PrefsCipher }
    val serverConfigManager: ServerConfigManagerImpl by lazy { ServerConfigManagerFactory(this)() as ServerConfigManagerImpl }
    val statsManager: TtsManager by lazy { TtsManagerFactory(this)() as TtsManager }
    private val protocolClient: ProtocolClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ProtocolClient(this)
    }
    private val networkUsageService: NetworkUsageService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        NetworkUsageService(this)
    }
    /**
     * The SSE event gateway, resolved from Koin on first use.
     */
    val sessionManager: EmergencyController by lazy { KoinPsLookup(this)() as EmergencyController }
    /**
     * The factory object itself serves as the initializer, so these are Lazy holders rather than
     * delegated properties; callers read value, which runs the factory once under the default
     * synchronized mode.
     */
    val sessionLazy = lazy(ChannelMessageHandlerFactory(this))
    val callLazy = lazy(UserStateHandlerFactory(this))
    val pushLazy = lazy(UsageListenerFactory(this))
    val scheduleLazy: Lazy<ProgressSourceBuilder> = lazy { KoinWbLookup(this)() as ProgressSourceBuilder }
    /**
     * Koin's inject() returns a Lazy, so the lookup happens only when value is first read, not
     * while the container is being constructed.
     */
    val ioRunnerLazy: Lazy<ClassResolver> = inject()
    /**
     * The runner of the start-up jobs StartupTask queues; ShutdownTask drops what is still waiting.
     */
    val ioRunner: BackgroundTasks get() = BackgroundTasks
    val featureManager: FeatureManager by lazy { FeatureManagerFactory(this)() as FeatureManager }
    val connectionManager: ReconnectLoop by lazy { ReconnectLoopFactory(this)() as ReconnectLoop }
    val messageManager: FileTransferManager by lazy { FileTransferManagerFactory(this)() as FileTransferManager }
    val userManager: UserManagerImpl by lazy { UserManagerFactory(this)() as UserManagerImpl }
    /**
     * Created eagerly from the context together with the other non-lazy fields, before the init
     * block runs.
     */
    val gsmSignalMonitor = CellSignalMonitor(context)
    /**
     * No cast is needed here because the factory's result is already typed as SoundController.
     */
    val mediaEngine: SoundController by lazy { CallManagerFactory(this)() }
    val channelManager: ChannelManager by lazy { ChannelManagerFactory(this)() as ChannelManager }
    private val bandwidthService: BandwidthServiceImpl by lazy { BandwidthServiceImpl(this) }
    val pttManager: PttManager by lazy { PttManagerFactory(this)() as PttManager }
    private val statsService: TrafficStatsRecorderService by lazy {
        TrafficStatsRecorderService(context, this)
    }
    val notificationService: NotificationSender by lazy { NotificationSenderFactory(this)() as NotificationSender }
    val versionManager: UpdateManager by lazy { UpdateManagerFactory(this)() as UpdateManager }
    val statsPushService: StoreService by lazy { StoreService() }
    val sessionService: SessionManager by lazy { SessionManagerFactory(this)() as SessionManager }
    val licenseService: DeviceStatusImpl by lazy { DeviceStatusImpl() }
    val trafficStatsRecorder: TrafficStatsRecorder by lazy { NetworkUsageFactory(this)() as TrafficStatsRecorder }
    private val callService: CallStateActions by lazy { CallStateStoreFactory() as CallStateActions }
    val videoService: VideoContract by lazy { StreamControllerFactory(this)() as VideoContract }
    val locationService: LocationTracker by lazy { JobFactory(this)() as LocationTracker }

    init {
        // Initializers run in declaration order, so by the time this trace runs, dialogManager and
        // gsmSignalMonitor already exist while the lazy managers are still unbuilt.
        EventBus.trace { "created" }
    }

    private val emergencyManager: EmergencyManager by lazy { EmergencyManager(this) }

    /**
     * Only sends a local broadcast with the kicked-from-server action; it does not itself touch
     * managers or observers, and whatever handles the broadcast does the rest.
     */
    override fun stop() {
        context.sendLocalBroadcast(Intent("com.norvivex.flex.action.kicked_from_server"))
    }

    /**
     * The main screen went to the background (its onPause): from now on a dialog added is only
     * registered, not launched, until the screen's onResume brings the dialogs to the front again.
     */
    fun onActivityPaused() {
        dialogManager.inFront = false
    }

    override fun start() {
        // Reading connectionManager builds the reconnect loop on the first call, then asks it to
        // notify its connection state.
        connectionManager.notifyConnection()
    }

    /**
     * Matches by exact Class equality, not assignability, so asking for a subtype or an unlisted
     * interface of a stored object throws. Two keys lead to the same connectionManager. The cast
     * to T is unchecked because of erasure, so a mismatch surfaces at the caller's assignment. For
     * example, getComponent(SoundControl::class.java) returns mediaEngine and builds it on the
     * first call.
     */
    override fun <T : BaseController?> getComponent(clazz: Class<T>): T {
        return when {
            clazz == DialogController::class.java -> dialogManager as T
            clazz == ConnectionManager::class.java -> connectionManager as T
            clazz == ConnectionManagerImpl::class.java -> connectionManager as T
            clazz == ChannelManager::class.java -> channelManager as T
            clazz == UserManager::class.java -> userManager as T
            clazz == FeatureManager::class.java -> featureManager as T
            clazz == PlaybackController::class.java -> pttManager as T
            clazz == SoundControl::class.java -> mediaEngine as T
            clazz == NotificationSender::class.java -> notificationService as T
            clazz == SettingsStore::class.java -> serverConfigManager as T
            clazz == FileTransferService::class.java -> messageManager as T
            clazz == UpdateService::class.java -> versionManager as T
            clazz == CipherSettings::class.java -> encryptionManager as T
            clazz == SpeechController::class.java -> statsManager as T
            clazz == StoreManager::class.java -> statsPushService as T
            clazz == SessionController::class.java -> sessionService as T
            clazz == DeviceStatus::class.java -> licenseService as T
            clazz == CellSignalMonitor::class.java -> gsmSignalMonitor as T
            clazz == CallStateActions::class.java -> callService as T
            clazz == VideoContract::class.java -> videoService as T
            clazz == LocationSource::class.java -> locationService as T
            else -> throw RuntimeException("Service manager class not found: ${clazz.name}")
        }
    }

    override fun isRunning(): Boolean = ready

    /**
     * Returns the lazily built trafficStatsRecorder, so the first read constructs it through its
     * factory.
     */
    override val networkStatus: TrafficStatsRecorder
        get() = trafficStatsRecorder

    /**
     * Kind 0 is the full reset: server config, channel list and users are cleared. Kind 2 keeps
     * the server config and calls the lighter reset and cleanLight instead. Kind 4 only tells the
     * media owner and PTT that the connection is lost. Any other kind skips straight to the
     * connection manager. In every case updateState runs after the resets, so the connection
     * manager receives the event with the managers already reset.
     */
    override fun dispatch(kind: Int, value: Int, vararg protocols: Any?) {
        when (kind) {
            0 -> {
                // Takes the first TransportHandler among the extra arguments and ignores any
                // others, or null if none is passed. For example, dispatch(2, v, handler, "x")
                // gives transport = handler, and cleanUp receives that same value.
                val transport = protocols.filterIsInstance<TransportHandler>().firstOrNull()
                serverConfigManager.clean()
                mediaEngine.cleanUp(transport)
                channelManager.clearChannels()
                userManager.clean()
                pttManager.resetPtt()
                notificationService.clean()
                featureManager.clean()
            }

            2 -> {
                val transport = protocols.filterIsInstance<TransportHandler>().firstOrNull()
                mediaEngine.cleanUp(transport)
                channelManager.reset()
                userManager.cleanLight()
                pttManager.resetPtt()
                notificationService.clean()
                featureManager.clean()
            }

            4 -> {
                mediaEngine.owner.onConnectionLost()
                pttManager.onConnectionLost()
            }
        }

        // The spread operator passes the original vararg array through unchanged, including any
        // items that are not TransportHandler.
        connectionManager.updateState(kind, value, *protocols)
    }

    /**
     * No screen of this app registers a data request with the container, so there is nothing held
     * under requester to drop or announce; the call is traced only.
     */
    override fun removeDataRequest(requester: Int, notify: Boolean) {
        EventBus.trace { "removeDataRequest: requester=$requester notify=$notify" }
    }

    fun submitRequest(config: ConnectionConfig) {
        // Reading connectionManager here builds it if no earlier call has done so.
        EventBus.trace { "connect" }
        connectionManager.connect(config)
    }

    /**
     * The checks are independent, so an observer that implements several listener interfaces lands
     * in every matching map, while one that implements none is traced but stored nowhere.
     */
    override fun registerObserver(observer: BaseListener) {
        EventBus.trace { "registerObserver" }
        if (observer is ConnectionListener) {
            sConnectionObservers[observer] = observer
        }

        if (observer is ChannelListener) {
            sChannelObservers[observer] = observer
        }

        if (observer is UserListListener) {
            sUserObservers[observer] = observer
        }

        if (observer is FeatureStateListener) {
            sFeatureObservers[observer] = observer
        }

        if (observer is PlaybackListener) {
            sPttObservers[observer] = observer
        }

        if (observer is NotificationHandler) {
            sNotificationObservers[observer] = observer
        }

        if (observer is ServerConfigListener) {
            sServerConfigObservers[observer] = observer
        }

        if (observer is VersionListener) {
            sVersionObservers[observer] = observer
        }

        if (observer is CipherListener) {
            sEncryptionObservers[observer] = observer
        }

        if (observer is SoundEventCallback) {
            sAudioOservers[observer] = observer
        }

        if (observer is VideoView) {
            sVideoOservers[observer] = observer
        }

        if (observer is LocationSink) {
            locationObservers[observer] = observer
        }
    }

    /**
     * Removes the observer from all twelve maps whatever its type; removing a key that a map does
     * not hold has no effect. Unlike registration, this call is not traced.
     */
    override fun unregisterObserver(observer: BaseListener) {
        sConnectionObservers.remove(observer)
        sChannelObservers.remove(observer)
        sUserObservers.remove(observer)
        sFeatureObservers.remove(observer)
        sPttObservers.remove(observer)
        sNotificationObservers.remove(observer)
        sServerConfigObservers.remove(observer)
        sVersionObservers.remove(observer)
        sEncryptionObservers.remove(observer)
        sAudioOservers.remove(observer)
        sVideoOservers.remove(observer)
        locationObservers.remove(observer)
    }

    /**
     * The merged local and remote emergency streams are filtered to true values, so action runs
     * once for each true emitted by either source. For example, local emitting false and then
     * remote emitting true runs it once. Stream errors go to the main crash reporter handler
     * instead of the action.
     */
    override fun post(action: () -> Unit) {
        EventBus.trace { "stopCallOnEmergency" }
        FeatureWrapper(EmergencyManager::class.java).withFeature { feature ->
            disposable?.dispose()
            disposable = feature.observeLocalEmergency()
                .mergeWith(feature.observeRemoteEmergency())
                .filter { it }
                .subscribe({ action() }, UncaughtErrorHandler.crashReporterMain)
        }
    }

    // Observers

    inner class ConnectionObserver : ConnectionListener {
        /**
         * Each inner observer is one listener that relays every callback, unchanged, to all values
         * of its matching map. The order follows the map's iteration, not registration order, and
         * an exception from one observer stops forEach before the observers after it.
         */
        override fun onConnectionChanged(state: ConnectionInfo) {
            sConnectionObservers.values.forEach {
                it.onConnectionChanged(state)
            }
        }
    }

    inner class AudioObserver : SoundEventCallback {
        override fun onSoundConfigured(now: Int, enabled: Boolean, stage: Int, audioRouting: Boolean) {
            sAudioOservers.values.forEach {
                it.onSoundConfigured(now, enabled, stage, audioRouting)
            }
        }
    }

    inner class EncryptionObserver : CipherListener {
        override fun onEncryptionChanged(isEncrypted: Boolean) {
            sEncryptionObservers.values.forEach {
                it.onEncryptionChanged(isEncrypted)
            }
        }
    }

    inner class ServerConfigObserver : ServerConfigListener {
        /**
         * The settings are written before the fan-out, so observers reading the stored address
         * during this callback already see the new one; a null value is stored through orEmpty(),
         * and other keys skip storage.
         */
        override fun onServerConfigChanged(key: String, value: String?) {
            // The REST gateway's address stays in the settings for what reads it there (the update
            // checks, before login too, and the task attachment uploads).
            if (key == "srv_uri") storage.setSrvUri(value.orEmpty())
            sServerConfigObservers.values.forEach {
                it.onServerConfigChanged(key, value)
            }
        }
    }

    inner class FeatureObserver : FeatureStateListener {
        override fun onFeatureStateChanged(feature: ItemSource?, active: Boolean) {
            sFeatureObservers.values.forEach {
                it.onFeatureStateChanged(feature, active)
            }
        }
    }

    inner class ChannelObserver : ChannelListener {
        /**
         * The four channel callbacks and onPermissionUpdated each forward to the same
         * sChannelObservers map with their arguments untouched.
         */
        override fun onChannelAdded(channel: Channel2) {
            sChannelObservers.values.forEach {
                it.onChannelAdded(channel)
            }
        }

        override fun onChannelRemoved(channel: Channel2) {
            sChannelObservers.values.forEach {
                it.onChannelRemoved(channel)
            }
        }

        override fun onChannelUpdated(channel: Channel2) {
            sChannelObservers.values.forEach {
                it.onChannelUpdated(channel)
            }
        }

        override fun onListUpdated() {
            sChannelObservers.values.forEach {
                it.onListUpdated()
            }
        }

        override fun onPermissionUpdated() {
            sChannelObservers.values.forEach {
                it.onPermissionUpdated()
            }
        }
    }

    inner class UserObserver : UserListListener {
        /**
         * Every user callback, including the nullable-user ones, passes its argument through
         * unchanged, null included.
         */
        override fun onCurrentUserUpdate() {
            sUserObservers.values.forEach {
                it.onCurrentUserUpdate()
            }
        }

        override fun onListUpdated() {
            sUserObservers.values.forEach {
                it.onListUpdated()
            }
        }

        override fun onUserAdd(user: UserProfile2?) {
            sUserObservers.values.forEach {
                it.onUserAdd(user)
            }
        }

        override fun onUserRemove(user: UserProfile2?) {
            sUserObservers.values.forEach {
                it.onUserRemove(user)
            }
        }

        override fun onUserUpdate(user: UserProfile2?) {
            sUserObservers.values.forEach {
                it.onUserUpdate(user)
            }
        }
    }

    inner class NotificationObserver : NotificationHandler {
        // Observers are only notified when the sender is known
        override fun onConfigNotification(type: String, data: HashMap<String, String>?, sender: UserProfile2?) {
            // The filter's test never looks at the observer, so a null sender drops every observer
            // and a known sender keeps them all. Because filter builds a new list, the forEach
            // runs over a snapshot of the map.
            sNotificationObservers.values
                .filter { sender != null }
                .forEach {
                    it.onConfigNotification(type, data, sender)
                }
        }

        /**
         * The same sender rule applies to binary payloads; the byte array is handed to each
         * observer as-is, not copied.
         */
        override fun onDataNotification(type: String, data: ByteArray, sender: UserProfile2?) {
            sNotificationObservers.values
                .filter { sender != null }
                .forEach {
                    it.onDataNotification(type, data, sender)
                }
        }
    }

    inner class PttObserver : PlaybackListener {
        override fun onStateChanged(state: PlaybackState) {
            sPttObservers.values.forEach {
                it.onStateChanged(state)
            }
        }
    }

    inner class VersionObserver : VersionListener {
        override fun onVersionChanged() {
            sVersionObservers.values.forEach {
                it.onVersionChanged()
            }
        }
    }

    inner class VideoObserver : VideoView {
        /**
         * Every registered view receives the same mode and state pair in a single pass.
         */
        override fun setMode(mode: VideoContract.VideoMode, state: VideoContract.VideoState) {
            sVideoOservers.values.forEach {
                it.setMode(mode, state)
            }
        }
    }

    inner class LocationObserver : LocationSink {
        override fun onAvailabilityChanged(available: Boolean) {
            locationObservers.values.forEach {
                it.onAvailabilityChanged(available)
            }
        }

        /**
         * Both location callbacks hand the same Location instance to each observer, so an observer
         * that modifies it affects the ones after it.
         */
        override fun onLocationReceived(location: Location) {
            locationObservers.values.forEach {
                it.onLocationReceived(location)
            }
        }

        override fun onGpsEnabledChanged(enabled: Boolean) {
            locationObservers.values.forEach {
                it.onGpsEnabledChanged(enabled)
            }
        }

        override fun onLocationUpdated(location: Location) {
            locationObservers.values.forEach {
                it.onLocationUpdated(location)
            }
        }
    }

    /**
     * Shows the progress of an app update download in one notification, replaced by a
     * notification of the finished file once the download is complete.
     */
    inner class UpdateNotifier : app.update.UpdateNotifier {
        private var resources: android.content.res.Resources? = null
        /**
         * Until configure runs this stays null, and the safe calls make show, notify and cancel do
         * nothing.
         */
        private var notificationManager: android.app.NotificationManager? = null

        override fun configure(resources: android.content.res.Resources, notificationManager: android.app.NotificationManager) {
            this.resources = resources
            this.notificationManager = notificationManager
        }

        override fun show(context: Context, version: String, fileName: String) {
            // Posted under the same id as the progress notification, so it replaces that ongoing
            // bar. Because it is not ongoing and auto-cancels, the user can dismiss it or tap it
            // away.
            val notification = androidx.core.app.NotificationCompat.Builder(context, "norvivex")
                .setSmallIcon(com.norvivex.flex.ptt100.R.drawable.ic_notif_download)
                .setContentTitle(context.getString(com.norvivex.flex.ptt100.R.string.update_downloaded_title, version))
                .setContentText(fileName)
                .setAutoCancel(true)
                .build()
            notificationManager?.notify(UPDATE_NOTIFICATION_ID, notification)
        }

        override fun notify(context: Context, version: String, progress: Int) {
            // setProgress with a maximum of 100 draws a determinate bar, so progress reads as a
            // percentage; notify(ctx, v, 42) shows 42 of 100. Ongoing keeps it from being swiped
            // away, and only-alert-once keeps repeated updates under the same id silent after the
            // first.
            val notification = androidx.core.app.NotificationCompat.Builder(context, "norvivex")
                .setSmallIcon(com.norvivex.flex.ptt100.R.drawable.ic_notif_download)
                .setContentTitle(context.getString(com.norvivex.flex.ptt100.R.string.update_download_title, version))
                .setProgress(100, progress, false)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .build()
            notificationManager?.notify(UPDATE_NOTIFICATION_ID, notification)
        }

        override fun cancel() {
            // Because both notifications share one id, this removes whichever of the two is
            // currently showing.
            notificationManager?.cancel(UPDATE_NOTIFICATION_ID)
        }

        override fun notifyUpdateAvailable() {
            // A fresh VersionObserver still refers to this container's map, so every registered
            // VersionListener hears about the update.
            VersionObserver().onVersionChanged()
        }
    }
}

/**
 * This single id is shared by show, notify and cancel, which is why each of those calls replaces
 * or removes the notification posted by the others.
 */
private const val UPDATE_NOTIFICATION_ID = 0x7570
