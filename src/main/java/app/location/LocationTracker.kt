/*
 * Feeds location updates from Calterix managers to subscribers and re-emits stale ones. On
 * construction it copies every config from MapConfigSource into mapConfigSubject and starts the
 * repost timer. getLocationUpdates reacts to apiKey or locationId changes by registering a
 * listener on a matching LocationManager, then streams locationSubject. listeners and cachedConfig
 * are shared with CalterixMapFeature, which uses them to unregister on dispose.
 */
package app.location

import android.content.Context
import android.location.Location
import logging.logDebug
import app.rx.SchedulerProvider
import com.calterix.android.locator.LocationListener
import com.calterix.android.locator.LocationManager
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import com.calterix.android.locator.Location as CalterixLocation

/**
 * Bridges Calterix location callbacks into locationSubject and re-emits the last location while
 * listeners exist.
 */
internal class LocationTracker(val timeProvider: () -> Long) : KoinComponent {
  val configSource: MapConfigSource by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    get<MapConfigSource>()
  }
  val settings: SchedulerProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    get<SchedulerProvider>()
  }
  @JvmField val locationSubject = BehaviorSubject.create<Location>()
  val mapConfigSubject = BehaviorSubject.create<CalterixMapConfig>()

  /**
   * Registered listeners, keyed by their hash code.
   */
  val listeners = ConcurrentHashMap<Int, LocationListener>()
  val compositeDisposable = CompositeDisposable()
  var cachedConfig: WeakReference<LocationManagerHolder>? = null
  var locationSubscription: Disposable? = null

  init {
    logDebug { "init" }
    // onErrorResumeNext turns a source error into completion, so mapConfigSubject keeps its last
    // config.
    compositeDisposable.add(configSource.observeMapConfig()
      .onErrorResumeNext { error: Throwable ->
        logDebug { error }
        Observable.empty<CalterixMapConfig>()
      }
      .subscribe({ config -> mapConfigSubject.onNext(config) }, { error -> logDebug { error } }))
    scheduleRepost()
  }

  fun scheduleRepost() {
    logDebug { "initRepostLocationUpdates" }
    locationSubscription?.dispose()
    val initialDelay = timeProvider()
    // This interval overload uses initialDelay as both the first delay and the period.
    locationSubscription = Observable.interval(initialDelay, TimeUnit.MILLISECONDS, settings.computationScheduler())
      .filter { listeners.isNotEmpty() && locationSubject.hasValue() }
      .doOnNext { tick -> logDebug { "repost tick $tick, interval $initialDelay ms" } }
      .map { Location(locationSubject.value!!) }
      .filter { location -> System.currentTimeMillis() - location.time >= initialDelay }
      .doOnNext {
        val newTime = it.time + initialDelay
        logDebug(RepostLocationLog(Date(it.time), Date(newTime), it))
        it.time = newTime
      }
      .subscribe(
        { location -> locationSubject.onNext(location) },
        { error -> logDebug { error } }
      )
  }

  /**
   * The listener and registeredHolder are created once per call and shared by every subscriber of
   * the returned Observable.
   */
  fun getLocationUpdates(context: Context): Observable<Location> {
    logDebug { "getLocationUpdates ->" }
    val listener = object : LocationListener {
      override fun onLocationChanged(calterixLocation: CalterixLocation) {
        logDebug(OnLocationChangedLog(this@LocationTracker, calterixLocation))
        locationSubject.onNext(Location("calterix").apply {
          latitude = calterixLocation.latitude
          longitude = calterixLocation.longitude
          time = calterixLocation.time
        })
      }
    }
    var registeredHolder: LocationManagerHolder? = null
    return mapConfigSubject
      .map { config -> config.apiKey to config.locationId }
      .distinctUntilChanged()
      .observeOn(settings.mainScheduler())
      .doOnNext { (apiKey, locationId) ->
        val holder = registeredHolder
        // On the first config no holder exists, so nothing is removed.
        if (holder != null && (apiKey != holder.apiKey || locationId != holder.locationId)) {
          logDebug(ReAddListenerLog(apiKey, locationId, listener))
          removeListener(holder.manager, listener)
        }
        // Runs on the main scheduler because of the observeOn above.
        val manager = LocationManager.getService(context, apiKey, locationId)
        val newHolder = LocationManagerHolder(apiKey, locationId, manager)
        registeredHolder = newHolder
        cachedConfig = WeakReference(newHolder)
        listeners[listener.hashCode()] = listener
        manager.requestLocationUpdates(null, 0L, 0f, listener)
      }
      .switchMap { locationSubject }
      .doFinally {
        logDebug(RemoveListenerLog(listener))
        // Only the most recent manager is unregistered, as earlier ones were removed when the
        // config changed.
        registeredHolder?.let { holder -> removeListener(holder.manager, listener) }
      }
  }

  fun removeListener(manager: LocationManager, listener: LocationListener?) {
    manager.removeUpdates(listener)
    // A null listener removes key 0.
    listeners.remove(listener?.hashCode() ?: 0)
  }

  fun describe(calterixLocation: CalterixLocation): String = buildString {
    append("CalterixLocation(latitude=").append(calterixLocation.latitude)
    append(", longitude=").append(calterixLocation.longitude)
    append(", time=").append(calterixLocation.time)
    append(", orientationInDegree=").append(calterixLocation.orientationInDegree)
    append(", accuracyInMeters=").append(calterixLocation.accuracyInMeters)
    append(", getPosSourceKind=").append(calterixLocation.posSourceKind)
    append(", level=").append(calterixLocation.level)
    append(", isValid=").append(calterixLocation.isValid)
    append(", extras=").append(calterixLocation.extras)
    append(")")
  }

  /**
   * Keeps the key pair beside its manager, so a later config can be compared and the old manager
   * unregistered.
   */
  data class LocationManagerHolder(
    val apiKey: String,
    val locationId: Int,
    val manager: LocationManager
  )
}
