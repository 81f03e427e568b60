/*
 * Display calls shared by StatusView and IntentStatusView: move to a point on a level, floors,
 * zones, progress, clearing, title and enabled state.
 */
package features.indoor.view

import app.dialog.DrawMarker
import com.norvivex.flex.features.indoor.data.model.SimplePoint
import indoor.model.LocationWithLevel

interface PositionView {
    fun moveToPoint(level: Float, location: SimplePoint)
    fun showFloors(points: Collection<LocationWithLevel>)
    fun setProgressVisible(visible: Boolean)
    fun clear()
    fun setTitle2(title: String)
    fun showZones(locations: Collection<DrawMarker>)
    fun setEnabledState(state: Boolean)
}
