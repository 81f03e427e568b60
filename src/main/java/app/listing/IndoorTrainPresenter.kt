/*
 * Turns a floor level's image size and real size in metres into a grid of training points and
 * hands it to the view as a TrainCase. It keeps a TrainingStateMachine in step with collection,
 * resets and grid changes. Results leave through Rx subjects: machine state, point updates, beacon
 * counts, send progress and loading. currentLevelId and levelItems are shared by
 * remakeTrainCaseWithGridStep, retryTraining and publishLevelId, which act only when levelItems
 * holds an entry for the wanted id. isCollecting is set by retryTraining and cleared by
 * stopTraining and by the machine's finish callback.
 */
package app.listing

import download.EventBus
import app.dialog.DrawMarker
import app.dialog.PointStore
import app.indoor2.TrainingPresenter
import app.indoor5.IndoorFeature
import app.menu.RxPresenter
import app.training.ResetStateLog
import app.training.TrainingStateMachine
import app.training.TrainingStateMachine.TrainingState
import app.training.TrainingInfo
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevels
import com.norvivex.flex.features.indoor.data.model.SimplePoint
import com.norvivex.flex.features.indoor.presentation.view_training.TrainDroplist
import com.norvivex.flex.ptt100.R
import features.indoor.view.PointCluster
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import indoor.model.IndoorInputDialog
import indoor.model.IndoorMessage
import indoor.model.IndoorPosition
import indoor.model.LocationWithLevel
import indoor.training.TrainingPointStore
import io.reactivex.internal.observers.CallbackCompletableObserver
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.roundToInt

