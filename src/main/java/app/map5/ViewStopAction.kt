package app.map5

import app.map6.MapControlView

/**
 * Stateless singleton that calls stop() on whichever view it is applied to.
 */
internal object ViewStopAction : (MapControlView) -> Unit {

    override fun invoke(view: MapControlView) {
        view.stop()
    }
}
