/*
 * Shows an osmdroid map in a fragment that implements the app's MapPresenter, and switches it
 * between the default tile source and a LocalTileSource served from the host stored in
 * preferences. onCreate sets the tile cache folder, registers the local source and, while
 * DeviceIdStore has no device id, fills it from the manifest and default preferences.
 * onViewCreated finds the MapView and attaches the waypoint, zone and user-position layers, which
 * onDestroyView stops and releases. saveMapState and restoreMapState carry center and zoom through
 * SharedPreferences. The tile choice and zoom cap set at runtime are kept in the fragment
 * arguments so restoreMapState can reapply them.
 */
package app.map

import actions.LocationPostAction
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.call.flow.ActionDispatcher
import app.config.UserProfile2
import app.device.DeviceIdStore
import app.bravibex.BraviBexPresenter
import app.map6.MapControlView
import app.map6.MapPresenter
import app.map6.MapViewProvider
import app.map6.OsmMapViewProvider
import app.tiledownloader.LocalTileSource
import app.tiledownloader.OsmTileProvider
import com.norvivex.flex.PreferenceStore
import com.norvivex.flex.ptt100.R
import java.util.Objects
import org.osmdroid.config.Configuration
import org.osmdroid.config.DefaultConfigurationProvider
import org.osmdroid.tileprovider.MapTileProviderBasic
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapController
import org.osmdroid.views.MapView
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.OverlayManager

class OsmMapFragment: MapPresenter() {

    /**
     * Null outside the span from onViewCreated to onDestroyView; most map calls below then do
     * nothing, and mapViewProvider throws.
     */
    var mapView: MapView? = null

    /** Draws the users' last positions on mapView, from onViewCreated to onDestroyView. */
    var userLocationPresenter: app.tracking.UserLocationPresenter? = null

    /**
     * Wraps the current MapView in a new OsmMapViewProvider on each read, so it must be read only
     * while the view exists.
     */
    override val mapViewProvider: MapViewProvider get() {
        return mapView?.let {
            OsmMapViewProvider((it))
        } ?: throw IllegalStateException("MapView isn't initialized")
    }

    /**
     * Selected zooms in one level and unselected zooms out one, animated over 500 ms; e.g. at zoom
     * 14.0, selecting targets 15.0 and deselecting targets 13.0.
     */
    override fun setViewSelected(selected: Boolean) {
        if (selected) {
            mapView?.controller?.let { controller ->
                val mapController = controller as MapController
                mapController.zoomTo(mapView!!.zoomLevelDouble + 1.0, 500L)
            }
        } else {
            mapView?.controller?.let { controller ->
                val mapController = controller as MapController
                mapController.zoomTo(mapView!!.zoomLevelDouble - 1.0, 500L)
            }
        }
    }

    override fun setTitle(token: String) {
    }

    /**
     * True switches to the local tile provider with LocalTileSource; false goes back to the
     * default source with a basic provider. An IllegalArgumentException from
     * TileSourceFactory.getTileSource, thrown for a name it has not registered, is swallowed,
     * which skips the steps after it. The flag is stored in the arguments either way.
     */
    override fun setCompassMode(enabled: Boolean) {
        mapView?.let {mapView ->
            try {
                if (enabled) {
                    mapView.setTileProvider(OsmTileProvider(requireContext(), LocalTileSource()))
                    mapView.setTileSource(TileSourceFactory.getTileSource(LocalTileSource::class.java.name))
                } else {
                    // The default source is looked up once and handed to both the view and the new
                    // provider, so the two use the same source.
                    val ts = TileSourceFactory.getTileSource(TileSourceFactory.DEFAULT_TILE_SOURCE.name())
                    mapView.setTileSource(ts)
                    mapView.setTileProvider( MapTileProviderBasic(requireContext(), ts))
                }

            } catch (e: IllegalArgumentException) { }
            val args = arguments ?: Bundle()
            // Stored so restoreMapState picks the same tile source after the view is recreated.
            args.putBoolean("local_tiles", enabled)
            arguments = args
        }
    }

    /**
     * Uses level as the maximum zoom, capped at 18, and pulls the current zoom down to it. For
     * example, level 20 becomes 18 and a map at 19.5 drops to 18.0. Level 12 on a map at zoom 10
     * leaves the zoom unchanged.
     */
    override fun setFloor(level: Int) {
        mapView?.let { mapView ->
            var maxZoom = level
            if (maxZoom > 18) {
                maxZoom = 18
            }
            mapView.maxZoomLevel = maxZoom.toDouble()

            mapView.controller?.let { controller ->
                var zoomSetTo: Double = mapView.zoomLevelDouble
                if (zoomSetTo > maxZoom) {
                    zoomSetTo = maxZoom.toDouble()
                }
                (controller as MapController).setZoom(zoomSetTo)
            }
            val args = arguments ?: Bundle()
            // Stored so restoreMapState can reapply the same cap when the view is recreated.
            args.putInt("max_zoom", maxZoom)
            arguments = args
        }
    }

