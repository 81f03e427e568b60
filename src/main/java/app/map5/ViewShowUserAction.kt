package app.map5

import android.location.Location
import app.map6.MapControlView

internal class ViewShowUserAction(
    private val location: Location,
    private val owner: MapPresenter
) : (MapControlView) -> Unit {

    /**
     * Location and floor are set before showEmpty(), so the menu is rebuilt only after the view has moved.
     */
    override fun invoke(view: MapControlView) {
        view.setUserLocation(location)
        owner.setFloorFromLocation(view, location)
        view.showEmpty()
    }
}
