package app.map5

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import app.config.ConfigHelper
import app.config.ConfigHelper.getMapMaxZoom
import app.config.ConfigHelper.getMapPenetration
import app.config.ConfigHelper.hasLocalMapTiles
import app.config.ConfigHelper.hasMapPenetration
import app.config.ConfigHelper.hasZoomLevel
import app.config.ConfigHelper.isLocalMapTilesEnabled
import app.config.UserProfile2
import app.emergency4.EmergencyController
import app.feature3.FeatureListener
import app.filecache.LevelFilter
import app.location.CalterixMapConfig
import app.map6.LocationMarkerLayer
import app.map6.MapControlView
import app.map6.MapFragment
import app.map6.MapViewProvider
import app.map7.OverlayLayers
import app.menu.RxPresenter
import app.menu.ViewLifecycle
import app.route.WaypointCreatePresenter
import app.tracking.MapListener
import app.users2.UserManager
import app.zenvenix.WelsaFenLayer
import beacon.presenter.AccountSettings
import data.positions.PositionSource
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.AppLog
import com.norvivex.flex.PreferenceStore
import com.norvivex.flex.ptt100.R
import download.EventBus
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import location2.LocationSource
import location2.LocationTracker
import markers.MarkerStore
import messages.MessageView
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Map screen presenter, kept by MapFeature for the whole session. A MapControlView attaches in
 * attachView and leaves through onViewEvent; view commands go through mapEvents and are applied
 * only while a view is attached.
 */
class MapPresenter(@JvmField val emergencyController: EmergencyController) : RxPresenter(), KoinComponent {

    val sessionRepository: UserManager = get()

    @JvmField
    val settings: PreferenceStore = get<AccountSettings>() as PreferenceStore

    @JvmField
    val locationProvider: LocationTracker = get<LocationSource>() as LocationTracker

    /** Commands for the attached view. */
    @JvmField
    val mapEvents: PublishSubject<(MapControlView) -> Unit> = PublishSubject.create()

    /** Changes of the map settings, turned into view calls while a view is attached. */
    @JvmField
    val viewEvents: PublishSubject<MapViewEvent> = PublishSubject.create()

    val mapReadySubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * False once the route being drawn has been reset to its single start point.
     */
    val activeState: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val mapConfig: BehaviorSubject<CalterixMapConfig> = BehaviorSubject.create()
    val followSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    @JvmField
    var markerStore: MarkerStore? = null

    @JvmField
    var overlayLayers: OverlayLayers? = null

    @JvmField
    var messageView: MessageView? = null

    @JvmField
    var mapEngineLoading = false

    @JvmField
    var subscribed = false

    @JvmField
    var itemsLoaded = false

    @JvmField
    var followedUser: UserProfile2? = null

    /**
     * The app's feature manager, looked up on first use; the map shortcut asks it whether the
     * map feature is loaded.
     */
    @JvmField
    val vehicleLazy: Lazy<app.features3.FeatureManager?> =
        lazy { app.connect.AppComponentHolder.instance!!.getComponent(app.features3.FeatureManager::class.java) }

    var welsaFenLayer: WelsaFenLayer? = null

    /**
     * The grid drawn over the map, set by the map screen once its map view exists.
     */
    var geofenceLayer: app.map7.GeometryLayerController? = null
    var routeLayer: LocationMarkerLayer? = null
    val waypointPresenter: WaypointCreatePresenter by lazy { WaypointCreatePresenter(this, emergencyController) }
    var selectedUser: UserProfile2? = null
    var lastLocation: Location? = null
    var navigationMode = false
    var attached = false
    var welsaFenRunning = false
    var locked = false
    /** The users layer switch of the map menu; see UserOverlayController. */
    val userOverlayController = UserOverlayController()
    var followAllowed = false
    var isFollowSelected = false
    var actionListener: FeatureListener? = null
    var selectionCallback: MapListener.SelectionCallback? = null
    var levelFilter: LevelFilter = LevelFilter.DEFAULT

    val activeColor: Int = ContextCompat.getColor(get<Context>(), R.color.navigation_drawer_active)
    val normalColor: Int = ContextCompat.getColor(get<Context>(), R.color.navigation_drawer_inactive)

    private var view: MapControlView? = null
    private var mapViewProvider: MapViewProvider? = null
    private val viewDisposables = CompositeDisposable()
    private var zones: io.reactivex.disposables.Disposable? = null

    /** The users' positions as the gateway reports them, e.g. for the position info dialog. */
    fun positionTracker(): PositionSource = get()

    override fun init() {
        mapReadySubject.onNext(false)
    }

