/*
 * Turns device location callbacks into a stream sampled at a fixed rate, and passes own-position
 * updates on to the indoor API. After startLocationUpdates registers the listener, each received
 * location is logged and stored in locationSubject, which locationStream samples. stop unregisters
 * the listener. onPositionUpdated forwards positions unless sharing is restricted.
 */
package app.indoor2

import android.location.Location
import android.os.Bundle
import app.connect.AppComponentHolder
import app.indoor3.IndoorApi
import app.indoor3.IndoorLocationSource
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionResponse
import download.EventBus
import indoor.LocationTracker
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Lambda
import location2.LocationSink

class LocationSource(val locationProvider: IndoorApi) : IndoorLocationSource, LocationTracker {
    /**
     * Only location callbacks are acted on; GPS and availability changes are ignored.
     */
    val locationListener = object : LocationSink {

        override fun onLocationReceived(location: Location) {
            EventBus.post(LocationUpdateLog(location))
            locationSubject.onNext(location)
        }

        override fun onGpsEnabledChanged(enabled: Boolean) {}

        override fun onAvailabilityChanged(available: Boolean) {}
    }

    val locationSubject = BehaviorSubject.create<Location>()

    /**
     * Emits every 3000 ms, first after 3000 ms, the latest location, or OLD_LOCATION while none
     * has arrived; the same location repeats until a new one replaces it.
     */
    override fun locationStream(): Observable<Location> {
        return Observable.interval(3000, TimeUnit.MILLISECONDS)
                .map { locationSubject.value ?: OLD_LOCATION }
    }

    /** The same stream as locationStream(), for the positions repository's tracker. */
    override val locationStream: Observable<*>
        get() = locationStream()

    override fun onPositionUpdated(content: IndoorPositionResponse.Content, status: Int?) {
        // status 3: sharing is restricted for everyone
        if (status == 3) {
            EventBus.post(SharePositionSkippedLog)
        } else {
            // Any other status, null included, is passed on unchanged with the content.
            locationProvider.updatePosition(content, status)
        }
    }

    fun startLocationUpdates() {
        EventBus.publish(StartLog)
        AppComponentHolder.registerObserver(locationListener)
    }

    /** Stops the updates that startLocationUpdates started. */
    fun stop() {
        AppComponentHolder.unregisterObserver(locationListener)
    }

    companion object {
        /**
         * Emitted by locationStream before any real location; consumers can tell it apart by its
         * location_is_old extra set to true.
         */
        @JvmField
        val OLD_LOCATION = Location("gps").apply { extras = Bundle().apply { putBoolean("location_is_old", true) } }
    }

    object SharePositionSkippedLog : Lambda<Any>(0), Function0<Any> {
        override fun invoke(): Any {
            return "sharePosition: sharePosition was not sent, private == PRIVATE_RESTRICT_ALL"
        }
    }

    object StartLog : Lambda<Any>(0), Function0<Any> {
        override fun invoke(): Any {
            return "start"
        }
    }
}
