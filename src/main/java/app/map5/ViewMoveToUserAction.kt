/*
 * Places the user's location on the view, then has the presenter pick the floor from that same
 * location, in that order.
 */
package app.map5

import android.location.Location
import app.map6.MapControlView

internal class ViewMoveToUserAction(
    private val userLocation: Location,
    private val owner: MapPresenter
) : (MapControlView) -> Unit {

    override fun invoke(view: MapControlView) {
        view.setUserLocation(userLocation)
        owner.setFloorFromLocation(view, userLocation)
    }
}
