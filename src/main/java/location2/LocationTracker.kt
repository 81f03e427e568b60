/*
 * Tracks the device's own location and indoor state in RxJava BehaviorSubjects that start with
 * placeholders, and decides which fix becomes the current user's published location. GPS fixes
 * from GpsListener enter onGpsLocationUpdate and land in lastLocation after a 3 s accuracy filter.
 * While an external observable is set through setLocationListener, GPS fixes are dropped and the
 * external locations go to updateOwnLocation instead. updateOwnLocation writes to locationSubject
 * and the current user unless a valid, recent indoor position should win. start, and later
 * stopUpdates, recheck permission and features to start or stop the listener; start also schedules
 * a one-shot delayed restart.
 */
package location2

import android.content.Context
import android.location.Location
import app.config.ConfigHelper
import app.config.UserProfile2
import app.dispatch4.ConfiguredFlowFunction
import app.features3.FeatureManager
import app.indoor5.IndoorFeature
import app.map4.MapFeature
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.ui.describe
import app.users2.UserManager
import androidx.core.content.ContextCompat
import com.norvivex.flex.service.managers.location.idle.DeviceIdleReceiver
import download.EventBus
import io.reactivex.subjects.BehaviorSubject
import indoor.model.IndoorPosition
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import location.ShareLocationInteractor
import threading.ThreadUtils
import userlist2.Callbacks

