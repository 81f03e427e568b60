/*
 * Sets the given location on the view first, then has the presenter choose the floor from that
 * same location.
 */
package app.map5

import android.location.Location
import app.map6.MapControlView

internal class ViewMoveToLocationAction(
    private val location: Location,
    private val owner: MapPresenter
) : (MapControlView) -> Unit {

    override fun invoke(view: MapControlView) {
        view.setUserLocation(location)
        owner.setFloorFromLocation(view, location)
    }
}
