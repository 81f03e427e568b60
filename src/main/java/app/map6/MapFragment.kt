/*
 * Hosts a child map fragment, either a MAPBOX fragment or an OsmMapFragment depending on the
 * current user's map provider. The child is configured through an arguments Bundle built from user
 * config and stored preferences. The fragment implements MapControlView, so the shared presenter
 * can drive buttons, compass, level switch and title. The presenter is fetched from the app's
 * FeatureManager rather than created here. clearSelection attaches it to the current child, and
 * onDestroyView and recreateMapFragment call onViewEvent. Setters that change a value baked into
 * the child's arguments call recreateMapFragment, which saves map state and replaces the child.
 * Menu state is read from and pushed back into presenter flags, and context menu entries come from
 * contextMenuItems, filled by ContextMenuCallback.
 */
package app.map6

import android.app.Activity
import android.graphics.PorterDuff
import android.location.Location
import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.preference.PreferenceManager
import app.call.flow.ActionDispatcher
import app.callbacks2.BaseKoinFragment
import app.callbacks2.IndexedClickListener
import app.callbacks2.MultiClickListener
import app.config.ConfigHelper
import app.config.UserProfile2
import app.connect.AppComponentHolder
import app.features3.FeatureManager
import app.filecache.LevelFilter
import app.grid.GridClickListener
import app.welsafen.WelsaFenFeature
import app.map6.ViewSelectionHandler as MapTouchHandler
import app.map.OsmMapFragment
import app.map4.MapFeature
import app.map5.MapPresenter
import app.map5.ViewClearAction
import app.map5.ViewHideAction
import app.map5.ViewMoveToLocationAction
import app.menu.MenuPopulator
import app.menu.RepeatTouchListener
import app.menu.ColorParser.runOnMainThread as runOnUiThread
import app.observers.FragmentObserver
import app.observers.LocationPermissionActivity
import app.route.WaypointCreateFragment
import unnamed.ClickRouter
import app.tracking.MapListener
import app.ui.showToastResId
import app.users2.UserManager
import app.wire.WireUtils
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.flex.AppLog
import com.norvivex.flex.PreferenceStore
import com.norvivex.flex.legacy.databinding.FragmentMapBinding
import com.norvivex.flex.ptt100.R
import download.EventBus
import kotlin.jvm.internal.Ref
import org.koin.android.ext.android.getKoin
import ptt3.StaticTextSource
import errors.BindViewException

class MapFragment : BaseKoinFragment(), MapControlView {
    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below assumes the view
     * exists and throws a NullPointerException otherwise.
     */
    internal var binding: FragmentMapBinding? = null

    /**
     * Null until onViewCreated, then swapped by each recreateMapFragment. Its arguments bundle is
     * what the MapArgs readers (isCalterix, getMaxZoom, isLocalTiles) inspect.
     */
    var contentFragment: app.map6.MapPresenter? = null

    /**
     * Resolved once when the fragment is constructed, so AppComponentHolder.instance must already
     * be set; the !! throws otherwise. The same presenter instance survives child map rebuilds.
     */
    private val presenter : MapPresenter = AppComponentHolder.instance!!.let { cc ->
        val fm = cc.getComponent(FeatureManager::class.java)
        val feature = fm.getFeature(MapFeature::class.java)
        feature.mapPresenter
    }

    /**
     * User id to display name. Written by ContextMenuCallback.onIdsSelected under a lock and read
     * by onCreateContextMenu; the keys become menu item ids that onContextItemSelected passes to
     * presenter.selectUser.
     */
    private val contextMenuItems = HashMap<Int, String>()


    /**
     * Sets nightModeButton's activated state and the compass night mode from status, then rebuilds
     * the child map from current preferences and user config.
     */
    override fun setFullscreen(status: Boolean) {
        binding!!.nightModeButton.isActivated = status
        binding!!.compassView.setNightMode(status)
        recreateMapFragment()
    }

