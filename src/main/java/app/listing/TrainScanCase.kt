package app.listing

import app.dialog.DrawMarker
import app.indoor2.TrainingPresenter
import features.indoor.view.PointCluster

/**
 * The training screen's actions on the current train case, carried out by the training view.
 */
class TrainScanCase(private val view: IndoorTrainView) {

    private val grid: PointCluster?
        get() = (view as? TrainingPresenter)?.listener?.grid

    /**
     * True when the level has real sizes, so the grid step is in metres.
     */
    val isCalibrated: Boolean
        get() = grid?.isReady() == true

    /**
     * The step in metres of a calibrated grid.
     */
    val gridStep: Float
        get() = view.getGridStep()

    /**
     * The number of points along the width of an uncalibrated grid.
     */
    val gridStepValue: Int
        get() = grid?.getCount() ?: 0

    /**
     * The names of the trained points, one entry per exported file.
     */
    val export: List<String>
        get() = view.getCaseLabels()

    fun clearSentData() {
        (view as? TrainingPresenter)?.clearCollectedPoints()
    }

    /**
     * The latest point with data not yet sent, or null when there is none.
     */
    fun unsentData(): DrawMarker? = view.getLatestPoint()

    fun cancelCollecting() = view.stopCollecting()

    fun resume() = view.startCollecting()

    fun selectPoint(x: Float, y: Float) = view.setPosition(x, y)
}
