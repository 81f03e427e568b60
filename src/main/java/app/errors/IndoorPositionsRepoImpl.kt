/*
 * Keeps indoor positions keyed by user id in a BehaviorSubject and manages the subscriptions that
 * feed it and resolve the user's own position. Construction subscribes to the service's locations.
 * getMarkerMap adds the status feed, which also starts GPS updates, plus a 2000 ms timer.
 * clearOverlays starts the series feed and, in deep map mode with GPS enabled, GPS updates. Series
 * items and the timer reschedule a 3250 ms delay that then subscribes to GPS. reset tears down the
 * own and others' feeds, and stop also ends the timer and the locations feed.
 */
package app.errors

import app.config.ConfigHelper
import indoor.LocationTracker
import io.reactivex.Observable
import location2.LocationSource
import download.EventBus
import indoor.training.IndoorMapView
import indoor.model.IndoorPosition
import indoor.model.IndoorPositionContentCover
import indoor.model.IndoorResult
import indoor.model.IndoorException as IndoorStyle
import features.indoor.view.DataSource as IndoorDataSource
import features.indoor.view.SeriesView as IndoorPositioningService
import app.rx.DefaultSchedulerProvider
import app.rx.SchedulerProvider
import app.users2.UserManager
import java.util.concurrent.TimeUnit
import unnamed.SwitchDispatcher2

