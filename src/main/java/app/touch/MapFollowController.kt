/*
 * Lets a map view follow a location stream. The constructor installs a touch listener that
 * receives this controller. setFollowEnabled starts or stops a single subscription that filters
 * locations and applies them on the main thread.
 */
package app.touch

import android.annotation.SuppressLint
import android.location.Location
import app.callbacks3.SwitchingCallback
import app.callbacks7.CallbackDispatcher
import app.multisend.ActionHandler
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.rx.disposables.CompositeDisposable
import org.osmdroid.views.MapView

@SuppressLint("ClickableViewAccessibility")
class MapFollowController
    (val mapView: MapView, val location: Observable<Location>) {
    @JvmField
    var lastUpdateTime = 0L
    private val disposables = CompositeDisposable()
    val touchListener = TouchTimestampListener(this)

    init {
        mapView.setOnTouchListener(touchListener)
    }

    fun setFollowEnabled(active: Boolean) {
        // Clearing first keeps at most one location subscription alive across repeated calls.
        disposables.clear()
        if (active) {
            lastUpdateTime = 0
            disposables.add(location.filter(SwitchingCallback(this, 8))
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe(CallbackDispatcher(this, 2), ActionHandler.ERROR_LOG_25))
        } else {
            // Turning following off resets the map rotation to 0 degrees.
            mapView.setMapOrientation(0.0f)
        }
    }
}
