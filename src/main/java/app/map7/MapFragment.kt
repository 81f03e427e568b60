/*
 * Hosts a Mapbox map view and carries out the map presenter's commands on it. Most commands are
 * posted through getMapAsync with a callback object, so they run only once the map is ready, and
 * they are skipped while no view exists. The view model is chosen lazily from the arguments, and
 * the typed getters cast it. Token problems, found in setTitle or on a 401 response, flow through
 * tokenErrorSubject and become throttled toasts. Each lifecycle event of the fragment is passed on
 * to the map view.
 */
package app.map7

import android.content.Context
import android.content.SharedPreferences
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.rx.handlers.DispatchAction as DisposeAction
import app.ui.showToast
import app.ui.showToastResId
import app.call.flow.ActionDispatcher
import app.config.ConfigHelper
import app.config.UserProfile2
import app.beacon.map.CameraPositionSaver
import app.beacon.map.CameraRestoreCallback as LocationCenterAction
import app.beacon.map.MapReadyAction
import app.beacon.map.MapReadyCallback2 as MapRefreshAction
import app.map7.MapReadyHandler as SnapshotAction
import app.beacon.placement.MapReadyDispatcher
import app.floorplan2.FloorPlanViewModel
import app.bravibex.BraviBexPresenter
import app.map5.MultiTypeHandler
import app.map6.MapPresenter
import app.map6.MapViewProvider
import app.map6.MapboxMapViewProvider
import app.map8.CalterixMapConfigProvider
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.viewmodel.ViewModelStoreHolder
import app.connect.AppComponentHolder
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.norvivex.flex.ptt100.R
import download.EventBus
import com.mapbox.mapboxsdk.module.http.HttpRequestUtil
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import java.util.Locale
import java.util.concurrent.TimeUnit
import download.ProgressSourceBuilder
import io.reactivex.subjects.PublishSubject
import settings.SettingsStore
import com.mapbox.mapboxsdk.maps.MapboxMap

class MapFragment : MapPresenter() {
    /**
     * Set in onViewCreated and cleared in onDestroyView; every getMapAsync call made through it is
     * skipped while it is null.
     */
    var mapView: MapView? = null
    /**
     * Set by showPlace; centerMap reads its location.
     */
    var locationSource: UserProfile2? = null
    /**
     * Disposed and set back to null in onDestroyView.
     */
    var subscription: Disposable? = null

    /**
     * Volatile, so that writes from any thread are seen by centerMap, which does not recenter the
     * map while this is true.
     */
    @Volatile
    var isUserInteracting: Boolean = false
    var toast: Toast? = null

    /**
     * The cast throws ClassCastException unless the shared view model is a FloorPlanViewModel,
     * which viewModelLazy builds when the arguments are not Calterix.
     */
    val compassViewModel: FloorPlanViewModel
        get() = sharedViewModel as FloorPlanViewModel

    /**
     * Succeeds only when viewModelLazy built an CalterixMapConfigProvider; otherwise throws
     * ClassCastException.
     */
    val mapViewModel: CalterixMapConfigProvider
        get() = sharedViewModel as CalterixMapConfigProvider

    /**
     * The first read runs viewModelLazy, so the branch is fixed by the arguments present at that
     * moment and is never chosen again.
     */
    val sharedViewModel: BraviBexPresenter
        get() = viewModelLazy.value

    /**
     * Set by setLocationTracking. The rotate and camera listeners send compass bearings to it and
     * do nothing while it is null.
     */
    var zoomListener: ActionDispatcher? = null
    var mapViewHolder: MapViewHolder? = null

