/*
 * Declares the display operations a map screen exposes to its controlling code: title, loading,
 * error and empty states, visibility, selection, user location, zoom, floor, compass, night, grid
 * and fullscreen modes, plus finishing and reloading. It also extends EventListener and
 * ItemDetailsSource, so one implementation fills all three roles.
 */
package app.map6

import android.location.Location
import app.config.UserProfile2
import app.feature3.ItemDetailsSource
import com.norvivex.flex.AppLog
import wrapper.EventListener

interface MapControlView : EventListener, ItemDetailsSource {
    fun setViewSelected(isSelected: Boolean)
    fun setMapType(mapType: AppLog.MapProvider)
    fun setTitle(title: String)
    fun setLoading(loading: Boolean)
    fun setMapVisible(visible: Boolean)
    fun showError()
    fun showEmpty()
    fun hideLoading()
    fun finishView()
    fun showPlace(profile: UserProfile2)
    fun setUserLocation(location: Location)
    fun clearSelection()
    fun setZoomLevel(level: Int)
    fun setFloorIndex(index: Int)
    fun setCompassMode(enabled: Boolean)
    fun setNightMode(nightMode: Boolean)
    fun setFullscreen(fullscreen: Boolean)
    fun setGridMode(gridMode: Boolean)
    fun hideProgress()
    fun reloadMap()

}
