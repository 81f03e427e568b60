package floorplans

import app.bravibex.BraviBexPresenter
import app.floorplan.FloorPlansHolder

/**
 * Verbose line posted when the floor plan view model receives new floor plans; names the view model
 * and how many buildings the plans cover.
 */
class FloorPlansReceivedLog(
    private val viewModel: BraviBexPresenter,
    private val holder: FloorPlansHolder,
) : () -> Any {
    override fun invoke(): Any =
        "floor plans received by ${viewModel.javaClass.simpleName}@${System.identityHashCode(viewModel)}: " +
            "${holder.buildings.size} buildings"
}
