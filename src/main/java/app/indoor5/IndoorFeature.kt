/*
 * Runs the indoor positioning feature. initialize builds the beacon scanner, the gateway over the
 * emergency controller, the presenters and the positions repository, picks a map mode from the
 * current user's config, and subscribes to config and count streams. Location and level server
 * events reach the map presenter through the bus listener. Connection state starts or stops beacon
 * scanning, and a changed fixed-beacons flag at synchronisation restarts the whole feature. Most
 * collaborators are lateinit and set only in initialize, so initialize must run before the
 * scanning, presenter and disposal calls.
 */
package app.indoor5

import android.content.Context
import android.os.Bundle
import app.indoor2.LocationSource as BeaconCase
import app.indoor2.DeepMapPresenter
import app.indoor2.LocationStackStore
import app.indoor2.OtherPositionsPresenter
import app.indoor2.SafeFileSource
import app.indoor2.FragmentSwitch
import app.indoor2.TrainingPresenter
import app.indoor2.TrainingStatusProvider
import app.connect.AppComponentHolder
import app.connect.BusListener
import app.connect.ClientRegistry
import app.dialog.IndoorFragment
import app.emergency4.EmergencyController
import app.listing.IndoorTrainPresenter
import app.errors.AssetFileProvider
import app.errors.IndoorGateway
import app.errors.IndoorPositionsRepoImpl
import app.errors.TrainingPointRepository
import app.feature3.ActionItem
import app.feature3.ActionItemAdapter
import app.feature3.ActionItemBuilder
import app.feature3.FeatureOrder
import app.feature3.FeatureView
import app.feature3.ItemDetails
import app.feature3.ItemSource
import app.config.ConfigHelper
import app.config.FeatureFlags
import app.connection3.ConnectionInfo
import app.connection3.ConnectionManager
import app.users2.UserManager
import app.rx.DefaultSchedulerProvider
import util.Disposables
import app.callbacks4.GatewayHandler
import app.features3.FeatureManager
import download.EventBus
import callbacks.PermissionCallback
import settings.SettingsStore
import store.StoreManager
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.connectiongateway.retrofit.sse.dto.Event.LEVEL_CREATE
import com.norvivex.connectiongateway.retrofit.sse.dto.Event.LEVEL_DELETE
import com.norvivex.connectiongateway.retrofit.sse.dto.Event.LEVEL_UPDATE
import com.norvivex.connectiongateway.retrofit.sse.dto.Event.LOCATION_DELETE
import com.norvivex.connectiongateway.retrofit.sse.dto.Event.LOCATION_UPDATE
import com.norvivex.flex.AppLog.BeaconFilter
import com.norvivex.flex.AppLog.LocationSource as LocationMode
import com.norvivex.flex.ptt100.R
import indoor.beacons.BeaconScanner
import io.reactivex.Observable
import app.scheduler.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import kotlin.UninitializedPropertyAccessException
import location2.LocationSink
import location2.LocationSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.concurrent.TimeUnit
import app.functions.IndoorMarkersPresenter as IndoorMapPresenter
import app.indoor3.LocationTracker as TrainingEnabled
import app.indoor3.TrackingController as PositionNotifier
import features.indoor.view.DataSource as MapDataCase
import features.indoor.view.FragmentNavigator as ChangeView
import features.indoor.view.SeriesView as UserLocating
import features.indoor.view.TextProvider as FileCase
import indoor.training.IndoorMapView as IndoorPositionsRepo

/**
 * Koin's inject delegates resolve lazily, on first access, so the injected fields below need a
 * started Koin context only when first read.
 */
class IndoorFeature : ItemSource, KoinComponent {

    val emergencyRepo by inject<EmergencyController>()
    private val sessionManager by inject<FeatureManager>()
    val locationTracker by inject<LocationSource>()
    val preferencesRepo by inject<SettingsStore>()
    val settingsRepo by inject<UserManager>()
    private val lifecycleInit by inject<PermissionCallback>()
    /**
     * Starts at 0 and then takes each pending count from the emergency controller on the main
     * thread; a new subscriber gets the latest value at once.
     */
    @JvmField internal val pendingCount = BehaviorSubject.createDefault<Int>(0)
    /**
     * These are the same five events the bus listener acts on; getChildren returns this list.
     */
    private val sseEvents = arrayOf(LOCATION_DELETE, LEVEL_CREATE, LEVEL_UPDATE,  LEVEL_DELETE, LOCATION_UPDATE).asList()

