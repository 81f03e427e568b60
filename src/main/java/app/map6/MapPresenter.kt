package app.map6

import android.content.SharedPreferences
import android.location.Location
import app.call.flow.ActionDispatcher
import app.callbacks2.BaseKoinFragment
import app.config.UserProfile2
import app.bravibex.BraviBexPresenter
import app.menu.LifecycleHolder

/**
 * Fragment-based presenter; subclasses supply the concrete map through getMapViewProvider.
 */
abstract class MapPresenter : BaseKoinFragment(){
    /**
     * Streams composed with its StateTakeUntil end when this fragment is destroyed.
     */
    protected val disposables = LifecycleHolder()

    override fun onDestroy() {
        super.onDestroy()
        disposables.stop()
    }

    abstract fun setViewSelected(isSelected: Boolean)
    abstract fun finishView()
    abstract fun setMapVisible(visible: Boolean)
    abstract fun setTitle(title: String)
    abstract fun setLoading(loading: Boolean)
    abstract fun setUserLocation(location: Location)
    abstract fun reloadMap()
    abstract val zoomController: BraviBexPresenter?
    abstract val mapViewProvider: MapViewProvider
    /**
     * Either coordinate may be null, so implementations must handle a missing position.
     */
    abstract fun restoreMapState(prefs: SharedPreferences, lat: Float?, lng: Float?)
    abstract fun showPlace(profile: UserProfile2)
    /**
     * Keys written here must match those restoreMapState reads from the same preferences.
     */
    abstract fun saveMapState(prefs: SharedPreferences)
    abstract fun setLocationTracking(next: ActionDispatcher)
    abstract fun refreshMap()
    abstract fun setFloor(floorIndex: Int)
    abstract fun setCompassMode(compassMode: Boolean)

    /**
     * The compass was clicked: a rotated map turns back to north. A map that is never rotated has
     * nothing to do.
     */
    open fun resetBearing() {
    }

}