class IndoorPositionsRepoImpl(
    private val userManager: UserManager,
    private val locationManager: LocationSource,
    private val positioningService: IndoorPositioningService,
    private val gpsTracker: LocationTracker?,
    private val api: IndoorDataSource,
    private val mapMode: Modes.MapMode,
    private var gpsEnabled: Boolean,
    internal var threshold: Float,
    private val stateCallback: (busy: Boolean) -> Unit
) : IndoorMapView {
    companion object Modes {
        /**
         * Initial value of both level-to-location fields, and the value they keep until set.
         */
        val NO_LEVEL: Pair<Int, Int> = Pair(-1, -1)

        enum class MapMode {
            DEFAULT, DEEP_MAP, DEMO_DEEP_MAP;

            // The demo mode counts as deep map too, so it also passes the GPS check in
            // clearOverlays.
            val isDeepMap: Boolean get() = this == DEEP_MAP || this == DEMO_DEEP_MAP

            val isDemoDeepMap: Boolean get() = this == DEMO_DEEP_MAP
        }
    }

    override fun getStyleObservable(): Observable<IndoorStyle> = positionsObservable

    override fun setZoomRange(range: Pair<Int, Int>) {
        // The stored pair is what FindLocationLog prints as lastShowedLevelToLocation.
        lastShowedLevelToLocation = range
    }

    override fun setZoom(threshold: Float) {
        // WrapCurrentPositionLog reads this value back.
        this.threshold = threshold
    }

    /**
     * Returns a view of the shared HashMap, which changes as updatePosition and clear mutate it.
     * The !! holds because the subject starts with an empty map.
     */
    override fun getMarkers(): Collection<IndoorPosition> = markerMap.value!!.values

    override fun getMarkerMap(): Observable<HashMap<Int, IndoorPosition>> {
        // Subscribing to observeStatus starts GPS updates through doOnSubscribe, and disposing
        // that subscription stops them through doOnDispose. The 2000 ms timer calls
        // restartResolvingSelfPosition only while gpsEnabled is false.
        EventBus.debug { "initOthersPositionsUpdates: othersUpdatesDisposable?.isDisposed=${othersUpdatesDisposable?.isDisposed}" }

        // drop the previous periodic check
        intervalUpdatesDisposable?.dispose()

        // periodically restart resolving own position
        intervalUpdatesDisposable = Observable.interval(2000L, TimeUnit.MILLISECONDS, schedulers.computationScheduler())
            .filter { !gpsEnabled }
            .subscribe({ restartResolvingSelfPosition() }, { EventBus.log { it.message } })

        // cancel any subscription for others' positions
        othersUpdatesDisposable?.dispose()

        // subscribe to resolving others' positions
        positioningService.observeStatus()
            .doOnSubscribe { subscribeToGpsPositions() }
            .doOnDispose { unSubscribeFromGpsPositions() }
            .subscribe({ updatePosition(it) }, { EventBus.log { it.message } })?.let {
                // Whatever subscription is stored at this point is disposed again before the new
                // one is stored.
                othersUpdatesDisposable?.dispose()
                othersUpdatesDisposable = it
            }

        // doFinally runs when a subscriber disposes or the stream ends.
        // cancelOthersPositionsUpdates then stops the others' feed only if markerMap has no
        // observer left.
        return markerMap
            .doFinally { cancelOthersPositionsUpdates() }
    }

    override fun getCurrentMarker(): IndoorPosition? {
        val markers = markerMap.value!!
        // Returns null while the current user's id has no entry.
        return markers[userManager.getCurrentUser().userId]
    }


    override fun reset() {
        EventBus.debug { "stopResolvingPositions" }

        // Ends GPS updates, the own-position series and its pending timer, and forces the others'
        // feed off even if markerMap still has observers. The 2000 ms timer and the locations
        // subscription keep running.
        unSubscribeFromGpsPositions()

        // dispose any running own position resolving
        selfUpdatesDisposable?.dispose()
        seriesUpdatesDisposable?.dispose()

        // cancel any subscription for others' positions
        cancelOthersPositionsUpdates(true)
    }

    override fun clearOverlays() {
        // start resolving own position
        EventBus.debug { "startResolvingSelfPosition" }
        // lock serialises swaps of the series subscription with restartResolvingSelfPosition, which
        // runs from the interval timer.
        synchronized(lock) {
            // Each series item restarts the 3250 ms self-position timer before PositionConsumer
            // handles it.
            val disposable = seriesUpdatesDisposable
            disposable?.dispose()
            seriesUpdatesDisposable = positioningService.observeSeries()
                .doOnNext { restartResolvingSelfPosition() }
                .subscribe(PositionConsumer(this, 0), { EventBus.log { it.message } })
        }
        // resolve via GPS in deep map mode when it is enabled
        if (mapMode.isDeepMap && gpsEnabled && isDeepMapActive) {
            // only if GPS updates are not running yet
            if (gpsUpdatesDisposable?.isDisposed != false) {
                // isDisposed != false is true both when no GPS subscription exists and when the
                // last one was disposed.
                subscribeToGpsPositions()
            }
        }
    }

    override fun stop() {
        EventBus.debug { "IndoorPositionsRepoImpl stop" }
        // clear disposes the locations subscription made in init but leaves the container usable.
        // Only init adds to it, so location updates do not resume.
        disposables.clear()
        intervalUpdatesDisposable?.dispose()
        reset()
    }

    override fun clear() {
        EventBus.debug { "clear positions" }
        // Empties the same map instance and re-emits it, so any holder of that map sees it empty.
        val markers = markerMap.value!!
        markers.clear()
        markerMap.onNext(markers)
    }

    /** True while no position, own or others', is held. */
    fun isEmpty(): Boolean = markerMap.value!!.isEmpty()

    override fun setMapVisible(visible: Boolean) {
        // Acts only when the flag changes. It stops own tracking and the pending timer, then
        // restarts series resolving and, when the deep map conditions hold, GPS under the new
        // flag.
        if (gpsEnabled != visible) {
            gpsEnabled = visible
            EventBus.debug { "resetSelfUpdates: config changes" }
            stopSelfUpdates()
            clearOverlays()
        }
    }

    private fun cancelOthersPositionsUpdates(forced: Boolean = false) {
        EventBus.debug { "cancelOthersPositionsUpdates: forced=$forced, positionsSubject.hasObservers()=${markerMap.hasObservers()}" }
        // skip canceling if any observer is active
        if (!forced && markerMap.hasObservers()) return

        // cancel others' updates
        othersUpdatesDisposable?.dispose()
    }

    private fun restartResolvingSelfPosition() {
        EventBus.debug { "restartResolvingSelfPosition" }
        // Works as a debounce: each call disposes the pending delay and starts a new 3250 ms one.
        // With series items every 1000 ms, GPS is subscribed 3250 ms after the last item. An error
        // reschedules by calling this method again.
        synchronized(lock) {
            selfUpdatesDisposable?.dispose()
            selfUpdatesDisposable = Observable.just(0)
                .delay(3250L, TimeUnit.MILLISECONDS, schedulers.computationScheduler())
                .subscribe(
                    {
                        EventBus.debug(RestartGraceTimeLog)
                        subscribeToGpsPositions()
                    },
                    {
                        restartResolvingSelfPosition()
                    })
        }
    }

    private fun stopSelfUpdates() {
        EventBus.log { "stopSelfUpdates" }

        if (resolvingActive && gpsEnabled && isDeepMapActive) {
            EventBus.debug { "stopSelfUpdates: Indoor positioning changed to GPS based" }
        }
        // The flag is cleared, tracking is stopped and the pending timer is disposed on every
        // call, whatever the condition above.
        resolvingActive = false
        positioningService.stopTracking()
        selfUpdatesDisposable?.dispose()
    }

    private fun subscribeToGpsPositions() {
        // Skips when a GPS subscription is live. With no gpsTracker, nothing subscribes and the
        // field keeps its old value.
        if (gpsUpdatesDisposable?.isDisposed != false) {
            EventBus.debug { "subscribeToGpsPositions" }
            gpsTracker?.locationStream
                ?.map(SwitchDispatcher2(this, 13) as io.reactivex.functions.Function<Any?, IndoorResult<IndoorPositionContentCover>>)
                ?.subscribeOn(schedulers.ioScheduler())
                ?.subscribe(PositionUpdater(this, 1), { EventBus.log { it.message } })?.let { gpsUpdatesDisposable = it }
        }
    }

    private fun unSubscribeFromGpsPositions() {
        if (gpsUpdatesDisposable?.isDisposed == false) {
            EventBus.debug { "unSubscribeFromGpsPositions" }
            gpsUpdatesDisposable?.dispose()
        }
    }

    private fun updateOwnLocation(positionCover: IndoorPositionContentCover?, isFromGps: Boolean) {
        EventBus.log { "updateOwnLocation: fromGps=$isFromGps, positionCover=${positionCover?.indoorPosition}" }
        // A null cover leaves the location state untouched.
        positionCover?.let {
            locationManager.setPositionState(IndoorPosition.fromContentCover(positionCover), isFromGps)
        }
    }

    private fun subscribeToEmergencyEvents() {
        EventBus.debug { "subscribeToEmergencyEvents" }
        // Feeds observeLocations items into updatePosition. The subscription sits in disposables,
        // so stop() ends it.
        disposables.add(
            positioningService.observeLocations().subscribe({
                updatePosition(it)
            }, { EventBus.log { it.message } })
        )
    }

    private fun updatePosition(position: IndoorPositionContentCover) {
        EventBus.log { "updatePosition: ${position.indoorPosition}" }
        val dto = IndoorPosition.fromContentCover(position)
        val markerMap = this.markerMap.value!!
        // An entry with the same userId is replaced, so each user keeps one marker.
        markerMap[dto.userId] = dto
        lastUpdateTime = System.currentTimeMillis()
        // The same HashMap instance is emitted each time. As a BehaviorSubject, markerMap replays
        // the latest map to new subscribers.
        this.markerMap.onNext(markerMap)
    }

    private val isDeepMapActive: Boolean
        get() = with(ConfigHelper) { userManager.getCurrentUser().is3dMapEnabled() }

    /**
     * The pending 3250 ms restart timer. It is internal so that GpsLocatingUpdateLog can report
     * it.
     */
    internal var selfUpdatesDisposable: io.reactivex.disposables.Disposable? = null
    private var seriesUpdatesDisposable: io.reactivex.disposables.Disposable? = null
    private var othersUpdatesDisposable: io.reactivex.disposables.Disposable? = null
    private var intervalUpdatesDisposable: io.reactivex.disposables.Disposable? = null
    private var gpsUpdatesDisposable: io.reactivex.disposables.Disposable? = null
    private var lastUpdateTime: Long = 0
    @Volatile
    private var resolvingActive = false
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    private val schedulers: SchedulerProvider = DefaultSchedulerProvider()
    /**
     * Starts with an empty map, which is why the !! reads of value hold.
     */
    private val markerMap: io.reactivex.subjects.BehaviorSubject<HashMap<Int, IndoorPosition>> = io.reactivex.subjects.BehaviorSubject.createDefault(HashMap())
    /**
     * Guards swaps of seriesUpdatesDisposable and selfUpdatesDisposable between clearOverlays and
     * the timer threads.
     */
    private val lock = Object()
    private val positionsObservable = io.reactivex.subjects.PublishSubject.create<IndoorStyle>()
    internal var lastResolvedLevelToLocation: Pair<Int, Int> =
        NO_LEVEL
    internal var lastShowedLevelToLocation: Pair<Int, Int> =
        NO_LEVEL

    init {
        // Runs after every property initializer above, since Kotlin initializes in declaration
        // order. Placed earlier, disposables and markerMap would still be null here.
        subscribeToEmergencyEvents()
    }
}