    private var iBeaconBusy = false // Should not start scanning if iBeacon is busy
    /**
     * Set by startScanning and cleared by stopScanning. It is set even when the user lacks
     * isAllowIsl and nothing gets configured, so a later stopScanning still stops the scanners and
     * resets the repository.
     */
    private var scanning = false
    private lateinit var signalSniffer: BeaconScanner
    private lateinit var networkRepo: IndoorGateway
    private lateinit var filesRepo: AssetFileProvider
    lateinit var userPresenter: IndoorMapPresenter
    lateinit var trainPresenter: IndoorTrainPresenter
    /**
     * Stays null until initialize builds it, so getDefaultItem returns null before then;
     * onStateChanged reads its isAlwaysShown to detect a changed flag.
     */
    private var featureConfig: ActionItemAdapter? = null


    // Cases
    lateinit var notifyUserCase: PositionNotifier
    lateinit var userLocatingCase: UserLocating
    /**
     * Created only in a deep map mode that is not the demo deep map. Otherwise it stays null: the
     * positions repository receives null, and dispose2 skips it.
     */
    private var beaconCase: BeaconCase? = null
    lateinit var mapDataCase: MapDataCase
    lateinit var changeViewCase: ChangeView
    private lateinit var fileCase: FileCase
    lateinit var trainingEnabledCase: TrainingEnabled

    // Repo
    lateinit var indoorPositionsRepo: IndoorPositionsRepo

    /**
     * Set once in initialize; the zoom stream merged from "3dmp" and "dmmp" passes values only
     * while this is a deep map mode.
     */
    var featureMode: IndoorPositionsRepoImpl.Modes.MapMode? = null

    /**
     * Id of the level selected on the indoor map; 0 selects none, as after training stops.
     */
    val levelSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    private val disposables = CompositeDisposable()
    /**
     * Registered in initialize before the presenters exist and unregistered last in dispose2.
     * Location changes refetch the user markers, level changes refetch the levels, and all other
     * events are ignored.
     */
    private val eventBusListener = object : BusListener {
        override fun onSse(event: Event) {
            when (event) {
                LOCATION_UPDATE,
                LOCATION_DELETE -> userPresenter.tryAndFetchUserMarkers()
                LEVEL_CREATE,
                LEVEL_UPDATE,
                LEVEL_DELETE -> userPresenter.tryAndFetchLevels()
                else -> {}
            }
        }
    }

    override fun getDefaultItem() = featureConfig

    override fun isAvailable(context: Context) = true

    /**
     * One instance is registered with the component holder. A connection change without info or
     * state is dropped; GPS toggles go to the map presenter; availability changes are ignored.
     */
    private inner class ConnectionListener : LocationSink, app.connection3.ConnectionListener {
        override fun onConnectionChanged(info: ConnectionInfo?) {
            info?.state?.let { onStateChanged(it) }
        }

        override fun onGpsEnabledChanged(gpsEnabled: Boolean) {
            EventBus.log { "registerGpsReceiver gpsEnabled = $gpsEnabled" }
            userPresenter.setGpsLocation(gpsEnabled)
        }

        override fun onAvailabilityChanged(power: Boolean) {
        }
    }

    /**
     * Resolved at construction. This throws if AppComponentHolder.instance is still null.
     */
    private val stateStore: ConnectionManager? = AppComponentHolder.instance!!.getComponent(ConnectionManager::class.java)

    private val connectionListener: ConnectionListener = ConnectionListener()