    /**
     * Resolved from Koin on first use, which is usually the first response seen by
     * TokenInterceptor; SYNCHRONIZED because interceptors run on OkHttp's worker threads.
     */
    val tokenValidatorLazy: Lazy<ProgressSourceBuilder> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            getKoin().get<ProgressSourceBuilder>(ProgressSourceBuilder::class, null, null)
        }

    /**
     * Carries string resource ids of token errors. setTitle and TokenInterceptor emit them, and
     * the subscription made in onCreate turns them into toasts.
     */
    val tokenErrorSubject = PublishSubject.create<Int>()

    /**
     * Both branches resolve the view model through ConfigHelper; they differ only in the class
     * they ask for and in where the view model store comes from.
     */
    val viewModelLazy = lazy {
        if (app.map6.MapFragment.isCalterix(arguments)) {
            ConfigHelper.resolveViewModel(
                this,
                ViewModelStoreProvider(this),
                CalterixMapConfigProvider::class,
                null
            ) as BraviBexPresenter
        } else {
            ConfigHelper.resolveViewModel(
                this,
                { ViewModelStoreHolder(viewModelStore) },
                FloorPlanViewModel::class,
                null
            ) as BraviBexPresenter
        }
    }

    val locationCallback = LocationPollStarter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This subscription is made before setTitle runs below, because a PublishSubject drops
        // anything emitted while it has no subscriber. throttleFirst keeps only the first id in
        // each five-second window: errors at 0 s, 2 s and 6 s give toasts at 0 s and 6 s.
        // observeOn moves the toasts to the main thread, since the interceptor emits from network
        // threads.
        tokenErrorSubject.doOnDispose(DisposeAction(this, 9))
            .compose(disposables.StateTakeUntil<Int>())
            .throttleFirst(5, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ToastObserver(this), MultiTypeHandler.MAP_LOG_ERROR)

        val settingsStore = AppComponentHolder.getComponent(SettingsStore::class.java)

        // Uses the stored token unless it is missing or blank. Otherwise it uses the literal
        // default, which fails the pk./sk. check in setTitle and so raises the invalid-token
        // error.
        setTitle(settingsStore?.getString("mbat")?.takeIf { !it.isBlank() } ?: "YOUR_MAPBOX_ACCESS_TOKEN"
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_mapview_mapbox, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The map view must receive onCreate with the saved state before any other lifecycle call.
        mapView = view.findViewById<MapView?>(R.id.mapView)?.apply { onCreate(savedInstanceState) }
        mapView?.getMapAsync(MapReadyDispatcher(this, 2))
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onResume() {
        super.onResume()

        mapView?.onResume()
    }

    /**
     * The map view is paused before the fragment, the reverse of the order used in onResume;
     * onStop follows the same reverse order.
     */
    override fun onPause() {
        mapView?.onPause()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    /**
     * Destroys the map view and drops the reference, so commands made through mapView?. are
     * skipped until a new view is created.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mapView?.onDestroy()
        subscription?.dispose()
        subscription = null
        mapView = null
    }

    /**
     * Recenters only when a place with a location has been given and the user is not interacting;
     * the camera itself is moved by CameraPositionSaver once the map is ready.
     */
    fun centerMap() {
        val latLng = locationSource?.location
            ?.let { location -> LatLng(location) }
            ?: return

        if (isUserInteracting)
            return

        mapView?.getMapAsync(CameraPositionSaver(latLng, 1))
    }

    override fun setViewSelected(selected: Boolean) {
        mapView?.getMapAsync(CameraAnimateCallback(selected))
    }

    override fun setLocationTracking(listener: ActionDispatcher) {
        zoomListener = listener
    }

    /**
     * Zoom is controlled by the shared view model, whichever class viewModelLazy chose.
     */
    override val zoomController get() = sharedViewModel

    override fun setUserLocation(location: Location) {
        EventBus.logInfoLazy { "centerMap: location=$location" }
        mapView?.getMapAsync(LocationCenterAction(location, 3))
    }

    override fun restoreMapState(preferences: SharedPreferences, defaultLat: Float?, defaultLon: Float?) {
        EventBus.logInfoLazy { "initMapView -> defaultLat=$defaultLat, defaultLon=$defaultLon" }
        mapView?.getMapAsync(
            CameraRestoreCallback(this, preferences, defaultLat, defaultLon)
        )
    }

    override fun saveMapState(preferences: SharedPreferences) {
        EventBus.logInfoLazy { "savePrefs ->" }
        mapView?.getMapAsync(MapReadyAction(preferences, 2))
    }

    /**
     * Installs the Mapbox access token despite its name. On the first call it creates the Mapbox
     * instance, and later calls only replace the token. It then checks the token and installs a
     * shared OkHttp client. Without a context it returns at once, so nothing is set before the
     * fragment is attached.
     */
    override fun setTitle(token: String) {
        val context: Context = context ?: return
        if (!Mapbox.hasInstance()) {
            Mapbox.getInstance(context, token)
        } else {
            Mapbox.setAccessToken(token)
        }

        // Reads the token back from Mapbox. A null or empty value makes require throw, and any
        // exception turns into the single space that the check below treats as not set.
        val accessToken: String = try {
            Mapbox.getAccessToken().also { current: String? ->
                require(!current.isNullOrEmpty())
            }
        } catch (e: Exception) {
            null
        } ?: " "

        if (accessToken != " ") {
            // Trims the token, lowercases it and accepts only the pk. or sk. prefix: " PK.abc "
            // passes as "pk.abc", while "tk.abc" gives null and the invalid-token error.
            val token = token.trim { it <= ' ' }
                .lowercase(Locale.US)
                .takeIf { it.isNotEmpty() && (it.startsWith("pk.") || it.startsWith("sk.")) }

            if (token == null) {
                tokenErrorSubject.onNext(R.string.map_mapbox_token_invalid_error)
            }
        } else {
            tokenErrorSubject.onNext(R.string.map_mapbox_token_not_set_error)
        }
        val httpClient = OkHttpClient
                .Builder()
                .dispatcher(
                    Dispatcher()
                            .apply {
                                // Raises OkHttp's per-host limit from its default of 5, so that
                                // parallel requests to one host are not queued.
                                maxRequestsPerHost = 20
                            }
                )
                // Reports an invalid token when a request is answered with HTTP 401
                .addInterceptor(TokenInterceptor(this@MapFragment))
                .build()
        // Mapbox's network layer sends its later requests through this client; each call to
        // setTitle builds and installs a new one.
        HttpRequestUtil.setOkHttpClient(httpClient)
    }

    override fun refreshMap() {
        mapView?.getMapAsync(MapRefreshAction(this, 2))
    }

    override fun finishView() {}

    override fun showPlace(place: UserProfile2) {
        locationSource = place
    }

    override fun setMapVisible(visible: Boolean) {
        mapView?.getMapAsync(TrackingToggleCallback(this,visible))
    }

    override fun setLoading(isLoading: Boolean) {
        // Stores the flag under "compass_mode" in the arguments, creating a Bundle if there are
        // none.
        arguments = (arguments ?: Bundle())
            .apply { putBoolean("compass_mode", isLoading) }
    }

    override fun setFloor(index: Int) {
        mapView?.getMapAsync(ZoomLimiter(index,this))
    }

    override fun reloadMap() {
        // The toast is shown only when there is no map view; with a view, getMapAsync returns
        // Unit, so the elvis branch never runs.
        mapView?.getMapAsync(SnapshotAction(this, 0))
            ?: context?.run { showToastResId(R.string.map_snapshot_error, 0) }
    }

    override fun setCompassMode(isLocalTiles: Boolean) {
        if (isLocalTiles) {
            context?.run { showToast("Local tile source is not yet implemented", 0) }
        }
        // Records the flag under "local_tiles" in the arguments, creating a Bundle if needed.
        arguments = arguments
            ?.apply { putBoolean("local_tiles", isLocalTiles) }
            ?: Bundle().apply { putBoolean("local_tiles", isLocalTiles) }
    }

    /**
     * Animates the camera back to bearing 0 (north up); nothing happens before the map view exists.
     */
    override fun resetBearing() {
        mapView?.getMapAsync { map -> map.animateCamera(CameraUpdateFactory.bearingTo(0.0)) }
    }

    /**
     * Builds a new provider on each read, and throws IllegalStateException before onViewCreated or
     * after onDestroyView.
     */
    override val mapViewProvider: MapViewProvider
        get() = mapView?.run {
            MapboxMapViewProvider(this)
        } ?: throw IllegalStateException("MapView isn't initialized")

    companion object {
        /** Value a map argument has when it is not given. */
        const val DEFAULT_VALUE = 0
        const val SWITCH_DEFAULT = 0
        const val DEFAULT_MODE = 0
        /** The Compose compiler's stability flag of this class (0: stable), read by Java callers. */
        const val `$stable` = 0

        // Turns the camera bearing into a compass rotation: a bearing of 90 gives |270 % 360| =
        // 270, and a bearing of 0 gives 360 % 360 = 0.
        @JvmStatic
        fun computeBearing(fragment: MapFragment, mapboxMap: MapboxMap) =
            Math.abs((360 - mapboxMap.getCameraPosition().bearing) % 360).toFloat()
    }
}
