/*
 * Drives indoor training for one level. It marks grid points by their stored training state,
 * counts beacon scans while collecting and sends stored training points to the server.
 * showTrainCase must come first, because it sets the listener that most methods read; without a
 * listener they do nothing or return defaults. isRunning gates the beacon counter, and stop drops
 * the listener and the collected points.
 */
package app.indoor2

import app.dialog.DrawMarker
import app.dialog.DrawMarker.MarkerType
import app.dialog.DrawMarker.MarkerType.NOT_TRAINED
import app.dialog.DrawMarker.MarkerType.TRAINING_NEW_DATA
import app.dialog.DrawMarker.MarkerType.TRAINING_NO_NEW_DATA
import app.dialog.DrawMarker.MarkerType.TRAINING_SELECTED
import app.callbacks5.SwitchCallback
import app.indoor.RequestHandler
import app.indoor3.IndoorApi
import app.listing.IndoorTrainView
import app.menu.LifecycleHost
import com.norvivex.flex.features.indoor.data.model.CollectedTrainingPoint
import com.norvivex.flex.features.indoor.data.model.SimplePoint
import indoor.beacons.BeaconSource
import indoor.training.TrainingPointStore
import io.reactivex.Completable
import io.reactivex.disposables.Disposable

class TrainingPresenter(val repository: BeaconSource,
                        val networkRepo: IndoorApi,
                        val trainingRepo: TrainingPointStore
) : LifecycleHost(), IndoorTrainView {
    var listener: IndoorTrainView.TrainCase? = null

    var loadDisposable: Disposable? = null
    var isRunning = false
    val collectedPoints = ArrayList<CollectedTrainingPoint>()

    override fun getTrainedCount() = listener?.grid?.getCount() ?: 0

    override fun stopCollecting() {
        isRunning = false
        disposeLoad()
        clearCollectedPoints()
    }

    fun getPointStatus(x: Float, y: Float): MarkerType {
        val listener = listener
        var status = NOT_TRAINED
        if (listener != null) {
            if (trainingRepo.containsPoint(listener.levelId, SimplePoint(x, y))) {
                status = TRAINING_NEW_DATA
            } else if (trainingRepo.removePoint(listener.levelId, SimplePoint(x, y))) {
                status = TRAINING_NO_NEW_DATA
            }
        }
        return status
    }

    override fun setPosition(x: Float, y: Float) {
        val listener = listener ?: return
        // The previously selected point gets its stored status back before the point at (x, y) is
        // marked TRAINING_SELECTED.
        listener.getSelectedPoint()?.run { listener.grid.setListener(getPointStatus(this.x, this.y)) }
        listener.grid.getPointAt(x, y)
        listener.grid.setListener(TRAINING_SELECTED)
        listener.onPointsUpdated(listener.getPoints())
    }

    fun refreshPoints(trainedPoints: List<SimplePoint>?) {
        val listener = listener ?: return
        val levelId = listener.levelId
        // Without a list, the store's points for the level are used and no point is demoted.
        val points = trainedPoints ?: trainingRepo.getPoints(levelId)
        val savedPoints = trainingRepo.getPointsOfFloor(levelId)
        if (trainedPoints != null) {
            // Grid points shown as TRAINING_NO_NEW_DATA that the given list lacks fall back to
            // NOT_TRAINED; e.g. a list [(1,1)] with such points at (1,1) and (2,2) demotes only
            // (2,2).
            listener.grid.getPoints().filter { it.type == TRAINING_NO_NEW_DATA }.forEach {
                val pos = SimplePoint(it.x, it.y)
                if (!trainedPoints.contains(pos)) {
                    listener.updatePoint(pos, NOT_TRAINED, false)
                }
            }
        }

        points.forEach { listener.updatePoint(it, TRAINING_NO_NEW_DATA, true) }
        // Saved points are drawn last, so a point in both lists ends as TRAINING_NEW_DATA.
        savedPoints.forEach { listener.updatePoint(it, TRAINING_NEW_DATA, true) }
        listener.onPointsUpdated(listener.getPoints())
    }

    override fun getCaseLabels() = trainingRepo.getPointNames(500)

    override fun resetProgress() {
        val listener = listener ?: return
        // Does nothing when no point is selected; otherwise the selection returns to its stored
        // status and is cleared.
        listener.getSelectedPoint()?.let {
            val status = getPointStatus(it.x, it.y)
            listener.grid.setListener(status)
            listener.grid.clearSelection()
            listener.onPointsUpdated(listener.getPoints())
        }
    }

    override fun showTrainCase(levelListener: IndoorTrainView.TrainCase) {
        // Set before refreshPoints, which returns early without it; local points are drawn at
        // once, and the server's trained points are requested after.
        listener = levelListener
        val levelId = levelListener.levelId
        refreshPoints(null)
        disposer = networkRepo.getTrainedPoints(levelId)
                .compose(bindToLifecycle())
                .subscribe(RequestHandler(levelId, this, 0), { it.printStackTrace() })
    }

    override fun clearTrainCase() {
        isRunning = true
    }

    override fun startCollecting() {
        // Set before subscribing, because every beacon emission is dropped while isRunning is
        // false; any earlier counter subscription is disposed first.
        isRunning = true
        loadDisposable?.run {
            if (!isDisposed) dispose()
        }
        repository.reset()

        loadDisposable = repository.observeBeacons()
                .compose(bindToLifecycle())
                .filter { isRunning }
                .filter { listener != null }
                .map(SwitchCallback(this, 14) as io.reactivex.functions.Function<Any?, Int>)
                .startWith(0)
                .subscribe({ listener?.run { onBeaconsCounter(it) } }, { it.printStackTrace() })
    }

    fun disposeLoad() {
        loadDisposable?.dispose()
    }

    override fun getGridStep() = listener?.grid?.getZoom() ?: 0f

    override fun getPoints() = listener?.getPoints() ?: emptyList()

    override fun hideProgress() {
        trainingRepo.clearAll()
    }

    override fun finishCollecting() {
        isRunning = false
        disposeLoad()
        // Every collected point takes the selected point's coordinates before the stored points
        // are replaced; with no selection nothing is stored, but the collected points are still
        // cleared.
        if (!collectedPoints.isEmpty()) {
            listener?.getSelectedPoint()?.let { selected ->
                collectedPoints.forEach {
                    it.point = SimplePoint(selected.x, selected.y)
                }
                trainingRepo.replaceTrainingPoints(collectedPoints)
            }
            clearCollectedPoints()
        }
    }

    override fun stop() {
        super.stop()
        // Cleared after super.stop, so methods that read the listener do nothing until
        // showTrainCase is called again.
        listener = null
        clearCollectedPoints()
    }

    override fun discardNotSent(marker: DrawMarker) {
        val listener = listener ?: return
        trainingRepo.setPoint(listener.levelId, SimplePoint(marker.x, marker.y))
    }

    override fun isCollecting() = isRunning

    override fun subscribeSendProgress(progress: (sent: Int, pointsNum: Int) -> Unit): Completable {
        // Without a listener a null level id is passed. On completion the sent points are saved,
        // their coordinates are stored as the level's point set without duplicates, and the grid
        // is redrawn from the store.
        return networkRepo.trainPoints(trainingRepo.getTrainingPoints(listener?.levelId), progress, { points ->
            trainingRepo.saveTrainingPoints(points)
            val savedPoints = HashSet<SimplePoint>()
            points.forEach { point ->
                point.point?.let { savedPoints.add(it) }
            }
            listener?.run { trainingRepo.setPoints(levelId, savedPoints) }
            refreshPoints(null)
        })
    }

    override fun getLatestPoint() = listener?.getSelectedPoint()

    override fun clearSelection() {
        isRunning = false
    }

    fun clearCollectedPoints() {
        collectedPoints.clear()
    }
}
