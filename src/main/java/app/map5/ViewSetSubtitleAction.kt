/*
 * Passes the presenter's isMapGridMode setting, read at invoke time, to the view's setCompassMode.
 */
package app.map5

import app.map6.MapControlView

internal class ViewSetSubtitleAction(
    private val owner: MapPresenter
) : (MapControlView) -> Unit {

    override fun invoke(view: MapControlView) {
        view.setCompassMode(owner.settings.isMapGridMode)
    }
}