    override fun setLoading(loading: Boolean) {
    }

    override fun setMapVisible(visible: Boolean) {
    }

    /**
     * Hands the location to LocationPostAction on the main thread 200 ms later, so this returns
     * before the update is applied and can be called from a thread other than the main one.
     */
    override fun setUserLocation(location: Location) {
        Handler(Looper.getMainLooper()).postDelayed(LocationPostAction(this, location), 200)
    }

    /**
     * Only switches the MapView to software layer rendering.
     */
    override fun reloadMap() {
        mapView?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    override val zoomController: BraviBexPresenter? get() {
        return null
    }

    override fun showPlace(userProfile: UserProfile2) {
    }

    override fun setLocationTracking(dispatcher: ActionDispatcher) {
    }

    override fun refreshMap() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mapview_osm, container, false)
    }

    override fun finishView() {

    }

    /**
     * Applies zoom limits, then center, then zoom, then tile source. The center comes from
     * preferences, falling back to defaultX and defaultY. Float.MIN_VALUE marks a missing value,
     * so the center is set only when both coordinates are found.
     */
    override fun restoreMapState(preferences: SharedPreferences, defaultX: Float?, defaultY: Float?) {
        mapView?.let { mapView ->

            mapView.setMinZoomLevel(3.0)

            // The cap last stored by setFloor, or 18 when none was stored.
            val maxZoom: Int = arguments?.getInt("max_zoom", 18)
                ?: 18

            mapView.maxZoomLevel = maxZoom.toDouble()

            mapView.setTilesScaledToDpi(true)

            mapView.zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
            var centerX = preferences.getFloat("centerX", defaultX ?: Float.MIN_VALUE)
            var centerY = preferences.getFloat("centerY", defaultY ?: Float.MIN_VALUE)

            if((centerX !=Float.MIN_VALUE) && (centerY != Float.MIN_VALUE)) {

                var center : GeoPoint = GeoPoint(centerX.toDouble(), centerY.toDouble())
                mapView.controller?.let { (it as MapController).setCenter(center) }
            }

            mapView.controller?.let { controller ->
                var zoomSetTo:Double = preferences.getInt("selected_zoomlevel_osm", 15).toDouble()
                // The saved zoom is clamped to the cap. For example, a saved 17 under a cap of 12
                // restores at 12; with no saved value, zoom 15 is used.
                if (zoomSetTo > maxZoom) {
                    zoomSetTo = maxZoom.toDouble()
                }
                (controller as MapController).setZoom(zoomSetTo)
            }

            try {
                // Reads the flag stored by setCompassMode; an absent or false flag selects the
                // default source. The false branch changes only the source, not the tile provider.
                if (arguments?.getBoolean("local_tiles") == true){
                    mapView.setTileProvider(OsmTileProvider(requireContext(), LocalTileSource()))
                    mapView.setTileSource(TileSourceFactory.getTileSource(LocalTileSource::class.java.name))
                } else {
                    mapView.setTileSource(TileSourceFactory.getTileSource(TileSourceFactory.DEFAULT_TILE_SOURCE.name()))
                }
            }catch (e: IllegalArgumentException){

            }

        }
        mapView?.setMultiTouchControls(true)
    }

    /**
     * Writes the tile source name, center and zoom with apply(), which returns before the write
     * reaches storage. The zoom is truncated to a whole number, so 14.8 is saved as 14.
     * restoreMapState chooses tiles from the fragment arguments, not from the tilesource_osm key.
     */
    override fun saveMapState( preferences: SharedPreferences) {
        this.mapView?.let { mapView ->
            val prefsEditor = preferences.edit()
            // An empty string is stored when the view has no provider or no source.
            val tileSourceName: String = mapView.tileProvider?.tileSource?.name() ?: ""
            prefsEditor.putString("tilesource_osm", tileSourceName)
            val center= mapView.mapCenter
            if (center !=null) {
                // centerX holds latitude and centerY holds longitude, the same order restoreMapState
                // passes them to GeoPoint.
                prefsEditor.putFloat("centerX", center.latitude.toFloat())
                prefsEditor.putFloat("centerY", center.longitude.toFloat())
            }
            prefsEditor.putInt("selected_zoomlevel_osm", mapView.zoomLevelDouble.toInt())
            prefsEditor.apply()
        }
    }

    override  fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context?.let { context ->

            val tilePathBase = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS + "/osm")
            if (tilePathBase != null) {
                (Configuration.getInstance() as DefaultConfigurationProvider).osmdroidTileCache = tilePathBase
            }
            val prefs =
                PreferenceStore(context)

            // The server preference becomes LocalTileSource's host before the source is registered
            // with TileSourceFactory. setCompassMode and restoreMapState later look the source up
            // by LocalTileSource's class name. A missing preference gives an empty host.
            val server = prefs.prefs.getString("server", "")!!
            LocalTileSource.serverHost = server
            TileSourceFactory.addTileSource(LocalTileSource())
            // the manifest key and the cached token are only loaded once
            val last_device_id = DeviceIdStore.deviceId
            // Runs only while DeviceIdStore has no device id. It reads the Android ID, then takes
            // the trimmed manifest metadata value as the device id. If the metadata, the key or
            // the package lookup is missing, the id stays empty and this block runs again on the
            // next onCreate.
            if (last_device_id.isEmpty()) {
                val appContext = context.applicationContext
                DeviceIdStore.idSettingKey = Settings.Secure.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID)
                val m_pm = appContext.packageManager
                var cm_apiKey = ""
                try {
                    val ai =
                        m_pm.getApplicationInfo(appContext.packageName, PackageManager.GET_META_DATA)
                    val bundle = ai.metaData
                    if (bundle == null) {
                        Log.i(
                            "OsmDroid",
                            "Key %s not found in manifestCLOUDMADE_KEY"
                        )
                    } else {
                        val key = bundle.getString("CLOUDMADE_KEY")
                        if (key != null) {
                            cm_apiKey = key.trim()
                        } else {
                            Log.i(
                                "OsmDroid",
                                "Key %s not found in manifestCLOUDMADE_KEY"
                            )
                        }
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.i(
                        "OsmDroid",
                        "Key %s not found in manifestCLOUDMADE_KEY"
                    )
                }
                DeviceIdStore.deviceId = cm_apiKey
                val defaultPreferences = PreferenceManager.getDefaultSharedPreferences(appContext)
                DeviceIdStore.editor = defaultPreferences.edit()

                // When the stored id matches the Android ID, the cached token is reused, and the
                // editor is dropped when that token is non-empty. Otherwise the new Android ID is
                // written at once with commit(), which is synchronous, and the editor stays set.
                if (defaultPreferences.getString("CLOUDMADE_ID","" ) == DeviceIdStore.idSettingKey) {

                    DeviceIdStore.cachedId = defaultPreferences.getString("CLOUDMADE_TOKEN","" )

                    if (DeviceIdStore.cachedId?.length ?: 0 > 0) {
                        DeviceIdStore.editor = null
                    }
                } else {
                    DeviceIdStore.editor!!.putString("CLOUDMADE_ID", DeviceIdStore.idSettingKey)
                    DeviceIdStore.editor!!.commit()
                }
            }

        }


    }

    /**
     * Stops the user-position layer before the MapView is detached and released, undoing what
     * onViewCreated started.
     */
    override  fun onDestroyView() {
        super.onDestroyView()
        userLocationPresenter?.stop()
        userLocationPresenter = null
        mapView?.onDetach()
        mapView =null
    }

    /**
     * Pauses the MapView before super.onPause, then walks its overlays; Objects.requireNonNull
     * throws NullPointerException if any overlay entry is null.
     */
    override fun onPause() {
        mapView?.let {mapView ->
            mapView.onPause()

            val manager= mapView.getOverlayManager() as OverlayManager

            val overlayIterator = manager.overlays().iterator()
            while (overlayIterator.hasNext()) {
                val item = overlayIterator.next()
                Objects.requireNonNull(item)
            }
        }

        super.onPause()
    }

    /**
     * super.onResume runs first here, the reverse of onPause, then the MapView resumes and the
     * same null check runs over its overlays.
     */
    override fun onResume() {
        super.onResume()
        mapView?.let {mapView ->
            mapView.onResume()

            val manager= mapView.getOverlayManager() as OverlayManager

            val overlayIterator = manager.overlays().iterator()
            while (overlayIterator.hasNext()) {
                val item = overlayIterator.next()
                Objects.requireNonNull(item)
            }
        }
    }

    /**
     * mapView is assigned before the feature block because each layer built there dereferences it
     * with !!, so a layout without R.id.mapView would throw NullPointerException inside that
     * block.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mapView = view.findViewById(R.id.mapView)
        // The waypoint layer: a tap on the map places the waypoint being created.
        app.feature3.FeatureWrapper(app.map4.MapFeature::class.java).withFeature {
            it.mapPresenter.waypointPresenter.view = app.map.waypoint2.WaypointOverlayController(mapView!!, it.mapPresenter.waypointPresenter)
            // The zone layer, which the presenter's zone list and zone events go to.
            it.mapPresenter.markerStore = app.zone.map.ZoneOverlayManager(mapView!!)
            // The users layer, which the users' last positions go to while the map is shown.
            userLocationPresenter = app.tracking.UserLocationPresenter(app.drawables.UserOverlay(mapView!!, null, requireContext()),
                it.mapPresenter.positionTracker()).apply { showPositions() }
        }

        (parentFragment as? MapControlView)?.clearSelection()
        // A tap on a user's marker goes to the selection callback the map screen attached (clearSelection).
        app.feature3.FeatureWrapper(app.map4.MapFeature::class.java).withFeature { f ->
            f.mapPresenter.selectionCallback?.let { (userLocationPresenter?.mUserPresenterListener as? app.tracking.MapListener)?.setSelectionCallback(it) }
        }
    }

}