    /**
     * The order matters: the gateway and the scanner must exist before the presenters and the
     * positions repository that take them. The streams subscribe last, because their callbacks use
     * indoorPositionsRepo.
     */
    override fun initialize(ctx: Context) {
        EventBus.log { "enable" }

        lifecycleInit.invoke()
        AppComponentHolder.registerObserver(eventBusListener)

        notifyUserCase = LocationStackStore()
        // The scanner takes the share interval in whole seconds; a stored "2500" gives 2.
        signalSniffer = BeaconScanner(ctx, getShareInterval())
        filesRepo = AssetFileProvider(ctx)
        networkRepo = IndoorGateway(
                emergencyRepo,
                emergencyRepo.observeEmergencyEvents(),
                emergencyRepo.observeIndoorPosition(),
                preferencesRepo.getServerId())
        userLocatingCase = OtherPositionsPresenter(signalSniffer, networkRepo, settingsRepo)

        // A user without isAllowIh gets DEFAULT. An allowed user with is3dMapDemo gets
        // DEMO_DEEP_MAP, and any other allowed user gets DEEP_MAP.
        val mapMode = if (!with(ConfigHelper) { settingsRepo.getCurrentUser().isAllowIh() }) {
            IndoorPositionsRepoImpl.Modes.MapMode.DEFAULT
        } else if (with(ConfigHelper) { settingsRepo.getCurrentUser().is3dMapDemo() }) {
            IndoorPositionsRepoImpl.Modes.MapMode.DEMO_DEEP_MAP
        } else {
            IndoorPositionsRepoImpl.Modes.MapMode.DEEP_MAP
        }
        featureMode = mapMode

        // Location updates start here, at construction, and only for a mode that is deep map but
        // not demo deep map.
        if(mapMode.isDeepMap && !mapMode.isDemoDeepMap) {
            beaconCase = BeaconCase(networkRepo).also { it.startLocationUpdates() }
        }

        mapDataCase = DeepMapPresenter(filesRepo, networkRepo, notifyUserCase)
        trainingEnabledCase = TrainingStatusProvider(settingsRepo)
        fileCase = SafeFileSource(filesRepo)
        changeViewCase = FragmentSwitch()

        userPresenter = IndoorMapPresenter(this, settingsRepo, mapMode, DefaultSchedulerProvider())
        // The database comes from the StoreManager component; the safe call passes null when that
        // component is absent.
        val trainingPointRepository = TrainingPointRepository(
                AppComponentHolder.instance!!.getComponent(StoreManager::class.java)?.getDatabase())
        val trainingPresenter: TrainingPresenter = TrainingPresenter(signalSniffer, networkRepo, trainingPointRepository)
        trainPresenter = IndoorTrainPresenter(this, trainingPresenter, trainingPointRepository)
        // The last argument is a reference bound to a new FeatureScope, so the repository can
        // subscribe to or unsubscribe from the position events itself.
        indoorPositionsRepo = IndoorPositionsRepoImpl(
                settingsRepo,
                locationTracker,
                userLocatingCase,
                beaconCase,
                mapDataCase,
                mapMode,
                with(ConfigHelper) { settingsRepo.getCurrentUser().is3dMapGpsPriority() },
                with(ConfigHelper) { settingsRepo.getCurrentUser().getMapGpsThreshold() },
                FeatureScope()::toggleSseEvents)
        // Stored as alwaysShown. onStateChanged later compares it with the current flag to tell
        // whether the configuration changed since this item was built.
        val shouldHideFeature = FeatureFlags.getUseFixedBeaconsModel()
        featureConfig = ActionItemBuilder(ctx, IndoorFeature::class.java).also {
            it.titleRes = R.string.title_activity_in_house
            it.iconRes = R.drawable.ic_indoor_inactive
            it.pressedColor = R.color.navigation_drawer_inactive
            it.normalColor = R.color.navigation_drawer_active
            it.selectedColor = R.color.navigation_drawer_active
            it.order = FeatureOrder.getOrder(IndoorFeature::class.java)
            it.alwaysShown = shouldHideFeature
            it.details = ItemDetails(IndoorFragment::class.java.name, Bundle(), false , true)
        }.build() as ActionItemAdapter

        Disposables.add(disposables,
                emergencyRepo.observePendingCount()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        pendingCount.onNext(it)
                    }
        )

        // Only "gpatd" updates whose third value is "1" pass; each then reads the GPS threshold
        // anew from the current user and applies it as the zoom. Errors are only printed.
        Disposables.add(disposables,
                settingsRepo
                    .observeUserConfig("gpatd")
                    .filter { "1" == it.third }
                    .map { with(ConfigHelper) { settingsRepo.getCurrentUser().getMapGpsThreshold() } }
                    .subscribe({ indoorPositionsRepo.setZoom(it) }, { it.printStackTrace() })
        )

        // Same key, separate subscription: whenever the user allows IH, the current
        // is3dMapGpsPriority value sets map visibility, whatever the update carried.
        Disposables.add(disposables,
                settingsRepo
                    .observeUserConfig("gpatd")
                    .filter { with(ConfigHelper) { settingsRepo.getCurrentUser().isAllowIh() } }
                    .map { with(ConfigHelper) { settingsRepo.getCurrentUser().is3dMapGpsPriority() } }
                    .subscribe({ indoorPositionsRepo.setMapVisible(it) }, { it.printStackTrace() })
        )

