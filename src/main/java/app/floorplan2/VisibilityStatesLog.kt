package app.floorplan2

import app.bravibex.BraviBexPresenter

/**
 * Line posted with the level states built from the floor plans, one per building.
 */
class VisibilityStatesLog(private val states: List<BraviBexPresenter.BraviBexState>) : () -> Any {
    override fun invoke(): Any = "visibility states $states"
}
