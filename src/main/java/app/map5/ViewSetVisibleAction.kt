/*
 * Shows or hides the map on the view according to the held flag.
 */
package app.map5

import app.map6.MapControlView

internal class ViewSetVisibleAction(
    private val visible: Boolean
) : (MapControlView) -> Unit {

    override fun invoke(view: MapControlView) {
        view.setMapVisible(visible)
    }
}