    /**
     * Returns silently when detached (context is null). The toast is wrapped in runOnUiThread, the
     * imported alias of ColorParser.runOnMainThread.
     */
    override fun hideLoading() {
        val ctx = context ?: return
        runOnUiThread {
            Toast.makeText(ctx, getString(R.string.calibrate_gps), Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * Only gridButton's activated state reflects the flag; the compass view itself is not touched.
     */
    override fun setCompassMode(enable: Boolean) {
        binding!!.gridButton.isActivated = enable
    }

    /**
     * Forwards the token to the current child, then rebuilds the child map.
     */
    override fun setTitle(token: String) {
        contentFragment?.setTitle(token)
        recreateMapFragment()
    }

    /**
     * Restarts the tactical bar's layout animation, shows the compass when the flag is true and
     * hides it when false, then forwards the flag to the child.
     */
    override fun setLoading(isLoading: Boolean) {
        binding!!.tacticalMapLayout.scheduleLayoutAnimation()
        setCompassVisible(isLoading)
        contentFragment?.setLoading(isLoading)
    }

    /**
     * Forwards only when the child has arguments and the index differs from its MAX_ZOOM argument
     * (default 18). Example: MAX_ZOOM 18 with index 18 does nothing; index 3 calls setFloor(3).
     */
    override fun setFloorIndex(indexToSwitch: Int) {
        val args = contentFragment?.arguments
        if (args != null && MapArgs.getMaxZoom(args) != indexToSwitch) {
            contentFragment?.setFloor(indexToSwitch)
        }
    }

    /**
     * Requires the host activity to be a LocationPermissionActivity, or the cast throws
     * ClassCastException. The callback clears itself on both grant and deny, so it fires once.
     * Only a grant centers the presenter on the current user.
     */
    override fun showError() {
        val activity = requireActivity() as LocationPermissionActivity
        activity.permissionCallback = object : LocationPermissionActivity.PermissionCallback {
            override fun onPermissionDenied() {
                activity.permissionCallback = null
            }

            override fun onPermissionGranted() {
                presenter.centerOnCurrentUser()
                activity.permissionCallback = null
            }
        }
        activity.requestLocationPermission(R.string.feature_map)
    }

    /**
     * Only navigationButton's activated state reflects the flag.
     */
    override fun setGridMode(enable: Boolean) {
        binding!!.navigationButton.isActivated = enable
    }

    override fun setNightMode(enable: Boolean) {
        if (enable)
            EventBus.hide(binding!!.nightModeButton)
        else
            EventBus.show(binding!!.nightModeButton)

        // With no map fragment, isCalterix(null) is false, so enabling always triggers a rebuild in
        // that case.
        if (MapArgs.isCalterix(contentFragment?.arguments) != enable)
            recreateMapFragment()
    }
    /**
     * The debug message is built lazily; with no child the location is dropped.
     */
    override fun setUserLocation(location: Location) {
        EventBus.logDebug { "centerMap: location=$location" }
        contentFragment?.setUserLocation(location)
    }

    override fun setZoomLevel(zoomLevel: Int) {
        // Without a zoom controller this is a no-op. The switch shows currentLevel() after
        // updateSelection, not the requested value.
        contentFragment?.zoomController?.apply {
            updateSelection(zoomLevel)
            binding!!.levelSwitchView.setSelected(currentLevel())
        }
    }

    /**
     * setHasOptionsMenu makes the host call onCreateOptionsMenu and onPrepareOptionsMenu. The
     * binding is inflated unattached, and its root becomes the view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        binding = FragmentMapBinding.inflate(inflater, container, false)
        return binding!!.root
    }
    /**
     * Order matters: the waypoint dialog child is added first, then the map provider is resolved,
     * the child map is built and added, zoom buttons are wired, and the provider-specific buttons
     * come last.
     */
    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)

        // Add the waypoints fragment
        childFragmentManager.beginTransaction().apply {
            add(R.id.frameWaypointDialog, WaypointCreateFragment(), null)
            commit()
        }

        val ctx = requireContext()
        val prefs = PreferenceStore(ctx)
        val user = AppComponentHolder.instance!!.getComponent(UserManager::class.java).getCurrentUser()
        // The user's configured provider wins; the stored map engine preference is used only when
        // that is null. The ConfigHelper reads use a PreferenceStore over the application context,
        // while the view flags below come from prefs over this fragment's context.
        val mapPenetration = with(ConfigHelper) { user.getMapPenetration(PreferenceStore(AppComponentHolder.getAppContext())) } ?: prefs.getMapEngine()
        val maxZoom =
            with(ConfigHelper) { user.getMapMaxZoom(PreferenceStore(AppComponentHolder.getAppContext())) }
        val isLocalTiles = with(ConfigHelper) { user.isLocalMapTilesEnabled(PreferenceStore(AppComponentHolder.getAppContext())) }
        val isNightMode = prefs.isMapNightMode()
        val lightingColor = prefs.mapLightingColor
        val compassMode = prefs.isMapCompassMode
        val isCalterixPositioning = with(ConfigHelper) { user.isCalterixPositioning() }
        // Only the MAPBOX fragment gets the night mode, lighting, compass and CALTERIX arguments.
        // The MapArgs readers return false for them on OSM.
        contentFragment = when (mapPenetration) {
            AppLog.MapProvider.MAPBOX -> app.map7.MapFragment()
                .apply {
                    arguments =
                        Bundle().apply {
                            putBoolean(MapArgs.LOCAL_TILES, isLocalTiles)
                            putInt(MapArgs.MAX_ZOOM, maxZoom)
                            putBoolean(MapArgs.NIGHT_MODE, isNightMode)
                            putSerializable(MapArgs.LIGHTING_COLOR, lightingColor)
                            putBoolean(MapArgs.COMPASS_MODE, compassMode)
                            putBoolean(MapArgs.CALTERIX, isCalterixPositioning)
                        }
                }
            AppLog.MapProvider.OSM -> {
                // OSM zoom is capped at 18
                OsmMapFragment()
                .apply {
                    arguments = Bundle().apply {
                        putBoolean(MapArgs.LOCAL_TILES, isLocalTiles)
                        // Example: a configured max zoom of 20 is stored as 18, while 15 stays 15.
                        putInt(
                            MapArgs.MAX_ZOOM,
                            if (maxZoom > 18) 18 else maxZoom
                        )
                    }
                }
            }
        }
        // Shows the OSM attribution only for OSM and hides it for MAPBOX.
        updateAttribution(mapPenetration)
        // add is used because the container starts empty; later swaps go through replace in
        // recreateMapFragment. commit() schedules the transaction, so the child's own lifecycle
        // has not run by the time the next lines execute.
        childFragmentManager.beginTransaction().apply {
            add(R.id.mapViewContainer, contentFragment!!, null)
            commit()
        }
        with(binding!!) {
            // A single RepeatTouchListener wrapping the selection handler serves both zoom
            // buttons.
            val mapHandler = RepeatTouchListener(MapTouchHandler(this@MapFragment))
            zoomInButton.setOnTouchListener(mapHandler)
            zoomOutButton.setOnTouchListener(mapHandler)
        }
        contentFragment?.refreshMap()

        (requireActivity() as LocationPermissionActivity).requestLocationPermission(R.string.feature_map)

        // For MAPBOX the navigation button is hidden and the compass and night controls are wired
        // from the stored preferences read above. OSM leaves the navigation button's visibility
        // unchanged.
        setupMapEngineButtons(mapPenetration)
        if (mapPenetration == AppLog.MapProvider.MAPBOX){
            setNavigationButtonVisible(false)
            setupMapboxControls(compassMode, isNightMode)
        }
    }
    /**
     * Undoes what onPause did: registers the child view for the context menu and re-registers
     * compass sensors. It then syncs the presenter with the child's map type, max zoom and local
     * tiles flag.
     */
    override fun onResume() {
        super.onResume()

        contentFragment?.view?.let { registerForContextMenu(it) }

        with(binding!!) {
            // Sensors are registered only when the hardware exists and the compass is showing,
            // matching setCompassVisible.
            if (compassView.hasCompassSensors && EventBus.isVisible(compassView))
                compassView.registerSensors()
        }
        // Any Exception thrown while reading the map type or syncing is caught and dropped, so
        // onResume always completes.
        try {
            contentFragment?.also { f ->
                val args = f.arguments
                val mapType = f.mapViewProvider.getMapType()
                val isLocalTiles = MapArgs.isLocalTiles(args)
                val maxZoom = MapArgs.getMaxZoom(args)
                presenter.syncMapPreferences(mapType, maxZoom, isLocalTiles)
            }
        } catch (ignored: Exception) {
        }
    }
    /**
     * Runs before super.onPause. It unregisters the compass listener when sensors exist, then
     * saves the child's map state to default SharedPreferences and unregisters its map view from
     * the context menu.
     */
    override fun onPause() {
        binding!!.compassView.let { c ->
            if (c.hasCompassSensors)
                c.sensorManager.unregisterListener(c.sensorListener)
        }
        contentFragment?.also { f ->
            val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext().applicationContext)
            f.saveMapState(prefs)
            unregisterForContextMenu(f.mapViewProvider.getMapView())
        }
        super.onPause()
    }
    /**
     * Each pair is a condition and a menu resource, turned into an InflateCondition for the menu
     * controller. Geozones and user groups are always true. Follow requires MAPBOX and no
     * navigation mode; snapshot requires MAPBOX. Example: on OSM with no last location, the
     * object, follow and snapshot conditions are all false.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        with(presenter) {
            val fm = AppComponentHolder.getComponent(FeatureManager::class.java)
            val hasWelsafenFeature = fm.hasFeature(WelsaFenFeature::class.java)
            val penetration = with(ConfigHelper) { sessionRepository.getCurrentUser().getMapPenetration(settings) }
            val isMapbox = penetration == AppLog.MapProvider.MAPBOX
            val followEnabled = isMapbox
                    && !navigationMode

            val configuration = arrayOf(
                Pair(lastLocation != null, R.menu.map_show_object),
                Pair(with(ConfigHelper) { sessionRepository.getCurrentUser().isAllowSl() }, R.menu.map_show_user),
                Pair(true, R.menu.map_geozones),
                Pair(hasWelsafenFeature, R.menu.map_pelletia),
                Pair(true, R.menu.map_usergroups),
                Pair(followEnabled, R.menu.map_follow),
                Pair(isMapbox,R.menu.map_snapshot)
            )

            menuController.value.inflateConditionalMenus(
                menu,
                inflater,
                configuration.map {
                    MenuPopulator.InflateCondition(
                        it.first,
                        it.second
                    )
                }
            )
        }
        super.onCreateOptionsMenu(menu, inflater)
    }
    /**
     * Besides checking and tinting items from presenter state, this pushes state back into the
     * presenter: user tracking, the WelsaFen flag, the overlay lock and a followSubject emission.
     * Every menu preparation therefore re-applies them. A selected user's name is sent to
     * actionListener first.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        with(presenter) {
            selectedUser?.let {
                actionListener?.onCall(StaticTextSource(it.name))
            }
        }

        presenter.apply {
            menu.findItem(R.id.action_show_geozones).icon?.setColorFilter(
                if (subscribed)
                    activeColor
                else
                    normalColor,
                PorterDuff.Mode.SRC_IN
            )

            menu.findItem(R.id.action_show_geozones).isChecked = subscribed

            setUserTracking(subscribed)

            val welsaFenFeatureEnabled = AppComponentHolder.getComponent(FeatureManager::class.java)
                .hasFeature(WelsaFenFeature::class.java)
            // The guard tours item exists only when its menu was inflated. With the feature off or
            // the item missing, setWelsaFenEnabled(false, null) runs instead.
            if (welsaFenFeatureEnabled && menu.findItem(R.id.action_show_guard_tours) != null) {
                menu.findItem(R.id.action_show_guard_tours).icon?.setColorFilter(
                    if (welsaFenRunning)
                        activeColor
                    else
                        normalColor, PorterDuff.Mode.SRC_IN
                )
                menu.findItem(R.id.action_show_guard_tours).isChecked = welsaFenRunning
                setWelsaFenEnabled(welsaFenRunning, null)
            } else {
                setWelsaFenEnabled(false, null)
            }

            userOverlayController.isEnabled = locked
            menu.findItem(R.id.users_group).isChecked = locked

            followSubject.onNext(true)

            if (with(ConfigHelper) { sessionRepository.getCurrentUser().getMapPenetration(settings) } == AppLog.MapProvider.MAPBOX) {
                // When the follow item is absent, for example in navigation mode, return@apply
                // leaves the whole apply block and skips the check and tint.
                with(menu.findItem(R.id.map_follow_selection_mode) ?: return@apply) {
                    isChecked = isFollowSelected
                    icon?.setColorFilter(
                        if (isFollowSelected) activeColor else normalColor,
                        PorterDuff.Mode.SRC_IN
                    )
                }
            }
        }
    }
    /**
     * Checkable items are toggled and tinted before dispatch, so the branches below read the new
     * checked state. Example: tapping an unchecked geozones item calls setUserTracking(true).
     * Every item is reported as handled, matched or not.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val presenter = this.presenter
        if (item.isCheckable) {
            item.isChecked = !item.isChecked
            if (item.icon != null)
                item.icon?.setColorFilter(
                    if (item.isChecked)
                        presenter.activeColor else presenter.normalColor,
                    PorterDuff.Mode.SRC_IN
                )
        }
        when (item.itemId) {
            R.id.action_show_on_map -> presenter.mapEvents.onNext(ViewHideAction)
            R.id.action_show_object_on_map -> {
                val last = presenter.lastLocation
                // Nothing is sent when the presenter has no last location.
                if (last != null)
                    presenter.mapEvents.onNext(ViewMoveToLocationAction(last, presenter))
            }
            R.id.action_show_geozones -> presenter.setUserTracking(item.isChecked)
            R.id.action_show_guard_tours -> presenter.setWelsaFenEnabled(item.isChecked, null)
            // Keeps the overlay controller, the presenter's locked flag and the menu check in
            // step, then emits on followSubject.
            R.id.users_group -> {
                presenter.run {
                    userOverlayController.isEnabled = item.isChecked
                    locked = item.isChecked
                    followSubject.onNext(true)
                }
            }
            R.id.map_follow_selection_mode -> {
                presenter.followAllowed = item.isChecked
                presenter.updateFollowState()
                presenter.followSubject.onNext(true)
            }
            R.id.map_snapshot -> {
                presenter.mapEvents.onNext(ViewClearAction)
            }
        }
        return true
    }
    /**
     * onViewEvent is called after super, and the binding is then cleared, so later binding!! calls
     * throw.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onViewEvent(this)
        binding = null
    }
    override fun onContextItemSelected(item: MenuItem): Boolean {
        // Only items added by onCreateContextMenu carry this group; their item id is the user id.
        if (item.groupId == CONTEXT_MENU_GROUP)
            presenter.selectUser(item.itemId)
        return super.onContextItemSelected(item)
    }
    /**
     * Clears stale entries and adds one item per contextMenuItems entry. HashMap iteration order
     * decides the item order.
     */
    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        menu.clear()
        for ((key, value) in contextMenuItems)
            menu.add(CONTEXT_MENU_GROUP, key, 0, value)
        super.onCreateContextMenu(menu, v, menuInfo)
    }

    /**
     * The MAPBOX branch wires night mode, grid and go-to buttons from stored preferences. OSM hides
     * the tactical bar and wires the go-to button. The navigation listener is set for both providers.
     */
    fun setupMapEngineButtons(engine: AppLog.MapProvider) {
        val prefStore = PreferenceStore(requireContext())
        when (engine) {
            AppLog.MapProvider.MAPBOX -> {
                EventBus.show(binding!!.tacticalMapLayout)
                binding!!.nightModeButton.isActivated = prefStore.isMapNightMode()
                binding!!.nightModeButton.setOnClickListener(ToolbarClickListener.navigateListener)
                binding!!.gridButton.isActivated = prefStore.isMapGridMode
                binding!!.gridButton.setOnClickListener(GridClickListener)
                binding!!.goToButton.setOnClickListener(IndexedClickListener.SECONDARY)
            }
            AppLog.MapProvider.OSM -> {
                EventBus.hide(binding!!.tacticalMapLayout)
                // The go-to button is not in the tactical bar; it opens the coordinates dialog on OSM too.
                binding!!.goToButton.setOnClickListener(IndexedClickListener.SECONDARY)
            }

        }
        binding!!.navigationButton.setOnClickListener(MultiClickListener.TERTIARY)
    }

    override fun getTitle() : String {
        return "MapFragment"
    }
    /**
     * Returns a new empty Bundle on each call, not this fragment's arguments.
     */
    override fun getArguments2() : Bundle? {
        return Bundle()
    }
    override fun isExpandable(): Boolean {
        return false
    }
    override fun isSelectable(): Boolean {
        return true
    }
    /**
     * Invalidating the menu makes the host rerun the options menu callbacks; nothing happens when
     * detached.
     */
    override fun showEmpty() {
        val activity: Activity? = activity
        activity?.invalidateOptionsMenu()
    }

    override fun setMapVisible(visible: Boolean) {
            contentFragment?.let { f ->
                f.setMapVisible(visible)
            }
    }

    /**
     * Returns early when the child already shows this type; with no child, current is null and any
     * type proceeds. recreateMapFragment chooses the provider from user config and preferences,
     * while mapType drives the attribution, buttons and controls below.
     */
    override fun setMapType(mapType: AppLog.MapProvider) {
        val current = contentFragment?.mapViewProvider?.getMapType()
        if (mapType == current)
            return

        recreateMapFragment()
        updateAttribution(mapType)
        setupMapEngineButtons(mapType)

        when (mapType) {
            AppLog.MapProvider.MAPBOX -> {
                setNavigationButtonVisible(false)
                val prefs = PreferenceStore(requireContext())
                val nightMode = prefs.isMapNightMode()
                setupMapboxControls(prefs.isMapCompassMode, nightMode)
            }
            AppLog.MapProvider.OSM -> {
                // Hiding the compass view also shows compassButton, see setCompassVisible.
                setNavigationButtonVisible(true)
                setCompassVisible(false)
            }
        }
    }
    /**
     * Forwards only when the child has arguments and its LOCAL_TILES flag differs from selected.
     * Example: LOCAL_TILES false with selected true forwards; selected false does nothing.
     */
    override fun setViewSelected(selected: Boolean) {
        val args = contentFragment?.arguments
        if (args != null && MapArgs.isLocalTiles(args) != selected) {
            contentFragment?.setViewSelected(selected)
        }
    }
    override fun finishView() {
        contentFragment?.finishView()
    }

    override fun showPlace(place: UserProfile2) {
        contentFragment?.showPlace(place)
    }
    /**
     * Attaches the presenter to the current child's map view provider, this fragment's arguments
     * and a new ContextMenuCallback. It restores the saved map state around the user's location
     * and wires level switching when the child has a zoom controller.
     */
    override fun clearSelection() {

            contentFragment?.view?.let { registerForContextMenu(it) }
            try {
                // Only IllegalStateException is swallowed here; a null contentFragment makes !!
                // throw a NullPointerException that escapes.
                presenter.attachView(this, contentFragment!!.mapViewProvider, arguments, ContextMenuCallback())
            } catch (ignored: IllegalStateException) {
            }
            val defaultSharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext().applicationContext)
            // With no user location, null latitude and longitude are passed to restoreMapState.
            val userLocation: Location? = presenter.sessionRepository.getCurrentUser().location
            EventBus.logDebug(LocationLogger(userLocation))
            contentFragment?.restoreMapState(defaultSharedPreferences!!, userLocation?.latitude?.toFloat(), userLocation?.longitude?.toFloat())

            contentFragment?.setLocationTracking(ActionDispatcher(this@MapFragment, 10))

            // apply returns the controller itself, so levels is null exactly when the child has no
            // zoom controller. That null case is handled after this block.
            val levels = contentFragment?.zoomController?.apply {
                EventBus.hide(binding!!.nightModeButton)
                // The filter lives in a shared Ref so the observers created below and the final
                // applyLevelFilter all see the same updated element.
                val levelFilter = Ref.ObjectRef<LevelFilter>()
                levelFilter.element = LevelFilter.DEFAULT

                // A floor passed in the arguments is applied once
                arguments?.takeIf { it.containsKey(KEY_LEVEL) }?.run {
                    (getInt(KEY_LEVEL)).also {
                        // Removing the key makes later calls fall back to the controller's current
                        // level. Example: floor 2 in the arguments selects 2 once; the next call
                        // uses currentLevel().
                        arguments?.remove(KEY_LEVEL)
                    }
                }.let {
                    updateSelection(it ?: currentLevel())
                }

                // distinctUntilChanged lets the observer fire only when the level list changes.
                // All observers here are bound to the child's view lifecycle, so they stop when
                // the child view is destroyed.
                stateLiveData.map { it.levels }.distinctUntilChanged()
                    .observe(
                        contentFragment!!.viewLifecycleOwner,
                        FragmentObserver(this@MapFragment, 6)
                    )

                // The visibility observer receives true whenever the state is not the default.
                stateLiveData.map { !it.isDefault() }
                    .observe(
                        contentFragment!!.viewLifecycleOwner,
                        BraviBexVisibilityObserver(this@MapFragment, this, levelFilter)
                    )

                // Records the level after updateSelection, so the filter matches what the controller now
                // reports.
                levelFilter.element = levelFilter.element.copy(level = currentLevel())

                // Level switch changes go back to the zoom controller through ZoomLevelSetter.
                binding!!.levelSwitchView.setOnLevelChanged(ZoomLevelSetter(this))

                stateLiveData.map { it.selectedLevel }.observe(
                    contentFragment!!.viewLifecycleOwner,
                    LevelFilterObserver(levelFilter, this@MapFragment)
                )
                // The presenter gets the filter only after its level has been set from the
                // controller.
                presenter.applyLevelFilter(levelFilter.element)
            }

            // Without a zoom controller, the default filter applies and the level switch is
            // hidden. The night mode button is shown only for MAPBOX; an IllegalStateException
            // from getMapType leaves it as it was.
            if (levels == null) {
                presenter.applyLevelFilter(LevelFilter.DEFAULT)
                EventBus.hide(binding!!.levelSwitchView)
                try {
                    if (contentFragment?.mapViewProvider?.getMapType() == AppLog.MapProvider.MAPBOX)
                    {
                        EventBus.show(binding!!.nightModeButton)
                    }
                }
                catch (ignored : IllegalStateException )  {

                }
            }
        }
    /**
     * OSM shows the attribution in the bold typeface; MAPBOX hides it.
     */
    private fun updateAttribution(type: AppLog.MapProvider) {
        when (type) {
            AppLog.MapProvider.OSM ->
                with(binding!!.osmAttributionView)
                {
                    EventBus.show(this)
                    typeface = WireUtils.boldTypeface
                }
            AppLog.MapProvider.MAPBOX ->
                EventBus.hide(binding!!.osmAttributionView)
        }
    }

    /**
     * Logs and rebuilds the child map.
     */
    override fun hideProgress() {
        EventBus.logInfo {"requestRecreateMapFragment"}
        recreateMapFragment()
    }

    /** A changed map style needs a new map fragment. */
    override fun reloadMap() {
        EventBus.logInfo { "reloadMap" }
        recreateMapFragment()
    }

    /**
     * The exception is only logged.
     */
    override fun onEvent(exception: BindViewException) {
        EventBus.logInfo { "onEvent: $exception" }
    }

    /**
     * The old child is handled like onPause: its state is saved and its map view unregistered.
     * onViewEvent follows, then a new child is built from fresh user config and preferences.
     * Attribution and buttons are not updated here; setMapType does that afterwards.
     * requireContext throws when detached.
     */
    fun recreateMapFragment(){
        contentFragment?.also { f ->
            val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext().applicationContext)
            f.saveMapState(prefs)
            unregisterForContextMenu(f.mapViewProvider.getMapView())
        }
        presenter.onViewEvent(this)
        val ctx = requireContext()
        val prefs = PreferenceStore(ctx)
        val user = AppComponentHolder.getComponent(UserManager::class.java).getCurrentUser()
        val mapPenetration = with(ConfigHelper) { user.getMapPenetration(PreferenceStore(AppComponentHolder.getAppContext())) } ?: prefs.getMapEngine()
        val isLocalTiles = with(ConfigHelper) { user.isLocalMapTilesEnabled(PreferenceStore(AppComponentHolder.getAppContext())) }
        val maxZoom = with(ConfigHelper) { user.getMapMaxZoom(PreferenceStore(AppComponentHolder.getAppContext())) }
        val isNightMode = prefs.isMapNightMode()
        val lightingColor = prefs.mapLightingColor
        val compassMode = prefs.isMapCompassMode
        val isCalterixPositioning = with(ConfigHelper) { user.isCalterixPositioning() }
        // Mirrors the construction in onViewCreated, including the OSM cap of 18. A new argument
        // key must be added in both places.
        contentFragment = when (mapPenetration) {
            AppLog.MapProvider.MAPBOX -> app.map7.MapFragment()
                .apply {
                    arguments =
                        Bundle().apply {
                            putBoolean(MapArgs.LOCAL_TILES, isLocalTiles)
                            putInt(MapArgs.MAX_ZOOM, maxZoom)
                            putBoolean(MapArgs.NIGHT_MODE, isNightMode)
                            putSerializable(MapArgs.LIGHTING_COLOR, lightingColor)
                            putBoolean(MapArgs.COMPASS_MODE, compassMode)
                            putBoolean(MapArgs.CALTERIX, isCalterixPositioning)
                        }
                }
            AppLog.MapProvider.OSM -> OsmMapFragment()
                .apply {
                    arguments = Bundle().apply {
                        putBoolean(MapArgs.LOCAL_TILES, isLocalTiles)
                        putInt(
                            MapArgs.MAX_ZOOM,
                            if (maxZoom > 18) 18 else maxZoom
                        )
                    }
                }
        }
        childFragmentManager.beginTransaction().apply {
            // replace removes the previous child from the container in the same transaction.
            replace(R.id.mapViewContainer, contentFragment!!, null)
            commit()
        }
    }
    /**
     * Compass button and compass view share one ClickRouter and the same long-click listener. The
     * view gets the night mode before its visibility is set.
     */
    fun setupMapboxControls(showCompass: Boolean, isNightMode: Boolean) {
        val l = ClickRouter(this, 14)
        val longClickListener = RemoteControlLongClickListener.navigateListener
        binding!!.compassButton.also {
            it.setOnClickListener(l)
            it.setOnLongClickListener(longClickListener)
        }
        binding!!.compassView.also {
            it.setOnClickListener(l)
            it.setOnLongClickListener(longClickListener)
            it.setNightMode(isNightMode)
        }

        setCompassVisible(showCompass)
    }

    /**
     * Compass view and compassButton are mutually exclusive: showing one hides the other. The
     * visibility animation runs only on an actual change. Without sensors, the user arrow is
     * hidden either way, and showing also raises a toast.
     */
    fun setCompassVisible(visible: Boolean) {
        if (visible) {
            with(binding!!.compassView) {
                if (!EventBus.isVisible(this))
                    animateVisibility(true)
                if (hasCompassSensors)
                    registerSensors()
                else {
                    context.showToastResId(R.string.map_compass_no_hardware_error, Toast.LENGTH_SHORT)
                    EventBus.hide(compassArrowUser)
                }
            }
            EventBus.hide(binding!!.compassButton)
        } else {
            with(binding!!.compassView) {
                if (EventBus.isVisible(this))
                    animateVisibility(false)
                if (hasCompassSensors)
                    sensorManager.unregisterListener(sensorListener)
                else {
                    EventBus.hide(compassArrowUser)
                }
            }
            EventBus.show(binding!!.compassButton)
        }
    }
    fun setNavigationButtonVisible(visible: Boolean) {
        if (visible)
            EventBus.show(binding!!.navigationButton)
        else
            EventBus.hide(binding!!.navigationButton)
    }
    /**
     * Bundle keys for the child map's arguments and for opening the map on a user, guard tour or
     * emergency marker, plus null-tolerant readers.
     */
    companion object MapArgs {
        const val LOCAL_TILES = "local_tiles"
        const val MAX_ZOOM = "max_zoom"
        const val NIGHT_MODE = "night_mode"
        const val LIGHTING_COLOR = "lighting_color"
        const val COMPASS_MODE = "compass_mode"
        const val CALTERIX = "calterix"
        const val MARKER_ICON = "marker"
        const val MARKER_LAT = "lat"
        const val MARKER_LON = "lon"
        const val KEY_LEVEL = "floor"
        const val KEY_USER_ID = "user_id"
        const val KEY_WELSA_FEN_ID = "welsa_fen_id"

        /**
         * Tags context menu items so onContextItemSelected can tell them from other items.
         */
        private const val CONTEXT_MENU_GROUP = 1

        /**
         * The literal key matches CALTERIX; a null bundle or a missing key gives false.
         */
        fun isCalterix(args: Bundle?): Boolean {
            return args?.getBoolean("calterix") ?: false
        }
        /**
         * A null bundle or a missing key gives 18, the same value as the OSM cap.
         */
        fun getMaxZoom(args: Bundle?): Int {
            return args?.getInt("max_zoom", 18) ?: 18
        }
        fun isLocalTiles(args: Bundle?): Boolean {
            return args?.getBoolean("local_tiles") ?: false
        }
        /**
         * Opens the map on the user with this id; the level, when given, is applied once like the
         * emergency level.
         */
        fun createOpenActorArgs(userId: Int, level: Int?): Bundle {
            val bundle = Bundle()
            bundle.putInt(KEY_USER_ID, userId)
            // Without a level, KEY_LEVEL is absent, and clearSelection uses the controller's
            // current level.
            if (level != null)
                bundle.putInt(KEY_LEVEL, level)
            return bundle
        }

        /**
         * Opens the map with the guard tour of this id shown.
         */
        fun createWelsaFenArgs(welsaFenId: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt(KEY_WELSA_FEN_ID, welsaFenId)
            return bundle
        }

        /**
         * Throws IllegalArgumentException only when both coordinates are exactly 0.0. Example: lat
         * 0.0 with lon 12.5 is accepted. The marker uses the emergency pin drawable.
         */
        fun createEmergencyArgs(gps: EmergencyEventData.Gps, level: Int?): Bundle {
            val bundle = Bundle()

            if (gps.lat == 0.0 && gps.lon == 0.0)
                throw IllegalArgumentException("Invalid GPS position: $gps")

            bundle.putInt(MARKER_ICON, R.drawable.ic_pin_emergency_message)
            bundle.putDouble(MARKER_LAT, gps.lat)
            bundle.putDouble(MARKER_LON, gps.lon)
            if (level != null)
                bundle.putInt(KEY_LEVEL, level)
            return bundle
        }
    }
    /**
     * Created in clearSelection and handed to presenter.attachView; it turns map selections into
     * context menu entries or presenter calls.
     */
    inner class ContextMenuCallback : MapListener.SelectionCallback {

        /**
         * Returns when detached. Unknown users get an empty name, and duplicate ids collapse into
         * one entry. The entries are replaced under the lock before the context menu opens on the
         * child view, so onCreateContextMenu reads the new set.
         */
        override fun onIdsSelected(ids: List<Int>) {
            val activity = activity ?: return
            val names = ids.map { id -> id to (presenter.sessionRepository.getUserById(id)?.name ?: "") }.toMap()
            synchronized(contextMenuItems) {
                contextMenuItems.clear()
                contextMenuItems.putAll(names)
                activity.openContextMenu(contentFragment?.view)
            }
        }

        /**
         * Forwards a single selected index straight to the presenter.
         */
        override fun onIndexSelected(index: Int) {
            presenter.selectUser(index)
        }

        /**
         * Dismissing the selection toggles the presenter's follow mode.
         */
        override fun onDismissed() {
            presenter.toggleFollowMode()
        }
    }
    /**
     * Resolved from Koin on first access, first in onCreateOptionsMenu; the synchronized lazy mode
     * runs the initializer at most once.
     */
    private val menuController: Lazy<MenuPopulator> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<MenuPopulator>()
    }
}