class IndoorTrainPresenter(
    val feature: IndoorFeature,
    val view: IndoorTrainView,
    pointStore: TrainingPointStore
) : RxPresenter() {
    val pointsSubject = PublishSubject.create<Collection<DrawMarker>>()
    /**
     * A BehaviorSubject, so a late subscriber still gets the latest TrainingInfo.
     */
    val stateSubject: BehaviorSubject<TrainingInfo> = BehaviorSubject.create()
    val messageSubject: PublishSubject<IndoorInputDialog> = PublishSubject.create()
    /**
     * Starts at 0; -1 is posted whenever collection stops, finishes or the case is reset.
     */
    val beaconsCounterSubject = BehaviorSubject.createDefault(0)
    /**
     * Pairs of id and progress coming from the view's send progress callback.
     */
    val sendProgressSubject: BehaviorSubject<Pair<Int, Int>> = BehaviorSubject.create()

    val gridStepSubject: PublishSubject<Pair<Int, String>> = PublishSubject.create()

    val loadingSubject: PublishSubject<Boolean> = PublishSubject.create()

    @JvmField
    val trainingMachine = TrainingStateMachine({ stateSubject.onNext(it) },

        {
            view.finishCollecting()

            isCollecting.set(false)

            updateBeaconsCounter(-1)
        },

        { pointStore.haveNewData() }
        )

    val trainScanCase = TrainScanCase(view)

    var isCollecting = AtomicBoolean(false)
    var isPending = AtomicBoolean(false)
    var gridStepText: String? = null

    var trainSubscription: CallbackCompletableObserver? = null
    var dropList: TrainDroplist? = null
    /**
     * 0 stands for no level: resetTrainCase selects NO_SELECTION_NO_DATA only when this is above
     * 0.
     */
    val currentLevelId = AtomicInteger(0)
    val levelItems = arrayListOf<LocationWithLevel>()

    /**
     * Shows a position on the training map (the home button): its level is picked in the level
     * list when another level is shown, and the point at its pixel position is selected. A
     * position without pixel coordinates shows nothing.
     */
    fun showLocation(position: IndoorPosition) {
        val pixel = position.pixelPosition ?: return
        if (currentLevelId.get() != position.levelId) {
            dropList?.setCurrentLocation(position.levelId)
        }
        trainScanCase.selectPoint(pixel.x.toFloat(), pixel.y.toFloat())
    }

    /**
     * Creates the grid for one level. When both real sizes are above 0, the step is in metres and
     * the pixel spacing is derived from it. Otherwise the step counts points along the width.
     * Missing level sizes default to 0. In metre mode, a step that draws too dense, or that
     * exceeds the shorter real side, is replaced by the step actually drawn and the user is told.
     */
    private fun buildTrainCase(
        level: InLevels.Level,
        savedGridStep: Float?
    ): IndoorTrainView.TrainCase {

        val levelId: Int = level.id ?: 0
        val imgWidth: Int = level.width ?: 0
        val imgHeight: Int = level.height ?: 0
        val realWidth = level.widthMeters ?: 0.0f
        val realHeight = level.heightMeters ?: 0.0f
        val onGridStepRecalculated: (Boolean) -> Unit = { isMax ->
            val resId =
                if (isMax) R.string.indoor_recalculated_gridstep_max
                else R.string.indoor_recalculated_gridstep_min
            feature.notifyUserCase.showMessage(IndoorMessage(resId))
        }
        val grid = PointStore()
        grid.active = realWidth > 0 && realHeight > 0
        grid.zoom = savedGridStep ?: 2.0f

        val markerMutableList: MutableList<SimplePoint> = mutableListOf<SimplePoint>()
        if (grid.active) {
            // visual settings:
            val zoom: Float = savedGridStep ?: 2.0f
            // Pixels per metre along the height: 600 px over 30 m gives 20.
            val wToHratio = imgHeight / realHeight
            val stepOnX = imgWidth / realWidth * zoom
            // Spacing is clamped to at least 25 px. A step as wide as the image becomes imgWidth +
            // 1, so xPoints is 0 and the single column sits at imgWidth / 2. Example: 1000 px over
            // 50 m with step 2 gives 40 px.
            val stepX = when {
                stepOnX < 25 -> 25
                stepOnX >= imgWidth -> imgWidth + 1
                else -> stepOnX.toInt()
            }

            val stepOnY = zoom * wToHratio
            val stepY = when {
                stepOnY < 25 -> 25
                stepOnY >= imgHeight -> imgHeight + 1
                else -> stepOnY.toInt()
            }

            // Half the leftover pixels centre the grid. With 1000 px and step 40 there is no
            // leftover, xPoints is 25, and the inclusive range yields 26 columns from x 0 to 1000.
            val screenXStart: Int = (imgWidth % stepX) / 2
            val screenYStart: Int = (imgHeight % stepY) / 2
            val xPoints: Int = imgWidth / stepX
            val yPoints: Int = imgHeight / stepY
            for (xPoint in 0..xPoints) {
                for (yPoint in 0..yPoints) {
                    markerMutableList.add(
                        SimplePoint(
                            ((xPoint * stepX) + screenXStart).toFloat(),
                            ((yPoint * stepY) + screenYStart).toFloat()
                        )
                    )
                }
            }
        } else {
            // without real sizes the saved step is the number of points along the width
            val pointsOnWidth: Int = (savedGridStep?.toInt() ?: 12).coerceAtLeast(1)
            // Steps below 1 become 1 after truncation, and cells are at least 25 px. Example: 1200
            // x 800 px with the default 12 gives 100 px cells, 12 columns and 8 rows, centred from
            // (50, 50) to (1150, 750). A width of 0 yields no columns and so no points.
            var cellSize = imgWidth.toFloat() / pointsOnWidth
            if (cellSize < 25) cellSize = 25f
            val columns = (imgWidth / cellSize).roundToInt()
            val rows = (imgHeight / cellSize).roundToInt()
            val xStart = cellSize / 2
            val yStart = (imgHeight - (rows - 1) * cellSize) / 2
            for (column in 0 until columns) {
                for (row in 0 until rows) {
                    markerMutableList.add(
                        SimplePoint(
                            (column * cellSize + xStart).roundToInt().toFloat(),
                            (row * cellSize + yStart).roundToInt().toFloat()
                        )
                    )
                }
            }
        }

        // The map is emptied and any selection dropped before the markers are keyed in.
        grid.apply {
            points.clear()
            selectedPoint = null
        }

        val markers: List<DrawMarker> = markerMutableList.map { point ->
            DrawMarker(point.x, point.y, type = DrawMarker.MarkerType.NOT_TRAINED)
        }

        // Markers are keyed by coordinates, so a later marker at an equal key replaces an earlier
        // one.
        for (item: DrawMarker in markers) {
            grid.points[SimplePoint(item.x, item.y)] = item

        }

        val autoGridStep = PointCluster
            .PointCounter
            .countPointsOnSameLine(grid.points.keys)

        grid.size = autoGridStep
        // Applies only in point-count mode. With no saved step, the comparison is against the
        // value just stored and never fires. Otherwise a mismatch reports the max message when
        // more than one marker exists, else the min one.
        if (!grid.active && autoGridStep != (savedGridStep?.toInt() ?: grid.size))
            onGridStepRecalculated(markers.size > 1)

        // Pixel size of one step per axis. Example: 1000 px over 50 m at step 0.5 is 10 px, below
        // 25, so the drawn grid (clamped to 25 px) no longer matches the requested step.
        if (grid.active) {

            val savedGridStep = savedGridStep ?: 2.0f
            val xOfScreens = imgWidth * savedGridStep / realWidth
            val xOfScreensRounded = xOfScreens.roundToInt()
            val yOfScreens = imgHeight * savedGridStep / realHeight
            val yOfScreensRounded = yOfScreens.roundToInt()

            val minVal = when {
                xOfScreensRounded > yOfScreensRounded -> yOfScreensRounded
                else -> xOfScreensRounded
            }

            val realSizePxCoef = when {
                realWidth > realHeight -> realHeight
                else -> realWidth
            }

            // Also true when the step is longer than the shorter real side.
            val screenOut = minVal < 25 || savedGridStep > realSizePxCoef
            if (screenOut) {
                // The step is recovered from the drawn grid, taking the first key in the map's
                // iteration order. Normally it is the gap between the two smallest x values
                // sharing that key's y, converted to metres. With at most two drawn points it is
                // the longer real side. Otherwise it is the gap along y in that key's column. In
                // the 0.5 example, 25 px over 20 px per metre gives 1.25.
                val currentDrawed = grid.points.keys
                val photoCoeffX = imgWidth / realWidth
                val photoCoeffY = imgHeight / realHeight
                var inMetersRealWidthOrHeight: Float
                val cnt = PointCluster.PointCounter.countPointsOnSameLine(currentDrawed)
                if (cnt >= 2) {
                    val findOy = ArrayList<SimplePoint>().apply {
                        for (item: SimplePoint in currentDrawed) {
                            if (item.y == currentDrawed.first().y)
                                add(item)
                        }
                    }
                    sortedSetOf<Float>().apply {
                        for (point: SimplePoint in findOy) {
                            add(point.x)
                        }
                        inMetersRealWidthOrHeight = elementAt(1) - elementAt(0)
                        inMetersRealWidthOrHeight /= photoCoeffX
                    }

                } else if (currentDrawed.size <= 2) {
                    inMetersRealWidthOrHeight = when {
                        realWidth > realHeight -> realWidth
                        else -> realHeight
                    }
                } else {
                    val findOx = ArrayList<SimplePoint>().apply {
                        for (item: SimplePoint in currentDrawed) {
                            if (item.x == currentDrawed.first().x)
                                add(item)
                        }
                    }
                    sortedSetOf<Float>().apply {
                        for (point: SimplePoint in findOx) {
                            add(point.y)
                        }
                        inMetersRealWidthOrHeight = elementAt(1) - elementAt(0)
                        inMetersRealWidthOrHeight /= photoCoeffY
                    }
                }
                grid.zoom = inMetersRealWidthOrHeight
                // Reports max only when at most one marker was drawn, the reverse of point-count
                // mode.
                onGridStepRecalculated(markers.size <= 1)
            }
        }
        // Errors from the case show a message whose retry button is bound to retryTraining.
        return IndoorTrainView.TrainCase(
            levelId = levelId,
            grid = grid,
            onBeaconsCounter = { updateBeaconsCounter(it) },
            onError = {
                feature.notifyUserCase.showMessage(
                    IndoorMessage(it.code, R.string.label_retry, RetryTrainingAction(this))
                )
            },
            onPointsUpdated = { data ->
                pointsSubject.onNext(data)
            }
        )
    }

    /**
     * Always resets the case; the interrupted notice appears only when collection was running.
     */
    fun finishTraining() {
        if (isCollecting.get()) {
            stopTraining()
            feature.notifyUserCase.showText(R.string.indoor_train_interrupted)
        }
        resetTrainCase()
    }

    /**
     * Unparsable text and values of 0, negative or NaN all land in the catch and show the invalid
     * step message. So does any exception from building, showing or resetting. With no level
     * matching currentLevelId, nothing is shown, but the reset and state publication still run.
     */
    fun remakeTrainCaseWithGridStep(disposedText: String) {
        try {
            val parsedGridStep = disposedText.toFloat()
            if (parsedGridStep > 0) {
                val current = levelItems.firstOrNull {
                    it.levelId == currentLevelId.get()
                }
                current?.level?.let { level ->
                    val trainCase = buildTrainCase(level, parsedGridStep)
                    view.showTrainCase(trainCase)
                }
            } else {
                throw IllegalArgumentException("Grid step must be > 0")
            }
            resetTrainCase()

            stateSubject.onNext(trainingMachine.getCurrentInfo())
        } catch (e: Exception) {
            feature.notifyUserCase.showText(R.string.indoor_invalid_gridstep)
        }
    }

    /**
     * Posts a ResetStateLog first, then forces NO_MAP directly and announces it. After that,
     * selectState picks NO_SELECTION_NO_DATA for a chosen level or NO_MAP otherwise.
     */
    fun resetTrainCase() {
        EventBus.post(ResetStateLog(trainingMachine))
        val noMap = TrainingState.NO_MAP
        trainingMachine.currentState.set(TrainingState.NO_MAP)
        trainingMachine.onStateChanged(trainingMachine.getCurrentInfo())

        if (currentLevelId.get() > 0)
            trainingMachine.selectState(TrainingState.NO_SELECTION_NO_DATA)
        else
            trainingMachine.selectState(noMap)
        updateBeaconsCounter(-1)
    }

    /**
     * Restarts collection only when levelItems has an entry for the current level with a non-null
     * level.
     */
    fun retryTraining() {
        levelItems.firstOrNull { it.levelId == currentLevelId.get() }?.let {
            if (it.level?.let { true } == true) {
                view.startCollecting()
                isCollecting.set(true)
            }
        }
    }

    fun stopTraining() {
        view.stopCollecting()
        isCollecting.set(false)
        updateBeaconsCounter(-1)
    }

    /**
     * Acts on the view's latest point, not on a selection; if there is none, the error text is
     * shown.
     */
    fun discardNotSentForSelected() {
        val lastPoint = view.getLatestPoint()
        if (null == lastPoint) {
            feature.notifyUserCase.showText(R.string.ih_tr_discard_not_sent_error)
        } else {
            view.discardNotSent(lastPoint)
            feature.notifyUserCase.showText(R.string.ih_tr_discard_not_sent_ok)
        }
    }

    /**
     * Disposes any running send first, so trainSubscription only ever holds the newest observer.
     */
    fun trySendingPoints() {
        fun onSendProgressChanged(id: Int, progress: Int) {
            sendProgressSubject.onNext(id to progress)
        }

        trainSubscription?.dispose()
        // The first lambda is the error handler and hides progress; the second runs on completion
        // and resets it.
        val observer = CallbackCompletableObserver(
            { _ -> view.hideProgress() },
            { view.resetProgress() }
        )
        // doFinally posts false to loadingSubject on completion, error or disposal alike.
        view.subscribeSendProgress(::onSendProgressChanged)
            .doFinally { loadingSubject.onNext(false) }
            .subscribe(observer)
        trainSubscription = observer
    }

    /**
     * Ids not present in levelItems are ignored.
     */
    fun publishLevelId(id: Int) {
        levelItems
            .firstOrNull {
                it.levelId == id
            }?.let {
                feature.pendingCount.onNext(it.levelId)
            }
    }

    override fun onViewEvent(view: Any) {
        super.onViewEvent(view)
        // The drop list's click listener is cleared after the base handling.
        dropList?.setLocationClickListener(null)
    }

    /**
     * Also stops the view when it implements TrainingPresenter, and disposes the send subscription
     * before the base stop.
     */
    override fun stop() {
        (view as? TrainingPresenter)?.stop()
        trainSubscription?.dispose()
        super.stop()
    }

    private fun updateBeaconsCounter(value: Int) {
        beaconsCounterSubject.onNext(value)
    }
}
