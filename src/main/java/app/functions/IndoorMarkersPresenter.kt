/*
 * Presents indoor positions of users as map markers and keeps the displayed floor level in step
 * with them. bindView subscribes to the feature's level list, marker map, pending level, style
 * errors, privacy, emergency and training streams. drawMarkers and drawMarkersWithFilter turn each
 * marker batch into markers through inflateMarkers on the computation scheduler, and the view
 * draws them on the main scheduler. A level chosen by the user, by an emergency, or by the user's
 * own position while auto-select is on is pushed into feature.pendingCount; its non-zero values
 * set selectedLevelId and trigger a redraw limited to that level's floor. Shared state lives in
 * atomics, a concurrent map and lists guarded by synchronized blocks, and subscriptions are
 * grouped so that detachView, stop and each redraw can drop their own set.
 */
package app.functions

import android.annotation.SuppressLint
import android.content.Intent
import app.connect.AppComponentHolder
import app.dialog.DrawMarker
import app.droplist.SelectionPredicate
import app.geometry.Angles
import app.indoor5.IndoorFeature
import app.menu.RxPresenter
import app.rx.SchedulerProvider
import app.errors.IndoorPositionsRepoImpl
import app.state.MapStateStore
import app.config.UserProfile2 as User
import app.config.ConfigHelper.isAllowIh
import app.config.ConfigHelper.isForbiddenToSendGps
import app.users2.UserManager
import com.norvivex.flex.features.indoor.data.model.SimplePoint
import com.norvivex.flex.features.indoor.presentation.view_navigation.UserDroplist
import com.norvivex.flex.ptt100.R
import download.EventBus
import features.indoor.view.IntentStatusView
import features.indoor.view.IndoorMarkersView
import indoor.FloorSelection
import indoor.Floors
import indoor.model.DeepMapDetails
import indoor.model.IndoorException
import indoor.model.IndoorMessage
import indoor.model.IndoorPosition
import indoor.model.LocationWithLevel
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import indoor.training.IndoorMapView
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

