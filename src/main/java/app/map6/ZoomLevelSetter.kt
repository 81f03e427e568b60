/*
 * Passes a zoom level to updateSelection, truncated toward zero, so 3.7 becomes 3.
 */
package app.map6

import app.bravibex.BraviBexPresenter

class ZoomLevelSetter(private val zoomController: BraviBexPresenter) : (Number) -> Unit {
    override fun invoke(level: Number) = zoomController.updateSelection(level.toInt())
}
