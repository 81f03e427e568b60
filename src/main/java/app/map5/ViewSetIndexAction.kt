/*
 * Sets the view's floor index to the held index.
 */
package app.map5

import app.map6.MapControlView

internal class ViewSetIndexAction(
    private val index: Int
) : (MapControlView) -> Unit {

    override fun invoke(view: MapControlView) {
        view.setFloorIndex(index)
    }
}