class IndoorMarkersPresenter(
    val feature: IndoorFeature,
    val userManager: UserManager,
    @JvmField val settings: IndoorPositionsRepoImpl.Modes.MapMode,
    val schedulers: SchedulerProvider
) : RxPresenter() {

    /**
     * Hidden users' last known level and coordinates, keyed by userId. inflateMarkers keeps it
     * current only on batches where direct is true.
     */
    val emergencyItems: ConcurrentHashMap<Int, EmergencyItem> = ConcurrentHashMap()
    /**
     * Written only by updateMapState.
     */
    var heading: AtomicReference<Float> = AtomicReference(0f)
    var lastPoint: AtomicReference<SimplePoint> = AtomicReference(SimplePoint(0f, 0f))
    /**
     * Starts true and is set back to true by onFabCenterClick. selectLevel clears it, so after a
     * manual or emergency pick the user's own position no longer moves the displayed level.
     */
    var autoSelectLevel = AtomicBoolean(true)
    /**
     * The last positive level of the user's own position, or 0 until one arrives. onFabCenterClick
     * returns to it.
     */
    val lastLevelId = AtomicInteger(0)
    /**
     * The level whose floor markers are shown. It is set only from the pendingCount chain in
     * bindView, so it stays 0 until a non-zero level passes through there.
     */
    val selectedLevelId = AtomicInteger(0)
    val privacyChanges: PublishSubject<Boolean> = PublishSubject.create()
    val intentEvents: PublishSubject<Intent> = PublishSubject.create()
    val levelSelections: PublishSubject<DeepMapDetails> = PublishSubject.create()
    val emergencyUpdates: PublishSubject<EmergencyItem> = PublishSubject.create()
    val visibilityState: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    var viewDisposables: CompositeDisposable = CompositeDisposable()
    var stopDisposables: CompositeDisposable = CompositeDisposable()
    val emergencyDisposables: CompositeDisposable = CompositeDisposable()
    /**
     * A cache used by getSameFloorIds: the level ids on one floor. It is guarded by its own
     * monitor.
     */
    val sameFloorIds = ArrayList<Int>()
    var defaultLevel: Pair<Int, Int> = IndoorPositionsRepoImpl.NO_LEVEL
    /**
     * The level list most recently loaded in bindView. It is replaced under its own lock, and
     * getSameFloorIds reads a copy of it.
     */
    val levels = ArrayList<LocationWithLevel>()
    /**
     * Set by bindView and reset to null when viewDisposables is cleared.
     */
    var droplist: UserDroplist? = null
    /**
     * Levels picked on the map, each with the floor it was resolved to.
     */
    @JvmField val selections: PublishSubject<FloorSelection> = PublishSubject.create()
    /**
     * What a level picked on the map is checked against: the loaded levels and the map mode.
     */
    @JvmField val source: LevelSource = LevelSource()

    /**
     * Being inner, it reads the presenter's levels and settings at call time, not when it was
     * created.
     */
    inner class LevelSource {
        /**
         * The floors of the levels loaded so far (a copy, so later loads don't change it).
         */
        fun floors(): Floors = Floors(ArrayList(levels))

        fun settings(): MapModeSetting = MapModeSetting()
    }

    inner class MapModeSetting {
        /**
         * The map mode this presenter was made with.
         */
        fun current(): IndoorPositionsRepoImpl.Modes.MapMode = settings
    }

    object OnCreateBindViewLog : () -> Any {
        override fun invoke(): Any = "onCreateBindView"
    }

    object BindViewLog : () -> Any {
        override fun invoke(): Any = "bindView"
    }

    object UnbindViewLog : () -> Any {
        override fun invoke(): Any = "unbindView"
    }

    object StopLog : () -> Any {
        override fun invoke(): Any = "stop"
    }

    var tracer: MapViewState = MapViewState()
    var cache: MapStateStore = MapStateStore()

    /**
     * Publishes the locations state each time the current user changes, but only while indoor
     * positions are allowed for that user.
     */
    init {
        userManager
            .observeCurrentUser()
            .compose(bindToLifecycle<User>())
            .filter { isIndoorAllowed() }
            .subscribe({ user -> feature.publishLocationsState(true) }, { error -> error.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    fun bindView(view: IntentStatusView, v: UserDroplist?) {
        EventBus.info(BindViewLog)
        // Clearing first means a second bindView does not stack subscriptions on the earlier ones.
        // That clear also runs the earlier doFinally, which nulls droplist before the new one is
        // assigned below.
        emergencyDisposables.clear()
        viewDisposables.clear()
        droplist = v
        v?.setLocationClickListener(
            SelectionPredicate { item ->
                onLevelUserSelected(item.levelId)
            }
        )
        // A subscription that never ends on its own. Its doFinally exists only to null droplist
        // when viewDisposables is cleared by detachView, stop or a rebind.
        viewDisposables += Observable.never<Any>()
            .doFinally { droplist = null }
            .subscribe({ }, { error -> error.printStackTrace() })
        // doOnEach stops the recording indicator on every notification, an error included, not
        // only on a new level list.
        viewDisposables += feature.mapDataCase.observeItems(settings.isDemoDeepMap)
            .subscribeOn(schedulers.ioScheduler())
            .observeOn(schedulers.mainScheduler())
            .doOnEach { view.setRecording(false) }
            .subscribe({ locations ->
                synchronized(levels) {
                    // The list is replaced in place under its lock, so getSameFloorIds never
                    // copies it half filled.
                    levels.clear()
                    levels.addAll(locations)
                }
                view.showFloors(locations)
            }, { error -> error.printStackTrace() })
        // Level 0 is skipped and repeats are dropped, so only a real change of level moves
        // selectedLevelId. switchMap then redraws the marker map with useIdToFilter false, so this
        // redraw does not feed pendingCount again.
        viewDisposables += feature.pendingCount
            .filter { levelId -> levelId != 0 }
            .distinctUntilChanged()
            .doOnNext { levelId -> selectedLevelId.set(levelId) }
            .switchMap { feature.indoorPositionsRepo.getMarkerMap() }
            .observeOn(schedulers.mainScheduler())
            .subscribe({ positions -> drawMarkersWithFilter(view, positions.values, false) }, { error -> error.printStackTrace() })
        // Errors carried as items of the style stream are shown to the user.
        viewDisposables += feature.indoorPositionsRepo.getStyleObservable()
            .observeOn(schedulers.mainScheduler())
            .subscribe({ exception: IndoorException -> feature.notifyUserCase.showException(exception) }, { error -> error.printStackTrace() })
        // Each marker map update is drawn with direct true, which updates emergencyItems and can
        // move the level to the user's own position.
        viewDisposables += feature.indoorPositionsRepo
            .getMarkerMap()
            .subscribe({ positions -> drawMarkersWithFilter(view, positions.values, true) }, { error -> error.printStackTrace() })
        viewDisposables += intentEvents.subscribe({ intent -> view.handleIntent(intent) }, { error -> error.printStackTrace() })
        // The current availability is emitted first, so the view gets an enabled state at bind
        // time. After that, only changes reach the view.
        viewDisposables += privacyChanges
            .startWith(IndoorFeature.isLocationAvailable(feature))
            .distinctUntilChanged()
            .subscribe({ hasLocation ->
                view.setEnabledState(hasLocation)
            }, { error -> error.printStackTrace() })
        // Only the first emergency in each 5-second window selects its level. For example, updates
        // at 0 s, 2 s and 6 s select levels at 0 s and 6 s, and the one at 2 s is dropped.
        viewDisposables += emergencyUpdates
            .throttleFirst(5L, TimeUnit.SECONDS)
            .subscribe({ emergencyItem ->
                selectLevel(emergencyItem.levelId)
            }, { error -> error.printStackTrace() })
        viewDisposables += feature.trainingEnabledCase
            .observeRunning()
            .subscribeOn(schedulers.mainScheduler())
            .subscribe({ enabled -> view.setNavigating(enabled) }, { error -> error.printStackTrace() })
    }

    /**
     * Outside deep map mode, a level is its own floor. In deep map mode, the result is the ids of
     * loaded levels that share the floor number and either the location or a known project.
     */
    fun getSameFloorIds(levelId: Int): List<Int> {
        EventBus.debug { "getSameFloorsOnLocation(levelId: $levelId) <-" }
        if (!settings.isDeepMap) {
            return EventBus.singletonListOf(levelId)
        }

        return synchronized(sameFloorIds) {
            // The cache holds the floor of the last level asked for. It is rebuilt when it is
            // empty or lacks levelId, and returned only for a levelId on its floor.
            if (sameFloorIds.isEmpty() || !sameFloorIds.contains(levelId)) {
                // The copy is taken under levels' lock, so the search below holds no lock other
                // than the cache's.
                val levelsCopy = synchronized(levels) { ArrayList(levels) }
                val foundSameFloors = levelsCopy
                    .find { level -> level.levelId == levelId }
                    ?.let { selectedLocation ->
                        EventBus.debug { "getSameFloorsOnLocation.find loc: $selectedLocation" }
                        val selectedFloor = selectedLocation.level
                        levelsCopy
                            .filter { currentLocation ->
                                val currentFloor = currentLocation.level

                                // same location, or same project when the project is known
                                val scopeIsOk = currentLocation.locationId == selectedLocation.locationId ||
                                        (currentLocation.projectId != null && currentLocation.projectId == selectedLocation.projectId)

                                // A level with no floor data matches nothing, not even itself, so
                                // the result can be empty. An empty result leaves the cache empty,
                                // and the next call rebuilds it.
                                val floorIsOk = (currentFloor != null && selectedFloor != null) &&
                                        currentFloor.floor == selectedFloor.floor

                                scopeIsOk && floorIsOk
                            }
                            .map { it.levelId }
                    }
                    ?: EventBus.singletonListOf(levelId)

                EventBus.debug { "getSameFloorsOnLocation -> $foundSameFloors" }
                // For example, levels 1 and 2 with location 10 and floor 2, and level 3 with
                // location 11, no project and floor 2. A call with 1 gives [1, 2]. A later call
                // with 2 is served from the cache, and a call with 3 rebuilds it as [3].
                sameFloorIds.clear()
                sameFloorIds.addAll(foundSameFloors)
                foundSameFloors
            } else {
                // A copy is returned, so callers never hold the cached list itself.
                ArrayList(sameFloorIds)
            }
        }
    }

    /**
     * Returns an empty LocationWithLevel when no levels are loaded, no level is selected, or the
     * selected id is not in the list.
     */
    fun findSelectedLevelLocation(): LocationWithLevel {
        return if (levels.isNotEmpty() && selectedLevelId.get() != 0) {
            levels.firstOrNull { location -> location.levelId == selectedLevelId.get() } ?: LocationWithLevel()
        } else {
            LocationWithLevel()
        }
    }

    /**
     * Checks run in order: a visibility check for other users, then emergencies, then privacy,
     * then age and floor. An emergency marker skips the privacy and age checks.
     */
    fun isMarkerPresentAndAlive(marker: DrawMarker): Boolean {
        EventBus.debug { "isMarkerPresentAndAlive(userId=${marker.userId}) <- marker: $marker" }

        val markerUser = userManager.getUserById(marker.userId)
        val markerUserIsSelf = markerUser != null && markerUser.userId == userManager.getCurrentUser().userId

        val currentUser =
            AppComponentHolder.instance!!.getComponent(UserManager::class.java)?.getCurrentUser()

        // Another user who is not accessible to the current user is dropped before their marker
        // type is looked at.
        if (!markerUserIsSelf && markerUser != null && !markerUser.isAccessibleTo(currentUser)) {
            EventBus.debug { "isMarkerPresentAndAlive(userId=${marker.userId}) -> [false] not current user from hidden channel" }
            return false
        }

        // Emergency markers are always kept in deep map mode. Otherwise they are kept when on the
        // selected level's floor, however old they are.
        return if (marker.type == DrawMarker.MarkerType.EMERGENCY) {
            if (settings.isDeepMap) {
                EventBus.debug { "isMarkerPresentAndAlive(userId=${marker.userId}) -> [true] marker.type == DrawMarker.Type.EMERGENCY && useGlobalCoordinate" }
                true
            } else {
                getSameFloorIds(marker.levelId).contains(selectedLevelId.get())
            }
        } else if (!markerUserIsSelf && markerUser != null && markerUser.isForbiddenToSendGps()) {
            // Another user who is barred from sending GPS has no ordinary marker shown.
            EventBus.debug { "isMarkerPresentAndAlive(userId=${marker.userId}) -> [false] not current user with enforced privacy and without emergency" }
            false
        } else if (!markerIsOld(marker) && getSameFloorIds(marker.levelId).contains(selectedLevelId.get())) {
            EventBus.debug { "isMarkerPresentAndAlive(userId=${marker.userId}) -> [true] getSameFloorsOnLocation(marker.levelId).contains(levelIdDisplayed.get())(${getSameFloorIds(marker.levelId).contains(selectedLevelId.get())}) && markerIsOld == false" }
            true
        } else {
            if (markerIsOld(marker)) {
                EventBus.debug { "isMarkerPresentAndAlive(userId=${marker.userId}) -> [false] markerIsOld == true" }
            } else {
                EventBus.debug { "isMarkerPresentAndAlive(userId=${marker.userId}) -> [false] last branch / marker is not old, but not on the same level/floor" }
            }
            false
        }
    }

    /**
     * Maps every position to a marker and keeps those isMarkerPresentAndAlive accepts. With direct
     * true, it first updates emergencyItems and the tracking of the user's own level as a side
     * effect.
     */
    fun inflateMarkers(positions: Collection<IndoorPosition>, direct: Boolean): List<DrawMarker> {
        return positions
            .map { pos ->
                if (direct) {
                    // The lookup and the update happen under one lock, so two batches cannot both
                    // add an entry for the same user.
                    synchronized(emergencyItems) {

                        EventBus.debug { "updateEmergencyItems(pos: $pos)" }

                        val emergencyItem = emergencyItems
                            .values
                            .find { item -> item.userId == pos.userId }
                            .also { match -> EventBus.debug { "updateEmergencyItems.find: match = $match" } }

                        val x: Double
                        val y: Double
                        // A missing coordinate becomes -1.0 here, while inflateMarker uses 0.0.
                        if (settings.isDeepMap) {
                            x = pos.gpsPosition?.lon ?: -1.0
                            y = pos.gpsPosition?.lat ?: -1.0
                        } else {
                            x = pos.pixelPosition?.x ?: -1.0
                            y = pos.pixelPosition?.y ?: -1.0
                        }

                        // A hidden user gets an entry the first time and a fresh one when their
                        // level changes. A new position on the same level leaves the entry,
                        // coordinates included, unchanged. A user who is no longer hidden loses
                        // their entry.
                        if (userManager.isUserHidden(pos.userId)) {
                            when {
                                emergencyItem == null -> {
                                    emergencyItems[pos.userId] = EmergencyItem(
                                        pos.userId,
                                        userManager.getUserById(pos.userId)?.name ?: "",
                                        pos.levelId,
                                        x,
                                        y,
                                        false
                                    )
                                }

                                emergencyItem.levelId != pos.levelId -> {
                                    emergencyItems[emergencyItem.userId] = EmergencyItem(
                                        emergencyItem.userId,
                                        emergencyItem.userName,
                                        pos.levelId,
                                        x,
                                        y,
                                        false
                                    )
                                }
                            }
                        } else if (emergencyItem != null) {
                            emergencyItems.remove(emergencyItem.userId)
                        }
                    }

                    val user = userManager.getUserById(pos.userId)
                    // Only the user's own position with a level above 0 is tracked.
                    if (user != null && user.userId == userManager.getCurrentUser().userId) {
                        val levelId = pos.levelId
                        EventBus.info { "updateMarkers: levelId = $levelId" }
                        if (levelId > 0) {
                            lastLevelId.set(levelId)
                            // While auto-select is on, both the droplist, on the main thread, and
                            // pendingCount move to the user's own level. pendingCount then reaches
                            // the level-change chain in bindView.
                            if (autoSelectLevel.get()) {
                                schedulers.mainScheduler().scheduleDirect { droplist?.setCurrentLocation(levelId) }
                                feature.pendingCount.onNext(levelId)
                            }
                        }
                    }
                }
                inflateMarker(pos)
            }
            .filter { marker ->
                isMarkerPresentAndAlive(marker)
            }
    }

    fun inflateMarker(pos: IndoorPosition): DrawMarker {
        EventBus.debug { "markerInflater(pos: $pos)" }
        val user = userManager.getUserById(pos.userId)
        // Hidden is checked first, so a hidden current user also gets an emergency marker.
        val markerType = when {
            userManager.isUserHidden(pos.userId) -> DrawMarker.MarkerType.EMERGENCY
            user != null && user.userId == userManager.getCurrentUser().userId -> DrawMarker.MarkerType.POINT
            else -> DrawMarker.MarkerType.PIN
        }

        val x: Double
        val y: Double
        if (settings.isDeepMap) {
            val gpsPosition = pos.gpsPosition
            x = gpsPosition?.lon ?: 0.0
            y = gpsPosition?.lat ?: 0.0
        } else {
            val pixelPosition = pos.pixelPosition
            x = pixelPosition?.x ?: 0.0
            y = pixelPosition?.y ?: 0.0
        }

        // The heading is always zero, and createdAt comes from the position's time, which
        // markerIsOld measures.
        return DrawMarker(x.toFloat(), y.toFloat(), pos.userId, markerType, Angles.fromDegrees(0.0)).apply {
            levelId = pos.levelId
            createdAt = pos.time.time
        }
    }

    /**
     * The cutoff is inclusive. A marker created 59,999 ms ago is fresh, and one created 60,000 ms
     * ago is old.
     */
    fun markerIsOld(marker: DrawMarker): Boolean {
        return System.currentTimeMillis() - marker.createdAt >= 60000L
    }

    /**
     * Keeps a marker map subscription alive beyond a view's bindView and detachView, until stop
     * clears it.
     */
    fun onCreateBindView() {
        EventBus.info(OnCreateBindViewLog)
        stopDisposables += feature.indoorPositionsRepo.getMarkerMap().subscribe({ }, { error -> error.printStackTrace() })
    }

    /**
     * Turns auto-select back on before looking at the user's own last marker, so later positions
     * move the level again.
     */
    fun onFabCenterClick() {
        autoSelectLevel.set(true)
        val lastKnownSelfPosition = feature.indoorPositionsRepo.getCurrentMarker()
        EventBus.debug { "onFabCenterClick: lastKnownSelfPosition: $lastKnownSelfPosition" }
        lastKnownSelfPosition?.let { position ->
            val marker = inflateMarker(position)
            if (!markerIsOld(marker)) {
                lastPoint.set(SimplePoint(marker.x, marker.y))
                // A 0 means no own level has been seen yet, so only the point is updated.
                if (lastLevelId.get() != 0) {
                    droplist?.setCurrentLocation(lastLevelId.get())
                    feature.pendingCount.onNext(lastLevelId.get())
                }
            } else {
                feature.notifyUserCase.showError(R.string.no_location_found)
            }
        } ?: feature.notifyUserCase.showError(R.string.no_location_found)
    }

    /**
     * The result goes back to the droplist's click predicate. It is false when the level is not
     * loaded, when deep maps are not enabled for its location, or when the downloaded file is not
     * a valid deep map. The last two cases also show an error.
     */
    fun onLevelUserSelected(levelId: Int): Boolean {
        EventBus.info { "onLevelUserSelected(levelId: $levelId)" }
        // Only real deep maps need a downloaded file. Demo and non-deep modes select straight
        // away.
        if (settings.isDeepMap && !settings.isDemoDeepMap) {
            val location = levels.find { location -> location.levelId == levelId } ?: return false
            if (!feature.mapDataCase.isEnabledAt(location.locationId)) {
                showDeepMapNotFound()
                return false
            }
            val deepMapPath = feature.mapDataCase.getDeepMapFilePathIfDownloaded(location.locationId)
            if (!feature.mapDataCase.isValidDeepMap(deepMapPath)) {
                showDeepMapNotFound()
                return false
            }
            selectLevel(levelId)
        } else {
            selectLevel(levelId)
        }
        return true
    }

    /**
     * A null argument leaves that value as it was.
     */
    fun updateMapState(rotation: Float?, point: SimplePoint?) {
        if (rotation != null) {
            heading.set(rotation)
        }
        if (point != null) {
            lastPoint.set(point)
        }
    }

    /**
     * Resets the fragments when the pending level is non-zero or has no value yet. Only a pending
     * 0 shows the no-levels message.
     */
    fun startTraining() {
        val levelId = feature.pendingCount.value
        if (levelId == null || levelId != 0) {
            feature.changeViewCase.resetFragments()
        } else {
            feature.notifyUserCase.show(IndoorMessage(R.string.indoor_train_fail_no_levels))
        }
    }

    /**
     * A level picked by hand or by an emergency turns off auto-select, so the user's own position
     * no longer overrides it.
     */
    fun selectLevel(levelId: Int) {
        EventBus.info { "processLevelUserSelected(). selectLevel: $levelId" }
        autoSelectLevel.set(false)
        droplist?.setCurrentLocation(levelId)
        feature.pendingCount.onNext(levelId)
    }

    /**
     * Guests, users barred from sending GPS and users without the indoor permission are all
     * excluded.
     */
    fun isIndoorAllowed(): Boolean {
        val currentUser = userManager.getCurrentUser()

        return !currentUser.guest
                && !currentUser.isForbiddenToSendGps()
                && currentUser.isAllowIh()
    }

    @SuppressLint("CheckResult")
    fun drawMarkers(view: IndoorMarkersView, positions: Collection<IndoorPosition>) {
        // Clearing disposes a batch that is still being built, so only the newest positions reach
        // the view.
        emergencyDisposables.clear()
        emergencyDisposables += Observable.just(positions)
            .map { pos -> inflateMarkers(pos, true) }
            .subscribeOn(schedulers.computationScheduler())
            .observeOn(schedulers.mainScheduler())
            .subscribe({ markers -> view.showPoints(markers) }, { error -> error.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    fun drawMarkersWithFilter(view: IntentStatusView, positions: Collection<IndoorPosition>, useIdToFilter: Boolean) {
        // Same as drawMarkers, but it draws through showZones and lets the caller choose whether
        // emergencyItems and the own-level tracking are updated.
        emergencyDisposables.clear()
        emergencyDisposables += Observable.just(positions)
            .map { pos -> inflateMarkers(pos, useIdToFilter) }
            .subscribeOn(schedulers.computationScheduler())
            .observeOn(schedulers.mainScheduler())
            .subscribe({ markers -> view.showZones(markers) }, { error -> error.printStackTrace() })
    }

    /**
     * True while a view is bound: bindView fills viewDisposables, and detachView and stop clear it
     * (CompositeDisposable.clear empties it before disposing, so a doFinally run by that clear
     * already sees false).
     */
    fun isAttached(): Boolean = viewDisposables.size() > 0

    /**
     * Keeps stopDisposables, unlike stop.
     */
    override fun detachView(view: Any) {
        super.detachView(view)
        EventBus.info(UnbindViewLog)
        viewDisposables.clear()
        emergencyDisposables.clear()
    }

    /**
     * Unlike detachView, this also drops the subscription made in onCreateBindView.
     */
    override fun stop() {
        EventBus.info(StopLog)
        viewDisposables.clear()
        stopDisposables.clear()
        emergencyDisposables.clear()
        super.stop()
    }

    /**
     * Location events from the server: the locations state is published again so the markers are
     * fetched anew, unless indoor positions are not allowed for the current user.
     */
    fun tryAndFetchUserMarkers() {
        if (isIndoorAllowed()) {
            feature.publishLocationsState(true)
        }
    }

    /**
     * Level events from the server: the map data is refreshed, which re-emits the level list.
     */
    fun tryAndFetchLevels() {
        if (isIndoorAllowed()) {
            feature.mapDataCase.refreshMapData()
        }
    }

    /**
     * A location exists only while GPS is on and the tracker is indoors; the privacy placeholder
     * follows it.
     */
    fun setGpsLocation(gpsEnabled: Boolean) {
        privacyChanges.onNext(gpsEnabled && IndoorFeature.isLocationAvailable(feature))
    }

    /**
     * A level the map named is not among the loaded levels: nothing is selected, and the user is
     * told the map for it is not found.
     */
    fun onUnknownLevel() {
        EventBus.info { "onUnknownLevel" }
        showDeepMapNotFound()
    }

    /**
     * Points the positions view at the selected level and its location, as a level switch does.
     */
    fun updateView(mapView: IndoorMapView, mode: IndoorPositionsRepoImpl.Modes.MapMode) {
        val location = findSelectedLevelLocation()
        EventBus.debug { "updateView(mode: $mode) level: ${location.levelId}" }
        mapView.setZoomRange(Pair(location.levelId, location.locationId))
    }

    fun showDeepMapNotFound() {
        feature.notifyUserCase.showError(R.string.deepmap_not_found)
    }
}