    override fun stop() {
        super.stop()
        viewDisposables.clear()
    }

    /**
     * Subscribes the view to mapEvents and viewEvents and the profile settings that drive the map
     * (max zoom "zmlvl", local tiles "lclmp", map engine "mpen").
     */
    fun attachView(view: MapControlView, provider: MapViewProvider, arguments: Bundle?, callback: MapListener.SelectionCallback) {
        check(!attached) { "view already attached" }
        this.view = view
        mapViewProvider = provider
        selectionCallback = callback
        attached = true
        viewDisposables.add(mapEvents.subscribe { action -> this.view?.let(action) })
        viewDisposables.add(viewEvents.subscribe(::applyViewEvent))
        viewDisposables.add(
            sessionRepository.observeUserConfig("zmlvl").map { it.second }
                .filter { sessionRepository.getCurrentUser().hasZoomLevel() }
                .map { sessionRepository.getCurrentUser().getMapMaxZoom(settings) }
                .subscribe(MapEventRelay(this, 1))
        )
        viewDisposables.add(
            sessionRepository.observeUserConfig("lclmp").map { it.second }
                .filter { sessionRepository.getCurrentUser().hasLocalMapTiles() }
                .map { sessionRepository.getCurrentUser().isLocalMapTilesEnabled(settings) }
                .subscribe(MapSettingRelay(this, 1))
        )
        viewDisposables.add(
            sessionRepository.observeUserConfig("mpen").map { it.second }
                .filter { sessionRepository.getCurrentUser().hasMapPenetration() }
                .map { sessionRepository.getCurrentUser().getMapPenetration(settings) ?: settings.getMapEngine() }
                .subscribe { engine -> mapEngineLoading = true; MapEventRelay(this, 2).accept(engine) }
        )
        // The saved waypoints, which the waypoint layer of the shown map draws once they come.
        viewDisposables.add(
            emergencyController.observeCurrentCall()
                .switchMap { it.profileService.fetchWaypoints() }
                .map { it.waypoints }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(app.scheduler.AndroidSchedulers.mainScheduler())
                .subscribe(app.call.flow.SwitchingCallback(waypointPresenter, 10), app.functions.ErrorFunction.handleError)
        )
        showZones()
        mapEvents.onNext(ViewSetSubtitleAction(this))
        mapEvents.onNext(ViewSetTitleAction(this))
        lastLocation?.let { mapEvents.onNext(ViewSetLocationAction(it)) }
        mapReadySubject.onNext(true)
        // A user or guard tour named in the arguments is shown once the view is attached.
        arguments?.takeIf { it.containsKey(MapFragment.KEY_USER_ID) }?.let { selectUser(it.getInt(MapFragment.KEY_USER_ID)) }
        arguments?.takeIf { it.containsKey(MapFragment.KEY_WELSA_FEN_ID) }?.let { setWelsaFenEnabled(true, it.getInt(MapFragment.KEY_WELSA_FEN_ID)) }
    }

    /** The owning view is gone: its subscriptions end and commands are no longer applied. */
    override fun onViewEvent(view: Any) {
        super.onViewEvent(view)
        if (view !== this.view) return
        viewDisposables.clear()
        this.view = null
        mapViewProvider = null
        selectionCallback = null
        attached = false
        mapReadySubject.onNext(false)
    }

    private fun applyViewEvent(event: MapViewEvent) {
        val view = view ?: return
        when (event) {
            is FlagChanged -> view.setNightMode(event.flag)
            is MaxZoomChanged -> view.setFloorIndex(event.maxZoom)
            is LocalTilesChanged -> view.setViewSelected(event.useLocalTiles)
            is MapEngineChanged -> ViewSetTargetAction(event.mapEngine).invoke(view)
        }
    }

    fun onMbatChanged() {
        val token = ConfigHelper.getConfiguredMapboxToken()
        mapEvents.onNext { it.setTitle(token) }
    }

    /** Rebuilds the shown map, e.g. after its lighting setting changed. */
    fun connect() {
        mapEvents.onNext { it.hideProgress() }
    }

    /** Flips the stored night mode and shows the map in the new mode. */
    fun toggleNightMode() {
        val nightMode = !settings.isMapNightMode()
        settings.setMapNightMode(nightMode)
        mapEvents.onNext { it.setFullscreen(nightMode) }
    }

