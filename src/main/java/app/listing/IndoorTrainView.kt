/*
 * Contract that the training presenter drives: starting, stopping and finishing collection,
 * showing or clearing a TrainCase, discarding the latest unsent point, and reporting send progress
 * through a Completable. TrainCase ties a level id and its PointCluster grid to the presenter's
 * callbacks.
 */
package app.listing

import app.dialog.DrawMarker
import com.norvivex.flex.features.indoor.data.model.SimplePoint
import features.indoor.view.PointCluster
import indoor.model.IndoorException
import io.reactivex.Completable

interface IndoorTrainView {

    fun setPosition(posX: Float, posY: Float)

    fun  startCollecting()
    fun  stopCollecting()
    fun  finishCollecting()
    fun isCollecting() : Boolean

    fun getCaseLabels(): List<String>

    fun clearTrainCase()

    fun showTrainCase(case: TrainCase)

    fun  discardNotSent(point: DrawMarker)

    fun  getLatestPoint(): DrawMarker?

    fun  clearSelection()

    fun  getTrainedCount(): Int

    fun  getGridStep(): Float

    fun  getPoints(): Collection<DrawMarker>

    fun resetProgress()

    fun subscribeSendProgress(codeProgress: (Int, Int) -> Unit): Completable

    fun hideProgress()

    /**
     * The callbacks are supplied by the presenter; points and the current selection are read
     * straight from grid.
     */
    class TrainCase(val levelId: Int,
                    val grid: PointCluster,
                    val onBeaconsCounter: (Int) -> Unit,
                    val onError: (IndoorException) -> Unit,
                    val onPointsUpdated: (List<DrawMarker>) -> Unit) {

        fun  getPoints(): List<DrawMarker> {
            return grid.getPoints()
        }

        fun  getSelectedPoint() = grid.getCurrentPoint()

        // With removable set and no point at these coordinates, a new marker of the given type is
        // selected. An existing point not in TRAINING_SELECTED goes to fetchNearby instead.
        fun  updatePoint(it: SimplePoint, type: DrawMarker.MarkerType, removable: Boolean) {
            val added = grid.findPoint(it.x, it.y)
            if (removable && added == null) {
                grid.select(DrawMarker(it.x.toFloat(), it.y.toFloat(), type = type))
            }
            if (null != added && added.type != DrawMarker.MarkerType.TRAINING_SELECTED)
                grid.fetchNearby(it.x, it.y, type)
        }

    }

}
