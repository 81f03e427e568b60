package app.map5

import app.map6.MapControlView

/**
 * Stateless singleton that has whichever view it is applied to rebuild its menu (showEmpty).
 */
internal object ViewStopAction : (MapControlView) -> Unit {

    override fun invoke(view: MapControlView) {
        view.showEmpty()
    }
}