public class LocationTracker(
    val host: LocationSink,
    val featureManager: FeatureManager,
    private val userManager: UserManager,
    val context: Context,
    private val sharingAllowed: () -> Boolean
) : LocationSource {

    /**
     * The getters compare subject values against these placeholders with ==, so a subject holding
     * one of them reads as "no value".
     */
    private companion object {
        // Placeholder values meaning "nothing received yet".
        private val emptyLocation: Location = Location("")
        /**
         * A default IndoorPosition paired with false; getPosition returns null while the subject
         * holds a pair equal to this.
         */
        private val emptyState: Pair<IndoorPosition, Boolean> = Pair(IndoorPosition(), false)
    }

    /**
     * Holds the one-shot delayed task scheduled by scheduleGpsRestart; each call replaces the
     * reference.
     */
    private var restartSubscription: Disposable? = null
    private var idleSubscription: Disposable? = null
    /**
     * Non-null while an external location publisher is set; onGpsLocationUpdate then ignores GPS
     * fixes.
     */
    private var publisherSubscription: Disposable? = null
    lateinit var idleObserver: DeviceIdleReceiver

    /**
     * The emergency event the positions sent from here belong to; -1 when there is none.
     */
    @Volatile
    var emergencyEventId: Long = -1L
        private set

    override fun setCurrentEventId(eventId: Long) {
        emergencyEventId = eventId
    }

    /**
     * Best GPS fix so far, filtered by onGpsLocationUpdate; it is created with a default, so it
     * always has a value.
     */
    private val lastLocation: BehaviorSubject<Location> =
        BehaviorSubject.createDefault(emptyLocation)
    private val gpsAvailableSubject: BehaviorSubject<Boolean> =
        BehaviorSubject.createDefault(false)
    private val indoorActiveSubject: BehaviorSubject<Boolean> =
        BehaviorSubject.createDefault(false)
    /**
     * Created on first access, which may be the log line in updateGpsListener. Fixes go to
     * onGpsLocationUpdate, the availability and indoor flags go straight into their subjects, and
     * the permission check is passed along.
     */
    private val gpsListener: GpsListener by lazy {
        GpsListener(
            this.context,
            this::onGpsLocationUpdate,
            this.gpsAvailableSubject::onNext,
            this.indoorActiveSubject::onNext,
            this::isLocationPermissionGranted
        )
    }
    /**
     * Holds the latest position and its flag from setPositionState. When the flag is true,
     * updateOwnLocation publishes without weighing indoor against GPS.
     */
    private val indoorPositionSubject: BehaviorSubject<Pair<IndoorPosition, Boolean>> = BehaviorSubject.createDefault(emptyState)
    private val locationSubject: BehaviorSubject<Location> = BehaviorSubject.createDefault(emptyLocation)
    val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * GPS fixes as they are kept in lastLocation, the "nothing received yet" placeholder first.
     */
    val states: Observable<Location>
        get() = lastLocation

    /**
     * The published own location, the placeholder first.
     */
    val requests: Observable<Location>
        get() = locationSubject

    /**
     * Whether an indoor position is active, false first.
     */
    val trackingEvents: Observable<Boolean>
        get() = indoorActiveSubject

    /**
     * Whether GPS is available, false first.
     */
    val positionEvents: Observable<Boolean>
        get() = gpsAvailableSubject

    /**
     * The current user, again on each change of the user's settings.
     */
    val userUpdates: Observable<UserProfile2>
        get() = userManager.observeCurrentUser()

    /**
     * Example: the old fix has time 10000 and accuracy 5. A new fix at 12000 with accuracy 8 has a
     * delta of 2000 ms, below 3000, and 8 > 5, so it is skipped. A fix at 13000 has a delta of
     * 3000 and replaces the old one whatever its accuracy.
     */
    private fun onGpsLocationUpdate(location: Location) {
        var oldLocation: Location
        // Only logs here: while an external publisher is active, GPS fixes never reach
        // lastLocation.
        if (this.publisherSubscription != null) {
            EventBus.debug {
                var str: String = "onGpsLocationUpdate: using calterix location listener, skipping update. location="
                var stringBuilder: StringBuilder = StringBuilder(str)
                stringBuilder.append(location.describe())
                return@debug stringBuilder.toString()
            }
        } else if (!this.lastLocation.hasValue() || this.lastLocation.value == emptyLocation) {
            EventBus.debug {
                var str: String = "onGpsLocationUpdate: updating, first value. location="
                var stringBuilder: StringBuilder = StringBuilder(str)
                stringBuilder.append(location.describe())
                return@debug stringBuilder.toString()
            }
            this.lastLocation.onNext(location)
        } else {
            oldLocation = this.lastLocation.value!!
            // Within 3 s of the previous fix, only a more accurate fix replaces it.
            var isTimeoutReached: Boolean =
                location.time - oldLocation.time >= 3000L
            EventBus.debug {
                var newLocation: Location = location
                var str: String = "onGpsLocationUpdate: newLocation="
                var stringBuilder: StringBuilder = StringBuilder(str)
                stringBuilder.append(newLocation.describe())
                var str2: String = ", oldLocation="
                stringBuilder.append(str2)
                stringBuilder.append(oldLocation.describe())
                stringBuilder.append(", deltaTime=")
                stringBuilder.append(location.time - oldLocation.time)
                return@debug stringBuilder.toString()
            }
            if (isTimeoutReached) {
                EventBus.debug {
                    var str: String = "onGpsLocationUpdate: updating, accuracy check timeout. location="
                    var stringBuilder: StringBuilder = StringBuilder(str)
                    stringBuilder.append(location.describe())
                    return@debug stringBuilder.toString()
                }
                this.lastLocation.onNext(location)
            } else if (location.hasAccuracy() && (!oldLocation.hasAccuracy() || location.accuracy <= oldLocation.accuracy)) {
                EventBus.debug {
                    var str: String = "onGpsLocationUpdate: updating, better accuracy. location="
                    var stringBuilder: StringBuilder = StringBuilder(str)
                    stringBuilder.append(location.describe())
                    return@debug stringBuilder.toString()
                }
                this.lastLocation.onNext(location)
            } else {
                EventBus.debug {
                    var str: String = "onGpsLocationUpdate: skipping update, insufficient accuracy. location="
                    var stringBuilder: StringBuilder = StringBuilder(str)
                    stringBuilder.append(location.describe())
                    return@debug stringBuilder.toString()
                }
            }
        }
    }

    /**
     * Compares against 0, which is PackageManager.PERMISSION_GRANTED.
     */
    private fun isLocationPermissionGranted(): Boolean {
        return ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") == 0
    }

    /**
     * Disposes any previous publisher before subscribing the new one. Passing null leaves
     * publisherSubscription null, so GPS fixes are accepted again. Errors from the observable go
     * to Callbacks.ERROR_CONSUMER.
     */
    override public fun setLocationListener(observable: Observable<Location>?) {
        EventBus.info {
            var str: String = "setCalterixLocationPublisher: observable is null = "
            return@info StringBuilder(str).append(observable == null).toString()
        }
        this.publisherSubscription?.dispose()
        this.publisherSubscription = observable?.subscribe({ updateOwnLocation(it) }, Callbacks.ERROR_CONSUMER)
        return
    }

    // Publishes the location unless a valid, recent indoor position is preferred over it.
    public final fun updateOwnLocation(location: Location) {
        var indoorPosition: IndoorPosition? = getPosition()
        var shouldUpdate: Boolean = true
        if (indoorPosition != null) {
            val gpsPosition = indoorPosition.gpsPosition
            // A position without a GPS coordinate, or with lat or lon exactly 0.0, counts as no
            // indoor position, so the location is published.
            if (!(gpsPosition != null && gpsPosition.lat != 0.0 && gpsPosition.lon != 0.0)) {
                indoorPosition = null
            }
        }
        // Checks are made only once a location has been published; while getLocation is null, the
        // first location always goes through.
        if (getLocation() != null && indoorPosition != null) {
            // The subject was created with a default, so value is present. A true flag skips the
            // checks and publishes.
            if (!this.indoorPositionSubject.value!!.second) {
                // Example: getSlTime 30 gives 30000 ms. An indoor position 45 s old is old, so GPS
                // is published.
                var indoorPositionIsOld: Boolean =
                    System.currentTimeMillis() - indoorPosition.time.time >= getTimestamp()
                // All of these must hold: the GPS-priority setting is on, the outside setting or
                // sharingAllowed is true, and the fix has an accuracy at or below the map GPS
                // threshold.
                var hasBetterAccuracy: Boolean =
                    with(ConfigHelper) { userSettings.is3dMapGpsPriority() } &&
                            (with(ConfigHelper) { userSettings.is3dMapGpsOutside() } || this.sharingAllowed.invoke()) &&
                            location.hasAccuracy() &&
                            location.accuracy <= with(ConfigHelper) { userSettings.getMapGpsThreshold() }
                EventBus.debug {
                    var str: String = "shouldUpdateOwnLocation: result="
                    var stringBuilder: StringBuilder = StringBuilder(str)
                    stringBuilder.append(hasBetterAccuracy || indoorPositionIsOld)
                    stringBuilder.append(", usingGpsPriorityAndHasBetterAccuracy=")
                    stringBuilder.append(hasBetterAccuracy)
                    stringBuilder.append(", indoorPositionIsOld=")
                    stringBuilder.append(indoorPositionIsOld)
                    stringBuilder.append(", location=")
                    stringBuilder.append(location.describe())
                    return@debug stringBuilder.toString()
                }
                // Publishing is suppressed only when the indoor position is both recent and not
                // beaten on accuracy.
                if (!hasBetterAccuracy && !indoorPositionIsOld) {
                    shouldUpdate = false
                }
            }
        }
        EventBus.debug(UpdateOwnLocationLambda(shouldUpdate))
        if (shouldUpdate) {
            // The published location is the current user's own position (the map's own marker and centre).
            this.userManager.getCurrentUser().location = location
            this.locationSubject.onNext(location)
        }
        return
    }

    /**
     * Starts tracking once the start sequence has subscribed everything: the GPS listener follows
     * the current requirements, and its auto restart is scheduled.
     */
    fun start() {
        EventBus.debug { "start" }
        updateGpsListener(checkRequirements())
        scheduleGpsRestart()
    }

    public final fun scheduleGpsRestart() {
        // Four times the share-location interval; for example, getSlTime 30 gives 30000 × 4 =
        // 120000 ms.
        var timestamp: Long = getTimestamp() * 4.toLong()
        EventBus.debug {
            var str: String = "initGpsListenerAutoRestart with delay="
            return@debug StringBuilder(str).append(timestamp).toString()
        }
        // Emits a single Unit after the delay and hands it to LocationTask with this tracker and
        // 1. Errors go to ERROR_HANDLER_NINE.
        this.restartSubscription = Observable.just(Unit)
            .delay(timestamp, TimeUnit.MILLISECONDS)
            .subscribe(LocationTask(this, 1), ConfiguredFlowFunction.ERROR_HANDLER_NINE)
        return
    }

    /**
     * True only when fine location permission is granted and at least one of the map,
     * share-location or indoor features is present.
     */
    public final fun checkRequirements(): Boolean {
        var isFineLocationGranted: Boolean =
            ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") == 0
        var mapRequiresGps: Boolean = this.featureManager.hasFeature(MapFeature::class.java)
        var shareLocationRequiresGps: Boolean =
            this.featureManager.hasFeature(ShareLocationInteractor::class.java)
        var indoorRequiresGps: Boolean = this.featureManager.hasFeature(IndoorFeature::class.java)
        var result: Boolean = isFineLocationGranted &&
                (mapRequiresGps || shareLocationRequiresGps || indoorRequiresGps)
        EventBus.debug {
            var str2: String = "areAllRequirementsMet="
            return@debug StringBuilder(str2).append(result)
                .append(", mapRequiresGps=")
                .append(mapRequiresGps)
                .append(", shareLocRequiresGps=")
                .append(shareLocationRequiresGps)
                .append(", indoorRequiresGps=")
                .append(indoorRequiresGps)
                .toString()
        }
        return result
    }

    /**
     * If requirements are met and the listener is not started or not indoor, the start task is
     * submitted, even when the listener is already started. If they are not met and it is started,
     * it stops. Otherwise nothing happens.
     */
    public final fun updateGpsListener(allRequirementsMet: Boolean) {
        EventBus.info {
            var str: String = "onRequirementsChanged: allRequirementsMet="
            var stringBuilder: StringBuilder = StringBuilder(str)
            stringBuilder.append(allRequirementsMet)
            var str2: String = ", gpsLocationListener.started="
            stringBuilder.append(str2)
            stringBuilder.append(gpsListener.started)
            return@info stringBuilder.toString()
        }
        if (allRequirementsMet && (!gpsListener.started || !isIndoor())) {
            // Starting is handed to ThreadUtils.execute rather than done inline.
            ThreadUtils.execute(StartGpsListenerTask(gpsListener))
        } else if (!allRequirementsMet && gpsListener.started) {
            gpsListener.stopListening()
        }
        return
    }

    /**
     * Returns null while locationSubject still holds the placeholder.
     */
    override public fun getLocation(): Location? {
        if (!this.locationSubject.hasValue() || this.locationSubject.value == emptyLocation) {
            return null
        }
        return this.locationSubject.value
    }

    /**
     * Re-read on each access, so ConfigHelper lookups always use the user who is current at that
     * moment.
     */
    private val userSettings: UserProfile2
        get() {
            return this.userManager.getCurrentUser()
        }

    override public fun getPosition(): IndoorPosition? {
        if (!this.indoorPositionSubject.hasValue() || this.indoorPositionSubject.value == emptyState) {
            return null
        }
        return this.indoorPositionSubject.value!!.first
    }

    /**
     * Converts the getSlTime seconds to milliseconds; 30 gives 30000. This value sets both the
     * indoor staleness limit and the restart delay.
     */
    override public fun getTimestamp(): Long {
        return TimeUnit.SECONDS.toMillis(with(ConfigHelper) { userSettings.getSlTime() }.toLong())
    }

    /**
     * False until GpsListener pushes true into indoorActiveSubject.
     */
    override public fun isIndoor(): Boolean {
        if (this.indoorActiveSubject.hasValue()) {
            var value: Boolean = this.indoorActiveSubject.value!!
            if (value) {
                return true
            }
        }
        return false
    }

    /**
     * Replaces the stored pair. Setting one equal to emptyState makes getPosition return null
     * again.
     */
    override public fun setPositionState(indoorPosition: IndoorPosition, isSelected: Boolean) {
        this.indoorPositionSubject.onNext(Pair(indoorPosition, isSelected))
        return
    }

    /**
     * Does not stop unconditionally: it re-evaluates requirements, and the listener stops only if
     * they are no longer met.
     */
    override public fun stopUpdates() {
        EventBus.info {
            return@info "invalidateGpsObserver"
        }
        updateGpsListener(checkRequirements())
        return
    }
}
