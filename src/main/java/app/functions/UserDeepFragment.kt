/*
 * Displays an indoor map for the current user inside a host DeepMapSupportFragment, drawing other
 * users as map annotations. It also supports a coordinate-probing mode, where long presses drop
 * coordinate annotations, and step-by-step route navigation marked by a spotlight. Presenter work
 * goes through eventBus.run. Incoming markers pass through showPoints into showMarker; while
 * markersReady is false they wait in pendingMarkers until setupMap draws them. routeState and
 * mapState are working copies taken from the presenter in onCreateView and onResume and written
 * back in onPause. setupMap runs only after addMarker or showError has obtained a loaded MapView.
 */
package app.functions

import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import actions.ActionHandler
import app.callbacks4.DispatchCallback
import app.callbacks.MultiCallback
import app.callbacks.SwitchCallback
import app.camera.ClickDispatcher
import app.callbacks2.DispatchingClickListener
import app.callbacks2.PrimaryClickListener
import app.callbacks2.ClickHandler2 as StepClickListener
import app.config.UserProfile2 as UserProfile
import app.connect.AppComponentHolder
import ptt3.DeferredAction
import app.dialog.DrawMarker
import app.dialog.GpsPermissionDialog
import app.dispatch3.EventDispatcher
import app.callbacks4.CallbackDispatcher
import util.Disposables
import download.EventBus
import app.emergency5.RxDispatcher
import app.emergency7.ErrorDispatcher
import app.feature3.ItemDetailsSource
import app.call.flow.LevelLocationJoiner
import app.sort.BaseMapFragment
import indoor.model.DeepMapPresets
import indoor.model.LocationWithLevel
import ui.navigation.DeepMapSubNavigationView
import app.actions3.ClickDispatcher as ActionsClickDispatcher
import app.speech2.TaskDispatcher
import app.state.MapStateStore
import app.dispatch8.TaggedCallback
import app.users2.UserManager
import features.indoor.view.IndoorMarkersView
import features.indoor.view.IntentStatusView
import com.google.android.material.snackbar.Snackbar
import com.prisaza.android.bottomsheet.lib.SlidingUpPanelLayout
import com.prisaza.dm.android.mapsdk.Annotation
import com.prisaza.dm.android.mapsdk.HDMFeature
import com.prisaza.dm.android.mapsdk.HDMRoutingPathFeature
import com.prisaza.dm.android.mapsdk.HDMVec3
import com.prisaza.dm.android.mapsdk.MapView
import com.prisaza.dm.android.mapsdk.Spotlight
import com.norvivex.flex.features.indoor.presentation.ui_blocks.view_panel.IndoorDropList
import com.norvivex.flex.features.indoor.presentation.view_navigation.DeepMapSupportFragment
import com.norvivex.flex.legacy.databinding.FragmentIndoorDeepuserBinding
import com.norvivex.flex.ptt100.R
import app.scheduler.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import unnamed.ClickRouter
import unnamed.TaggedLambda
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class UserDeepFragment : BaseMapFragment(), IntentStatusView, IndoorMarkersView, ItemDetailsSource, MapView.TapDelegate, MapView.CameraDelegate {
    /**
     * Probing-mode flag, set by setLoading and onCreateOptionsMenu. While true the map is 2D and
     * showMarker adds only emergency markers to the map.
     */
    var probingEnabled: Boolean = false
    /**
     * Controls whether the training menu item is visible in onPrepareOptionsMenu; setNavigating
     * writes it and invalidates the menu so the change shows.
     */
    var trainingEnabled: Boolean = false
    var lastAnnotation: Annotation? = null
    @JvmField
    var routePath: HDMRoutingPathFeature? = null
    /**
     * Spotlight for the current route step; startRoute replaces it, showRouteStep moves it and
     * clearNavigation removes it.
     */
    var spotlight: Spotlight? = null
    var optionView: LinearLayout? = null
    @JvmField
    var descriptionBar: DeepMapSubNavigationView? = null
    var navigationDisposable: Disposable? = null
    var previousButton: Button? = null
    var nextButton: Button? = null
    var playButton: Button? = null
    var cancelButton: Button? = null
    /**
     * Set from onCreateView until onDestroyView; the binding!! uses in onViewCreated and onResume
     * depend on being inside that window.
     */
    var binding: FragmentIndoorDeepuserBinding? = null
    /**
     * Taken from deepMapFragment once the requested map file is loaded; the fragment then
     * registers itself as tap and camera delegate, and drops those delegates in onPause and
     * onDestroy.
     */
    var mapView: MapView? = null
    var deepMapFragment: DeepMapSupportFragment? = null
    var slidingPanel: SlidingUpPanelLayout? = null
    var mapControlView: LinearLayout? = null
    var contentMenuHolder: RelativeLayout? = null
    var snackbar: Snackbar? = null
    /**
     * Gate for showMarker: false queues markers, and setupMap sets it true. showPoints resets it
     * to false when an emergency marker sits on a level stored in another map file.
     */
    var markersReady: Boolean = false
    /**
     * Home position used by setupMap. setHomePosition overwrites it and showError resets it; x and
     * y both equal to -1.0 make setupMap use the map bounds center instead.
     */
    var userPosition: HDMVec3 = DeepMapPresets.homeVec
    val defaultZoom: Double = 20.0
    val defaultLevel: Double = 10.0
    /**
     * Markers that arrived before the map was ready, keyed by userId, so a newer marker for the
     * same user replaces the queued one. setupMap draws and clears them.
     */
    val pendingMarkers: ConcurrentHashMap<Int, DrawMarker> = ConcurrentHashMap()
    /**
     * User-marker annotations created by showMarker; entries are matched to incoming markers only
     * by annotation title equal to the marker name.
     */
    val markerItems: ArrayList<MapAnnotationItem> = ArrayList()
    @JvmField
    var routeState: MapViewState = MapViewState()
    /**
     * Snapshot of the presenter cache: items holds the probing annotations and fileUri names the
     * map file already loaded into the MapView.
     */
    var mapState: MapStateStore = MapStateStore()
    /**
     * Holds the delayed panel subscription from setNavigationPanelVisible; cleared in onDestroy.
     */
    val disposables: CompositeDisposable = CompositeDisposable()

    override fun getTitle(): String
        = "UserDeepFragment"

    override fun isExpandable(): Boolean = false
    override fun isSelectable(): Boolean = true

    /**
     * Reconciles the drawn user markers with the incoming collection, removes stale items,
     * resolves levels for emergency markers and then draws markers in type order.
     */
    override fun showPoints(markers: Collection<DrawMarker>) {
        val oldMarkers = ArrayList<MapAnnotationItem>()
        for (existing in markerItems) {
            val mapItems = mapState.items
            // In probing mode an item that is also in mapState.items is kept.
            val keepOldMarker = probingEnabled && (mapItems != null && mapItems.contains(existing))
            // True when the item's title matches an incoming marker name. Only items that are
            // neither kept for probing nor matched are removed; for example, with items A and B
            // and markers B and C, only A is removed.
            val skipUnmatched = markers.isNotEmpty() && markers.any { p -> p.name == existing.annotation.title }
            if (!keepOldMarker && !skipUnmatched) {
                oldMarkers.add(existing)
            }
        }

        val newMarkers = ArrayList<DrawMarker>()
        for (p in markers) {
            // Removed items are exactly those with no matching incoming name, so this test finds
            // no match and every incoming marker is passed on. showMarker then updates B's
            // existing item in place and creates one for C.
            val alreadyExists = oldMarkers.isNotEmpty() && oldMarkers.any { m -> m.annotation.title == p.name }
            if (!alreadyExists) {
                newMarkers.add(p)
            }
        }

        for (m in oldMarkers) {
            mapView?.removeAnnotation(m.annotation)
            markerItems.remove(m)
        }

        val emergencyMarkers = ArrayList<DrawMarker>()
        for (m in newMarkers) {
            if (m.type == DrawMarker.MarkerType.EMERGENCY) {
                emergencyMarkers.add(m)
            }
        }

        for (m in emergencyMarkers) {
            // Each emergency marker triggers a presenter lookup on the io scheduler. Its
            // subscription is held in the presenter's viewDisposables, so it follows the view
            // binding's lifetime.
            eventBus.run { feature ->
                val currentLevel = feature.userPresenter.findSelectedLevelLocation()
                val targetLevel = feature.userPresenter.levels.firstOrNull { lvl -> lvl.levelId == m.levelId }
                // A level from a different map file closes the gate: every showMarker call below,
                // and later ones, queues into pendingMarkers until setupMap runs for the new map.
                if (targetLevel != null && targetLevel.fileId != currentLevel.fileId) {
                    markersReady = false
                }
                val presenter = feature.userPresenter
                val levelId = m.levelId
                val userName = m.name
                Disposables.add(
                    presenter.viewDisposables,
                    Single.just(Pair(levelId, userName)).subscribeOn(presenter.schedulers.ioScheduler())
                        .subscribe(EmergencyLookupCallback(presenter, levelId, userName), RxDispatcher.errorLoggerTwo)
                )
            }
        }

        // compareBy on the enum sorts by declaration order of MarkerType, so later-declared types
        // are drawn last.
        val toDraw = newMarkers.sortedWith(compareBy { it.type })
        for (m in toDraw) {
            showMarker(m)
        }
    }

    override fun setTitle2(fileUri: String) {
        super.setTitle2(fileUri)
        // While a route is active the feature level is not reapplied, so the route's level is not
        // replaced.
        if (!routeState.active) {
            eventBus.run(ApplyFeatureLevelAction(this))
        }
    }

    /**
     * Enters or leaves probing mode. Entering switches to 2D and takes every user marker off the
     * map. Leaving dismisses the snackbar, restores 3D, discards all probing annotations and puts
     * the user markers back.
     */
    override fun setLoading(loading: Boolean) {
        probingEnabled = loading
        if (loading) {
            mapView?.set3DMode(false, true)
            for (it in markerItems) {
                mapView?.removeAnnotation(it.annotation)
            }
        } else {
            dismissSnackbar()
            mapView?.set3DMode(true, true)
            val items = mapState.items
            val copy = ArrayList(items ?: emptyList())
            // Annotations are collected before removal because each removeMarkerAnnotation call
            // reassigns mapState.items.
            val annotations = ArrayList<Annotation>(copy.size)
            for (p in copy) {
                annotations.add(p.annotation)
            }
            for (it in annotations) {
                removeMarkerAnnotation(it)
            }
            for (it in markerItems) {
                mapView?.addAnnotation(it.annotation)
            }
        }
    }

    override fun onLoadError() {
        eventBus.run { it.userPresenter.showDeepMapNotFound() }
    }

    /**
     * Accepts steps from 0 to pathCount inclusive, so advanceRouteStep can show the step equal to
     * pathCount. Without a route the size is -1 and every call returns.
     */
    fun showRouteStep(step: Int) {
        if (step < 0) return
        val size = routePath?.mapRouteInfo?.pathCount ?: -1L
        if (step.toLong() > size) return
        val point = routePath?.mapRouteInfo?.getPointAtIndex(step)
        val view = mapView
        if (point != null && view != null) {
            // The route point is in display space, with z equal to floor times level height (floor
            // 2 with height 3.0 gives 6.0). It is projected to API coordinates before the camera
            // and spotlight move.
            val realPos = mapView?.projectDisplayToApiCoordinate(HDMVec3(point.x, point.y, point.floor * (mapView?.mapLevelHeight ?: 0.0)))
            if (realPos != null) {
                mapView?.setLevel(point.floor)
                mapView?.stopAllCameraAnimations()
                moveCamera(realPos.x, realPos.y, realPos.z, 0.0)
                mapView?.updateSpotlightCoordinate(spotlight, realPos, true)
            }
        }
    }

    /**
     * Resets the home position, then either reuses the already loaded map, with no camera move, or
     * starts loading the file with an ActionHandler callback.
     */
    override fun showError(fileUri: String) {
        userPosition = DeepMapPresets.homeVec
        if (deepMapFragment != null) {
            if (mapState.fileUri == fileUri) {
                mapView = deepMapFragment?.mapView
                mapView?.setTapDelegate(this)
                mapView?.setCameraDelegate(this)
                setupMap(false)
            } else {
                deepMapFragment?.loadMapFromDataPackage(fileUri, ActionHandler(this, fileUri, 5))
            }
        }
    }

    fun dismissSnackbar() {
        if (snackbar != null && snackbar!!.isShown) {
            snackbar?.dismiss()
        }
    }

    /**
     * When the file is already loaded, the home point is set from the given coordinates before
     * setupMap; otherwise the file is loaded and the home point travels in MapReadyCallback.
     */
    override fun addMarker(fileUri: String, homeLat: Double, homeLon: Double, homeZ: Double) {
        EventBus.post { "=>UserDeepFragment.setDeepMap $fileUri, homeLat: $homeLat, homeLon: $homeLon, homeZ: $homeZ" }
        val homePoint = HDMVec3(homeLat, homeLon, homeZ)
        if (deepMapFragment != null) {
            if (mapState.fileUri == fileUri) {
                mapView = deepMapFragment?.mapView
                mapView?.setTapDelegate(this)
                mapView?.setCameraDelegate(this)
                setHomePosition(homePoint)
                setupMap(false)
            } else {
                deepMapFragment?.loadMapFromDataPackage(fileUri, MapReadyCallback(this, fileUri, homePoint))
            }
        }
    }

    /**
     * Builds the route from routeState.target to routeState.anchor, places the spotlight and shows
     * the panel. Without both points the panel is hidden at once and nothing is drawn.
     */
    fun startRoute(androidSimulation: Boolean) {
        val v = mapView ?: return
        val startPoint = routeState.target
        val endPoint = routeState.anchor
        if (startPoint == null || endPoint == null) {
            setNavigationPanelVisible(false, true)
            return
        }
        routeState.active = true
        routePath = v.CalculateRouteBetweenPoints(startPoint, endPoint)
        v.removeSpotlight(spotlight)
        // In simulation the spotlight starts at the route start. Otherwise it goes to the
        // projected point of the current step, and an unresolvable point ends the call before the
        // route is drawn.
        val usedSpotlight = if (androidSimulation) {
            Spotlight(startPoint)
        } else {
            val point = routePath?.mapRouteInfo?.getPointAtIndex(routeState.mode)
            if (point != null) {
                val realPos = v.projectDisplayToApiCoordinate(HDMVec3(point.x, point.y, point.floor * v.mapLevelHeight))
                if (realPos == null) {
                    return
                }
                Spotlight(realPos)
            } else {
                return
            }
        }
        spotlight = usedSpotlight
        v.addSpotlight(usedSpotlight)
        routePath?.let { v.drawRoute(it) }
        // immediate equals androidSimulation: a simulated route restarts at step 0, while a
        // resumed one keeps routeState.mode and the panel fades in.
        setNavigationPanelVisible(true, androidSimulation)
    }

    fun moveCamera(x: Double, y: Double, z: Double, level: Double) {
        // Positions outside the map are ignored silently; the fourth argument is passed to
        // moveToPosition unchanged.
        if (mapView?.isInsideMap(HDMVec3(x, y, z)) == true) {
            mapView?.moveToPosition(x, y, z, level, true)
        }
    }

    /**
     * Prepares a freshly available map. It sets the 2D or 3D mode, optionally centres the camera
     * on the home position, opens the marker gate, clears all annotations and rebuilds them, then
     * resumes any active route and draws queued markers.
     */
    fun setupMap(needCameraMove: Boolean) {
        if (probingEnabled) {
            mapView?.set3DMode(false, true)
        } else {
            mapView?.set3DMode(true, true)
        }
        mapView?.showCompass(true)
        if (!routeState.active) {
            eventBus.run(ApplyFeatureLevelAction(this))
        }
        // -1.0 in both x and y means no home position was set, so the map center is used
        var homePosition: HDMVec3 = if (userPosition.x == -1.0 && userPosition.y == -1.0) {
            // If mapBounds or its center is null, the fallback stays at -1.0.
            val centerX = mapView?.mapBounds?.center?.x ?: -1.0
            val centerY = mapView?.mapBounds?.center?.y ?: -1.0
            val centerZ = userPosition.z
            HDMVec3(centerX, centerY, centerZ)
        } else {
            userPosition
        }
        if (needCameraMove) {
            if (mapView?.isInsideMap(homePosition) == true) {
                moveCamera(homePosition.x, homePosition.y, homePosition.z, defaultZoom)
            }
        }
        markersReady = true
        // Every annotation is dropped here, so probing annotations, route state and queued markers
        // below must be restored in this order.
        mapView?.removeAllAnnotations()
        if (routeState.locked) {
            // Clearing locked stops setNavigationPanelVisible from treating the panel as already
            // shown when startRoute calls it.
            routeState.locked = false
        }
        if (probingEnabled) {
            val items = mapState.items
            if (items != null) {
                val annotations = ArrayList<Annotation>(items.size)
                for (p in items) {
                    annotations.add(p.annotation)
                }
                for (it in annotations) {
                    it.setClickListener(MultiCallback(this, it, 4))
                    mapView?.addAnnotation(it)
                    // Called once per annotation; showCoordinatesSnackbar returns early while its
                    // snackbar is shown, so only one appears.
                    showCoordinatesSnackbar()
                }
            }
        } else {
            val items = mapState.items ?: emptyList()
            val copy = ArrayList(items)
            val annotations = ArrayList<Annotation>(copy.size)
            for (p in copy) {
                annotations.add(p.annotation)
            }
            for (it in annotations) {
                removeMarkerAnnotation(it)
            }
        }
        if (routeState.active && mapView != null) {
            // Rebuilds the route and then shows the current step without advancing it, because
            // initial is true.
            startRoute(false)
            advanceRouteStep(true)
        }
        if (!probingEnabled) {
            for ((_, marker) in pendingMarkers) {
                showMarker(marker)
            }
        }
        // The queue is cleared even in probing mode, so markers queued then are dropped until
        // showPoints delivers them again.
        pendingMarkers.clear()
    }

    fun removeMarkerAnnotation(annotation: Annotation) {
        mapView?.removeAnnotation(annotation)
        // Removes by inequality against every entry; a null list stays null. The snackbar is
        // dismissed once no probing annotations remain.
        val filtered = mapState.items?.filter { entry ->
            entry.annotation != annotation
        }
        mapState.items = filtered
        if (filtered == null || filtered.isEmpty()) {
            dismissSnackbar()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.feature_indoor_user, menu)
        eventBus.run {
            // The `!!` requires visibilityState to already hold a value.
            probingEnabled = it.userPresenter.visibilityState.value!!
            val probingItem = menu.findItem(R.id.action_indoor_coordinates_probing)
            if (probingItem != null) {
                probingItem.setVisible(true)
                probingItem.setChecked(probingEnabled)
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Finds views in the activity layout rather than the fragment's own, and takes the map host
     * from the child fragments of the frmContent fragment. The cast requires that fragment to
     * exist. descriptionBar is inserted as the first child of optionView, and onDestroyView
     * removes it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        EventBus.log { "onCreateView" }
        setHasOptionsMenu(true)
        val deepMapContainer = activity?.findViewById<View>(R.id.indoorDeepMapContainer)
        deepMapContainer?.setVisibility(View.VISIBLE)
        binding = FragmentIndoorDeepuserBinding.inflate(inflater, container, false)
        val currentFragment = activity?.supportFragmentManager?.findFragmentById(R.id.frmContent)
        val childFragment = currentFragment?.childFragmentManager?.findFragmentById(R.id.indoorDmMapFragment)
        deepMapFragment = childFragment as DeepMapSupportFragment
        slidingPanel = activity?.findViewById(R.id.indoorDmSlidingLayout)
        mapControlView = activity?.findViewById(R.id.indoorDmMapControlView)
        contentMenuHolder = activity?.findViewById(R.id.indoorDmButtonContentMenuHolder)
        descriptionBar = DeepMapSubNavigationView(requireContext())
        optionView = activity?.findViewById(R.id.indoorDmMapControlOptionView)
        optionView?.addView(descriptionBar, 0)
        eventBus.run { feature ->
            feature.userPresenter.onCreateBindView()
            // Works on copies, so route and annotation changes reach the presenter only when
            // onPause writes them back.
            routeState = feature.userPresenter.tracer.copy()
            mapState = feature.userPresenter.cache.snapshot()
        }
        return binding!!.root
    }

    /**
     * Delegates are detached before mapView.onDestroy, so the destroyed map holds no callbacks
     * into this fragment.
     */
    override fun onDestroy() {
        EventBus.log { "onDestroy" }
        navigationDisposable?.dispose()
        disposables.clear()
        slidingPanel = null
        mapControlView = null
        contentMenuHolder = null
        snackbar = null
        lastAnnotation = null
        routePath = null
        spotlight = null
        optionView = null
        descriptionBar = null
        previousButton = null
        nextButton = null
        playButton = null
        cancelButton = null
        mapView?.setTapDelegate(null)
        mapView?.setCameraDelegate(null)
        mapView?.onDestroy()
        mapView = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        EventBus.log { "onDestroyView" }
        eventBus.run {
            val presenter = it.userPresenter
            EventBus.post(UnbindDeepMapViewLog.instance)
            presenter.stopDisposables.clear()
        }
        optionView?.removeView(descriptionBar)
        super.onDestroyView()
        // Nulled after super.onDestroyView; later binding!! uses would throw.
        binding = null
    }

    override fun onCameraChanged() {
    }

    override fun onSingleTap(point: List<HDMFeature>, position: HDMVec3?) {
    }

    override fun onLongPress(point: List<HDMFeature>, position: HDMVec3?) {
        // In probing mode a long press adds an annotation at the pressed x and y on the map's
        // minimum level; the title shows y as lat and x as lon. It is appended to a new list
        // stored in mapState.items.
        if (probingEnabled && position != null) {
            val items = mapState.items
            val newAnnotation = MapAnnotationItem(Annotation("lat: ${position.y}, lon: ${position.x}", position.x, position.y, mapView?.minimumLevel ?: 0.0), MarkerView(requireContext()))
            val updatedList = (items ?: emptyList()).toMutableList()
            updatedList.add(newAnnotation)
            mapState.items = updatedList
            newAnnotation.annotation.setClickListener(CallbackDispatcher(this, newAnnotation, 3))
            mapView?.addAnnotation(newAnnotation.annotation)
            showCoordinatesSnackbar()
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        EventBus.log { "onLowMemory" }
        deepMapFragment?.onLowMemory()
        mapView?.onLowMemory()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for every item, handled or not.
        super.onOptionsItemSelected(item)
        when (item.getItemId()) {
            R.id.action_indoor_training -> {
                eventBus.run { it.userPresenter.startTraining() }
            }
            R.id.action_ind_refresh -> {
                eventBus.run {
                    it.userPresenter.autoSelectLevel.set(true)
                    it.userPresenter.feature.mapDataCase.refreshMapData()
                }
            }
            R.id.action_indoor_coordinates_probing -> {
                eventBus.run {
                    // Flips the check mark and pushes the negated probing state; the subscription
                    // made in onResume reacts to that change.
                    item.setChecked(!item.isChecked)
                    val visState = it.userPresenter.visibilityState
                    visState.onNext(!visState.value!!)
                }
            }
        }
        return true
    }

    /**
     * Saves the route and annotation copies before clearNavigation runs. The saved routeState
     * therefore keeps active and mode, and setupMap can resume the route later, while
     * clearNavigation removes the route, spotlight and user markers from the map.
     */
    override fun onPause() {
        super.onPause()
        EventBus.log { "onPause" }
        mapView?.setTapDelegate(null)
        mapView?.setCameraDelegate(null)
        mapView?.onPause()
        deepMapFragment?.onPause()
        eventBus.run {
            it.userPresenter.tracer = routeState.copy()
            it.userPresenter.cache = mapState.snapshot()
            clearNavigation(true)
            it.userPresenter.onViewEvent(this)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val trainingItem = menu.findItem(R.id.action_indoor_training)
        if (trainingItem != null) {
            trainingItem.setVisible(trainingEnabled)
        }
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Re-attaches the map, reloads the working copies and binds the presenter. Every subscription
     * goes into presenter.viewDisposables.
     */
    override fun onResume() {
        super.onResume()
        EventBus.log { "onResume" }
        deepMapFragment?.onResume()
        mapView?.setTapDelegate(this)
        mapView?.setCameraDelegate(this)
        mapView?.onResume()
        eventBus.run { feature ->
            routeState = feature.userPresenter.tracer.copy()
            mapState = feature.userPresenter.cache.snapshot()
            feature.userPresenter.bindView(this, binding!!.userDroplist)
            val presenter = feature.userPresenter
            EventBus.post(BindDeepMapViewLog.instance)
            Disposables.add(
                presenter.viewDisposables,
                presenter.visibilityState.observeOn(AndroidSchedulers.mainThread()).skip(1L)
                    .subscribe(ViewUpdateCallback(this, 0))
            )
            // Demo maps take their file URIs from demo data; otherwise live counts, level
            // selections and marker positions are observed.
            if (presenter.settings.isDemoDeepMap) {
                Disposables.add(
                    presenter.viewDisposables,
                    presenter.feature.deepMapDemoDataCase.mapFileUris()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(TaskDispatcher(presenter, this, 4), ErrorDispatcher.variant10)
                )
            } else {
                // Counts pass two filters, wait 100 ms on the computation scheduler, and switchMap
                // drops the previous inner stream on each new count. Repeated results are
                // suppressed before they are delivered on the main thread.
                Disposables.add(
                    presenter.viewDisposables,
                    presenter.feature.pendingCount
                        .filter(ChangeFilter(presenter, 1))
                        .filter(LevelLocationJoiner.IS_POSITIVE)
                        .delay(100L, TimeUnit.MILLISECONDS, presenter.schedulers.computationScheduler())
                        .switchMap(ScopedMapper(presenter, 0) as io.reactivex.functions.Function<Int, Observable<Pair<Int, String>>>)
                        .doFinally(DeferredAction(presenter, 6))
                        .distinctUntilChanged()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(SwitchCallback(presenter, this, 4), ErrorFunction.recordError)
                )
                Disposables.add(
                    presenter.viewDisposables,
                    presenter.levelSelections.subscribeOn(presenter.schedulers.ioScheduler())
                        .map(DispatchCallback(presenter, 14))
                        .observeOn(AndroidSchedulers.mainThread())
                        .distinctUntilChanged()
                        .subscribe(TaggedCallback(this, 4))
                )
                // throttleLast emits at most the latest marker map per 1000 ms window. This chain
                // has no observeOn, so the callback runs on the emitting scheduler.
                Disposables.add(
                    presenter.viewDisposables,
                    presenter.feature.indoorPositionsRepo.getMarkerMap()
                        .throttleLast(1000L, TimeUnit.MILLISECONDS)
                        .subscribe(MultiCallback(presenter, this, 5), ErrorFunction.reportIndoorPositionsError)
                )
            }
            binding!!.centerMapButton.setOnClickListener(ActionsClickDispatcher(feature, this, 1))
        }
    }

    override fun onStop() {
        mapView?.onStop()
        deepMapFragment?.onStop()
        super.onStop()
    }

    /**
     * The navigation buttons belong to descriptionBar, which onCreateView creates, so this wiring
     * depends on onCreateView running first.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EventBus.log { "onViewCreated" }
        super.onViewCreated(view, savedInstanceState)
        previousButton = descriptionBar?.findViewById(R.id.btn_navigation_previous)
        nextButton = descriptionBar?.findViewById(R.id.btn_navigation_next)
        playButton = descriptionBar?.findViewById(R.id.btn_navigation_play)
        cancelButton = descriptionBar?.findViewById(R.id.btn_cancel)
        playButton?.setText(getString(R.string.deepmap_play))
        playButton?.setOnClickListener(DispatchingClickListener(this, 15))
        previousButton?.setOnClickListener(ClickDispatcher(this, 12))
        nextButton?.setOnClickListener(StepClickListener(this, 9))
        cancelButton?.setOnClickListener(PrimaryClickListener(this, 13))
        binding!!.userDroplist.showListOnly()
        val display = activity?.getWindowManager()?.getDefaultDisplay()
        val size = Point()
        if (display != null) {
            display.getSize(size)
            val width = size.x
            val orientation = getResources().getConfiguration().orientation
            val layoutParams = binding!!.userDroplist.layoutParams as ConstraintLayout.LayoutParams
            // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, where the list takes half the
            // width. Otherwise it takes four fifths by integer math: 1080 px gives 1080 / 5 * 4 =
            // 864.
            if (orientation == 2) {
                layoutParams.width = width / 2
            } else {
                layoutParams.width = width / 5 * 4
            }
            binding!!.userDroplist.layoutParams = layoutParams
        }
    }

    /**
     * Ends navigation on screen. The panel is hidden immediately, which also returns the camera to
     * the route end if one is set. The map's navigation is cancelled, user markers are removed
     * when clearAnnotations is true, and the spotlight is removed.
     */
    fun clearNavigation(clearAnnotations: Boolean) {
        navigationDisposable?.dispose()
        setNavigationPanelVisible(false, true)
        playButton?.setVisibility(View.VISIBLE)
        playButton?.setVisibility(View.VISIBLE)
        previousButton?.setVisibility(View.VISIBLE)
        nextButton?.setVisibility(View.VISIBLE)
        if (mapView != null) {
            mapView?.cancelNavigation()
            if (clearAnnotations) {
                if (mapView != null) {
                    val annotations = markerItems.map { it.annotation }
                    mapView?.removeAnnotations(annotations)
                }
            }
            mapView?.removeSpotlight(spotlight)
            spotlight = null
            mapView?.removeSpotlight(spotlight)
        }
    }

    override fun setRecording(recording: Boolean) {
    }

    override fun setLevelsVisible(visible: Boolean) {
        dropList?.listContainer?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setLevelSwitcherVisible(visible: Boolean) {
        dropList?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setNavigating(enabled: Boolean) {
        // Sets the training menu flag and asks for the menu to be rebuilt, so onPrepareOptionsMenu
        // applies it.
        trainingEnabled = enabled
        activity?.invalidateOptionsMenu()
    }

    fun setNavigationPanelVisible(visible: Boolean, immediate: Boolean) {
        // 0 and 8 are View.VISIBLE and View.GONE.
        val visibility = if (visible) 0 else 8
        val wasAlreadySet = routeState.locked == visible
        // Skips the call when locked already matches and both views already have the target
        // visibility.
        if (wasAlreadySet && mapControlView?.getVisibility() == visibility && descriptionBar?.getVisibility() == visibility) {
            return
        }
        descriptionBar?.setVisibility(visibility)
        if (immediate) {
            optionView?.setAlpha(1.0f)
            contentMenuHolder?.setAlpha(1.0f)
            mapControlView?.setVisibility(visibility)
        } else if (visible) {
            optionView?.setAlpha(0.0f)
            contentMenuHolder?.setAlpha(0.0f)
            optionView?.setVisibility(8)
            disposables.add(Observable.just(0).delay(350L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(TaggedLambda(this, 27)))
        }
        if (visible) {
            if (immediate) {
                // An immediate show restarts at step 0; the step is shown only when a description
                // exists for it.
                routeState.mode = 0
            }
            val pointDescriptions = routePath?.mapRouteInfo?.pointDescriptions
            if ((pointDescriptions?.size ?: 0) > routeState.mode) {
                val desc = routePath?.mapRouteInfo?.pointDescriptions?.get(routeState.mode)
                descriptionBar?.setDescriptionText(desc)
                showRouteStep(routeState.mode)
            }
            binding?.centerMapButton?.setVisibility(View.INVISIBLE)
            slidingPanel?.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED)
        } else {
            binding?.centerMapButton?.setVisibility(View.VISIBLE)
            val anchor = routeState.anchor
            if (anchor != null) {
                // Hiding returns the camera to routeState.anchor, the route end, with defaultLevel
                // as the fourth argument.
                moveCamera(anchor.x, anchor.y, anchor.z, defaultLevel)
            }
        }
        routeState.locked = visible
    }

    /**
     * Creates or updates the annotation for one user, or queues the marker while the map is not
     * ready. The z position is the level number times the level height; an unknown level falls
     * back to a default LocationWithLevel.
     */
    fun showMarker(marker: DrawMarker) {
        if (!markersReady) {
            pendingMarkers[marker.userId] = marker
            return
        }
        EventBus.log { "=>setMarker $marker user=${marker.name} level=${marker.levelId} type=${marker.type}" }
        eventBus.run { feature ->
            val currentContext = context ?: return@run
            val matchingLevel = feature.userPresenter.levels.firstOrNull { lvl -> lvl.levelId == marker.levelId } ?: LocationWithLevel()
            val zPosition = matchingLevel.levelNum.toDouble() * (mapView?.mapLevelHeight ?: 0.0)
            var annotationItem = markerItems.firstOrNull { p -> p.annotation.title == marker.name }
            if (annotationItem == null) {
                val annotation = Annotation(marker.name, marker.x.toDouble(), marker.y.toDouble(), zPosition)
                val markerView = MarkerView(currentContext)
                annotationItem = MapAnnotationItem(annotation, markerView)
                annotationItem!!.markerView.marker = marker
                // New markers are 30 by 30 px. After measuring, the anchor is shifted up by half
                // the measured height.
                annotationItem!!.markerView.setLayoutParams(ViewGroup.LayoutParams(30, 30))
                annotationItem!!.markerView.measure(0, 0)
                val offsetVertical = -annotationItem!!.markerView.getMeasuredHeight() / 2
                annotationItem!!.annotation.setAnchor(0, offsetVertical)
                annotationItem!!.annotation.setCustomView(annotationItem!!.markerView)
                markerItems.add(annotationItem!!)
            }
            annotationItem!!.annotation.updateCoordinate(marker.x.toDouble(), marker.y.toDouble(), zPosition)
            val prevSubtitle = annotationItem!!.annotation.subtitle
            annotationItem!!.annotation.subtitle = if (marker.type == DrawMarker.MarkerType.EMERGENCY) "EMERGENCY" else ""
            // The current user's marker, matched by name, gets the subtitle "YOU" and its position
            // is recorded in routeState.location.
            if (annotationItem!!.annotation.title == getCurrentUser().name) {
                annotationItem!!.annotation.subtitle = "YOU"
                routeState.location = HDMVec3(marker.x.toDouble(), marker.y.toDouble(), zPosition)
            }
            // Only a subtitle change redraws the view. An emergency change also stops camera
            // animations and flies to the marker when the point is inside the map.
            if (prevSubtitle != annotationItem!!.annotation.subtitle) {
                annotationItem!!.markerView.marker = marker
                annotationItem!!.markerView.invalidate()
                mapView?.requestLayout()
                if (marker.type == DrawMarker.MarkerType.EMERGENCY && markersReady) {
                    mapView?.stopAllCameraAnimations()
                    val targetX = marker.x.toDouble()
                    val targetY = marker.y.toDouble()
                    val targetZoom = defaultLevel
                    if (mapView?.isInsideMap(HDMVec3(targetX, targetY, 0.0)) == true) {
                        mapView?.moveToPosition(targetX, targetY, targetZoom, true)
                    }
                }
            }
            annotationItem!!.annotation.setClickListener(EventDispatcher(this, 7))
            // Any map annotation with the same title is removed first, so re-adding does not
            // duplicate it.
            val existingAnnotation = mapView?.annotations?.firstOrNull { it.title == annotationItem!!.annotation.title }
            if (existingAnnotation != null) {
                mapView?.removeAnnotation(existingAnnotation)
            }
            // In probing mode only emergency markers are placed on the map.
            if (!probingEnabled || marker.type == DrawMarker.MarkerType.EMERGENCY) {
                mapView?.addAnnotation(annotationItem!!.annotation)
            }
        }
    }

    override fun createDropList(): IndoorDropList? = binding?.userDroplist

    override fun createMapView(): View? = mapView

    override fun handleIntent(intent: Intent) {
        startActivity(intent)
    }

    override fun getArguments2(): Bundle = Bundle()

    fun getCurrentUser(): UserProfile {
        val manager = AppComponentHolder.getComponent(UserManager::class.java)
        // Falls back to a default UserProfile when no UserManager component or no current user is
        // available.
        return manager?.getCurrentUser() ?: UserProfile()
    }

    /**
     * Moves to the next route step, or just redraws the current one when initial is true. With
     * pathCount 5: mode 4 becomes 5 and that point is shown. At mode 5 it becomes 6 and the finish
     * text appears, but showRouteStep(6) returns early. A later call at mode 6 ends the route.
     * Without a route the count is -1 and navigation ends.
     */
    fun advanceRouteStep(initial: Boolean) {
        val currentPathCount = routePath?.mapRouteInfo?.pathCount ?: -1L
        if (routeState.mode.toLong() >= currentPathCount) {
            val nextStepCount = routePath?.mapRouteInfo?.pathCount ?: -1L
            if (routeState.mode.toLong() == nextStepCount) {
                if (!initial) {
                    routeState.mode += 1
                }
                descriptionBar?.setDescriptionText(resources.getString(R.string.dipmap_nav_finish))
                showRouteStep(routeState.mode)
            } else {
                routeState.active = false
                clearNavigation(false)
            }
        } else {
            if (!initial) {
                routeState.mode += 1
            }
            val descCount = routePath?.mapRouteInfo?.pointDescriptions?.size ?: 0
            if (descCount > routeState.mode) {
                val desc = routePath?.mapRouteInfo?.pointDescriptions?.get(routeState.mode)
                descriptionBar?.setDescriptionText(desc ?: "")
            }
            showRouteStep(routeState.mode)
        }
    }

    /**
     * At most one indefinite snackbar with empty text and a share action is shown; further calls
     * return while it is shown or before the view exists.
     */
    fun showCoordinatesSnackbar() {
        if (snackbar != null && snackbar!!.isShown) return
        val fragView = view ?: return
        snackbar = Snackbar.make(fragView, "", Snackbar.LENGTH_INDEFINITE)
        snackbar?.setAction(R.string.ih_coords_probing_share, ClickRouter(this, 12))
        snackbar?.show()
    }

    /**
     * home.z is treated as a level index clamped to the map's level range, then scaled by the
     * level height. With levels 0 to 3 and height 4.0, z = 5 becomes 3, giving 12.0.
     */
    fun setHomePosition(home: HDMVec3) {
        val minLevel = mapView?.minimumLevel ?: 0.0
        val maxLevel = mapView?.maximumLevel ?: 0.0
        val clampedLevel = home.z.coerceIn(minLevel, maxLevel)
        val zHeight = (mapView?.mapLevelHeight ?: 0.0) * clampedLevel
        userPosition = HDMVec3(home.latitude, home.longitude, zHeight)
    }

    companion object {
        const val NO_INDEX: Int = 0
    }

    override fun setEnabledState(enabled: Boolean) {
        // Only the disabled state shows the GPS dialog. Confirming it triggers the activity's back
        // press, and nothing is shown without a fragment manager.
        if (!enabled) {
            val dialog = GpsPermissionDialog(object : GpsPermissionDialog.GpsDialogListener {
                override fun onConfirmed() {
                    val activity = this@UserDeepFragment.activity
                    activity?.onBackPressed()
                }
            })
            val fragmentManager = fragmentManager
            if (fragmentManager != null) {
                dialog.show(fragmentManager, GpsPermissionDialog::class.java.name)
            }
        }
    }
}