        // There are two triggers: a "3dmp" value of true, or any "3dmp" value for a demo user; and
        // any "dmmp" update for a demo user. Each reapplies the GPS threshold as the zoom, but
        // only in a deep map mode.
        Disposables.add(disposables,
                Observable.merge(
                        settingsRepo.observeBooleanConfig("3dmp").map { it.third }.filter { it || with(ConfigHelper) { settingsRepo.getCurrentUser().is3dMapDemo() } },
                        settingsRepo.observeUserConfig("dmmp").filter { with(ConfigHelper) { settingsRepo.getCurrentUser().is3dMapDemo() } })
                        .map { with(ConfigHelper) { settingsRepo.getCurrentUser().getMapGpsThreshold() } }
                        .filter { gpsThreshold -> featureMode?.isDeepMap == true }
                        .subscribe({ indoorPositionsRepo.setZoom(it) }, { it.printStackTrace() }))

        // The listener is registered first and then the current state is read, so a state that
        // already holds at enable starts scanning without waiting for a change; a null status or
        // state is skipped.
        AppComponentHolder.registerObserver(connectionListener)
        stateStore?.status?.state?.let {
            onStateChanged(it);
        }
        // Deep map modes add a two-minute ticker handled by GatewayHandler.KIND_27; it sits in
        // disposables, so dispose2 ends it.
        if(mapMode.isDeepMap)
            Disposables.add(disposables, Observable.interval(2, TimeUnit.MINUTES)
                    .subscribe(GatewayHandler.KIND_27, { it.printStackTrace() }))
    }

    /**
     * The subscriptions are disposed first, so no stream callback reaches the repositories being
     * stopped. If initialize did not finish, the first unset lateinit throws; the error is caught
     * and logged, and every later step is skipped, including unregistering the bus listener.
     */
    override fun dispose2() {
        EventBus.log { "disable" }
        try {
            disposables.dispose()
            indoorPositionsRepo.stop()
            AppComponentHolder.unregisterObserver(connectionListener)
            userPresenter.stop()

            userLocatingCase.startTracking()

            beaconCase?.stop()

            trainPresenter.stop()
            signalSniffer.stopScanners()
            trainingEnabledCase.stop()
            networkRepo.stop()

            AppComponentHolder.unregisterObserver(eventBusListener)
        } catch (e: UninitializedPropertyAccessException) {
            EventBus.log { "disable error $e" }
        }
    }

    /**
     * Only the Synchronised state can start scanning; every other state stops it.
     */
    fun onStateChanged(connectionState: ConnectionInfo.ConnectionState) {
        if (ConnectionInfo.ConnectionState.Synchronised == connectionState) {
            EventBus.logVerbose { "checkConnectionState Synchronised" }
            val isAlwaysShown: Boolean? = featureConfig?.isAlwaysShown
            //reset scanning if configuration is changed
            val configActual = isAlwaysShown == FeatureFlags.getUseFixedBeaconsModel()
            if (!configActual) restartFeature()
            if (configActual) startScanning()
        } else {
            EventBus.logVerbose { "checkConnectionState not Synchronised" }
            stopScanning()
        }
    }

    /**
     * Reads "il_share_interval" (default "1000"), raises anything below 1000 ms to 1000, and
     * truncates to seconds: 500 gives 1, 1000 gives 1, 2500 gives 2. A non-numeric value throws
     * from parseInt.
     */
    fun getShareInterval(): Long {
        val shareInterval =
                Integer.parseInt(preferencesRepo.getString("il_share_interval", "1000")).toLong()
        return TimeUnit.MILLISECONDS.toSeconds(if (shareInterval < 1000L) 1000L else shareInterval)
    }

    /**
     * Does nothing when the feature manager does not hold this feature; otherwise it disables and
     * then enables it.
     */
    fun restartFeature() {
        EventBus.log { "restartFeature" }
        val sm: FeatureManager = sessionManager
        if (sm.hasFeature(IndoorFeature::class.java)) {
            sm.disableFeature(IndoorFeature::class.java)
            sm.enableFeature(IndoorFeature::class.java)
        }
    }

    /**
     * stopScanning first clears the scanning flag, so startScanning runs its guard again with the
     * new busy value.
     */
    fun setIBeaconScannerBusy(y: Boolean) {
        EventBus.log { "setIBeaconScannerBusy: busy=$y" }
        iBeaconBusy = y
        stopScanning()
        startScanning()
    }

    fun startScanning() {
        var shareInterval: Long
        // && binds tighter than ||, so this returns when already scanning, or when iBeacon is busy
        // and the Bluetooth mode is IBEACON; a busy iBeacon with another mode still scans.
        if (scanning || iBeaconBusy && with(ConfigHelper) { settingsRepo.getCurrentUser().getBluetoothMode() } == BeaconFilter.IBEACON) return
        scanning = true
        val user = settingsRepo.getCurrentUser()
        // Without isAllowIsl the flag stays true but no scanner is configured or started.
        if (with(ConfigHelper) { user.isAllowIsl() }) {
            // A missing or unknown "il_mode" code falls back to MIXED.
            val locationSource =
                    LocationMode.byCode[preferencesRepo.getString("il_mode")] ?: LocationMode.MIXED
            val useFixedBeacons = FeatureFlags.getUseFixedBeaconsModel()
            val mode = with(ConfigHelper) { user.getBluetoothMode() }

            signalSniffer.configure(locationSource, mode, useFixedBeacons)
            // The gateway is active only under the fixed beacons model.
            networkRepo.isActive = useFixedBeacons
            shareInterval = getShareInterval()

            EventBus.logVerbose{"startScanning indoorShareInterval=$shareInterval"}
            // The scanner is reset before scanning restarts with the current interval and the
            // tracker's indoor state; the map overlays are cleared afterwards.
            signalSniffer.reset()
            signalSniffer.setScanning(shareInterval, locationTracker.isIndoor())
            indoorPositionsRepo.clearOverlays()
        }
    }

    /**
     * Does nothing unless scanning, so repeated calls only stop the scanners and reset the
     * repository once.
     */
    fun stopScanning() {
        if (scanning) {
            scanning = false
            signalSniffer.stopScanners()
            indoorPositionsRepo.reset()
        }
    }

    /**
     * Returns the five location and level events kept in sseEvents.
     */
    override fun getChildren() = sseEvents

    /**
     * No typed items for any type.
     */
    override fun <T> getTypedItems(type: T): List<FeatureView<T>>? {
        return null
    }

    /**
     * No client registry state.
     */
    override fun getState2(): ClientRegistry? {
        return null
    }

    /**
     * No action items for any context.
     */
    override fun getItemsFor(context: Any): List<ActionItem>? {
        return null
    }

    /**
     * The demo deep map of the demo map mode.
     */
    val deepMapDemoDataCase = DemoDataCase()

    /**
     * Reads mapDataCase, which initialize sets, so mapFileUris works only after initialize.
     * take(1) uses just the first level list and then completes; distinct emits each location's
     * file once even when it has several levels.
     */
    inner class DemoDataCase {
        /**
         * The downloaded map file of each demo location, in the order of the demo levels; a
         * location without a downloaded map is left out.
         */
        fun mapFileUris(): Observable<String> =
            mapDataCase.observeItems(true).take(1)
                .concatMapIterable { levels ->
                    levels.map { it.locationId }.distinct().mapNotNull { mapDataCase.getDeepMapFilePathIfDownloaded(it) }
                }
    }

    /**
     * Tells the server whether this client follows indoor positions (true subscribes to the
     * position events, false unsubscribes); the markers then come in anew with those events.
     */
    fun publishLocationsState(subscribed: Boolean) {
        // Each call builds a new FeatureScope, the same path the positions repository uses through
        // its bound reference.
        EventBus.log { "publishLocationsState subscribed=$subscribed" }
        FeatureScope().toggleSseEvents(subscribed)
    }

    /**
     * Each action receives this scope instance; subscribing or unsubscribing both go through the
     * emergency controller.
     */
    inner class FeatureScope {
        fun toggleSseEvents(subscribe: Boolean) {
            if (subscribe) {
                emergencyRepo.subscribeToEvents(SubscribeIndoorPositionAction(this))
            } else {
                emergencyRepo.subscribeToEvents(UnsubscribeIndoorPositionAction(this))
            }
        }
    }

    companion object {
        /**
         * Reads the feature's injected tracker, which resolves on first access.
         */
        fun isLocationAvailable(f: IndoorFeature): Boolean {
            return f.locationTracker.isIndoor()
        }
    }

    /**
     * Switch table over Event ordinals for the indoor SSE events: 1 location delete, 2 location
     * update, 3 level create, 4 level update, 5 level delete; every other event maps to 0.
     */
    object EventSwitchMap {
        /**
         * The array is sized by Event.values(), so every ordinal indexes in range; slots not set
         * here keep Kotlin's default of 0.
         */
        @JvmField
        val `$SwitchMap$com$norvivex$connectiongateway$retrofit$sse$dto$Event` = IntArray(Event.values().size).also {
            it[LOCATION_DELETE.ordinal] = 1
            it[LOCATION_UPDATE.ordinal] = 2
            it[LEVEL_CREATE.ordinal] = 3
            it[LEVEL_UPDATE.ordinal] = 4
            it[LEVEL_DELETE.ordinal] = 5
        }
    }

}
