/*
 * Turns grid mode off on the view, then sets its map type to the held MapProvider.
 */
package app.map5

import app.map6.MapControlView
import com.norvivex.flex.AppLog.MapProvider

internal class ViewSetTargetAction(
    private val target: MapProvider
) : (MapControlView) -> Unit {

    override fun invoke(view: MapControlView) {
        view.setGridMode(false)
        view.setMapType(target)
    }
}
