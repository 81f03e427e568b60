/*
 * Passes the presenter's isMapCompassMode setting, read at invoke time, to the view's setLoading.
 */
package app.map5

import app.map6.MapControlView

internal class ViewSetTitleAction(
    private val owner: MapPresenter
) : (MapControlView) -> Unit {

    override fun invoke(view: MapControlView) {
        view.setLoading(owner.settings.isMapCompassMode)
    }
}
