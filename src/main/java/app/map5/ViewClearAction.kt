/*
 * Stateless action that calls finishView on whichever MapControlView it is applied to.
 */
package app.map5

import app.map6.MapControlView

internal object ViewClearAction : (MapControlView) -> Unit {

    override fun invoke(view: MapControlView) {
        view.finishView()
    }
}
