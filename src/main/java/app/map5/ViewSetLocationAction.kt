/*
 * Sets the held location on the view as the user location, without any floor change.
 */
package app.map5

import android.location.Location
import app.map6.MapControlView

internal class ViewSetLocationAction(
    private val location: Location
) : (MapControlView) -> Unit {

    override fun invoke(view: MapControlView) {
        view.setUserLocation(location)
    }
}