    fun goToCoordinates(latitude: Double, longitude: Double) {
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
        }
        lastLocation = location
        mapEvents.onNext(ViewMoveToLocationAction(location, this))
    }

    /** Centres the map on the "lat"/"lon" extras of a launch intent, when both are there. */
    fun setMapCenter(extras: Bundle) {
        if (extras.containsKey("lat") && extras.containsKey("lon")) {
            goToCoordinates(extras.getDouble("lat"), extras.getDouble("lon"))
        }
    }

    fun centerOnCurrentUser() {
        val location = sessionRepository.getCurrentUser().location
        if (location == null) {
            mapEvents.onNext { it.showError() }
            return
        }
        EventBus.logDebug(CenterUserLogger(this))
        mapEvents.onNext(ViewMoveToUserAction(location, this))
    }

    /**
     * Writes what the shown map really uses back to the presenter's view events when it differs
     * from the settings.
     */
    fun syncMapPreferences(mapType: AppLog.MapProvider, maxZoom: Int, isLocalTiles: Boolean) {
        val user = sessionRepository.getCurrentUser()
        val engine = user.getMapPenetration(settings) ?: settings.getMapEngine()
        if (engine != mapType) viewEvents.onNext(MapEngineChanged(engine))
        val zoom = user.getMapMaxZoom(settings)
        if (zoom != maxZoom) viewEvents.onNext(MaxZoomChanged(zoom))
        val localTiles = user.isLocalMapTilesEnabled(settings)
        if (localTiles != isLocalTiles) viewEvents.onNext(LocalTilesChanged(localTiles))
    }

    /**
     * The zones, which the zone layer of the shown map draws (MapStateRelay 0); once drawn, the
     * Geozones switch counts as on (MapReadyGate) and the items as loaded.
     */
    private fun showZones() {
        // A new request replaces the one before it.
        zones?.let { viewDisposables.remove(it) }
        zones = emergencyController.observeCurrentCall()
            .switchMap { it.profileService.fetchZones() }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(app.scheduler.AndroidSchedulers.mainScheduler())
            .doOnNext(MapStateRelay(this, 1))
            .doOnNext(MapReadyGate(this))
            .subscribe(MapStateRelay(this, 0), app.functions.ErrorFunction.handleError)
            .also { viewDisposables.add(it) }
    }

    /** The Geozones switch: off takes the zones off the map, on (from off) draws them again. */
    fun setUserTracking(enabled: Boolean) {
        val switchedOn = enabled && !subscribed
        subscribed = enabled
        markerStore?.let { if (!enabled) it.clear() }
        if (switchedOn && attached) showZones()
    }

    fun setWelsaFenEnabled(enabled: Boolean, welsaFenId: Int?) {
        welsaFenRunning = enabled
        val layer = welsaFenLayer ?: return
        if (!enabled) {
            layer.clear()
            return
        }
        if (welsaFenId != null) SelectUserCallback(this, welsaFenId).invoke()
    }

    /** Selects the user with this id and moves the map to the user's location, when known. */
    fun selectUser(userId: Int) {
        val user = sessionRepository.getUserById(userId) ?: return
        selectedUser = user
        val location = user.location
        EventBus.logDebug(SelectUserLogger(userId, location, this))
        if (location != null) {
            lastLocation = location
            mapEvents.onNext(ViewShowUserAction(location, this))
        }
        if (followAllowed) followedUser = user
        updateFollowState()
        followSubject.onNext(true)
    }

    fun toggleFollowMode() {
        followAllowed = !followAllowed
        if (!followAllowed) followedUser = null
        updateFollowState()
        followSubject.onNext(true)
    }

    /** Enters or leaves navigation mode; follow mode is not offered while navigating. */
    fun toggleNavigationMode(enabled: Boolean) {
        navigationMode = enabled
        updateFollowState()
    }

    fun updateFollowState() {
        isFollowSelected = followAllowed && followedUser != null && !navigationMode
        mapEvents.onNext { it.setGridMode(isFollowSelected) }
    }

    fun applyLevelFilter(filter: LevelFilter) {
        levelFilter = filter
        if (filter.enabled) mapEvents.onNext(ViewSetIndexAction(filter.level))
    }

    /** Picks the floor carried in the location extras, if any. */
    fun setFloorFromLocation(view: MapControlView, location: Location) {
        val extras = location.extras ?: return
        if (extras.containsKey("floor")) view.setZoomLevel(extras.getInt("floor"))
    }

    /** Switch tables over Event ordinals: 1 update, 2 create, 3 delete of a zone. */
    object SwitchMaps {
        @JvmField
        val `$SwitchMap$com$norvivex$flex$selection$SelectionStore` = IntArray(Event.values().size).also {
            it[Event.ZONE_UPDATE.ordinal] = 1
            it[Event.ZONE_CREATE.ordinal] = 2
            it[Event.ZONE_DELETE.ordinal] = 3
        }
    }
}
