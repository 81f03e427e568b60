/*
 * Applies the held flag to the view as its night mode.
 */
package app.map5

import app.map6.MapControlView

internal class ViewSetFlagAction(
    private val flag: Boolean
) : (MapControlView) -> Unit {

    override fun invoke(view: MapControlView) {
        view.setNightMode(flag)
    }
}
