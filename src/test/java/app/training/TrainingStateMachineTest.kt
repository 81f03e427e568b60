package app.training

import app.dialog.DrawMarker
import app.indoor2.TrainingPresenter
import app.indoor3.IndoorApi
import app.listing.IndoorTrainView
import app.training.TrainingStateMachine.TrainingState
import com.norvivex.connectiongateway.retrofit.indoor.dto.BeaconMeasureValue
import com.norvivex.flex.features.indoor.common_entities.dto.BeaconsMeasured
import com.norvivex.flex.features.indoor.data.model.CollectedTrainingPoint
import com.norvivex.flex.features.indoor.data.model.SimplePoint
import features.indoor.view.PointCluster
import host.standIn
import indoor.beacons.BeaconSource
import indoor.model.IndoorResult
import indoor.training.TrainingPointStore
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrainingStateMachineTest {

    @Test
    fun trainingRoundGoesThroughCollectingAndEndsWithNewData() {
        val infos = mutableListOf<TrainingInfo>()
        var saved = false
        val machine = TrainingStateMachine({ infos += it }, { saved = true }, { saved })

        machine.goNextState() // NO_MAP -> NO_SELECTION_NO_DATA
        assertTrue(machine.getCurrentInfo().isPointSelectionAllowed)
        machine.goNextState() // -> POINT_SELECTED
        machine.goNextState() // -> COLLECTING_DATA
        assertTrue(machine.getCurrentInfo().isCollecting)
        machine.goNextState() // -> COLLECTED_ENOUGH_DATA
        assertTrue(machine.getCurrentInfo().collectedButton().isEnabled)
        assertFalse(machine.getCurrentInfo().isCollecting)
        machine.goNextState() // data saved -> NO_SELECTION_NEW_DATA

        assertEquals(TrainingState.NO_SELECTION_NEW_DATA, machine.currentState.get())
        assertEquals(5, infos.size)
        assertTrue(infos.last().isFinishable())
    }

    @Test
    fun selectingNoDataStateWithSavedDataLandsOnNewData() {
        val machine = TrainingStateMachine({}, {}, { true })

        machine.selectState(TrainingState.NO_SELECTION_NO_DATA)

        assertEquals(TrainingState.NO_SELECTION_NEW_DATA, machine.currentState.get())
    }

    private val scans = PublishSubject.create<IndoorResult<BeaconsMeasured>>()
    private val beacons = object : BeaconSource {
        override fun observeBeacons() = scans
        override fun reset() {}
    }
    private val oneScan = IndoorResult(BeaconsMeasured(mapOf("b1" to BeaconMeasureValue("b1", -70.0, "ibeacon"))))

    /** A level-3 case whose grid has the point (10, 20) selected; counts go to [counts]. */
    private fun trainCase(counts: MutableList<Int> = mutableListOf()) = IndoorTrainView.TrainCase(3,
        standIn<PointCluster> { name, _ -> if (name == "getCurrentPoint") DrawMarker(10f, 20f, type = DrawMarker.MarkerType.TRAINING_SELECTED) else null },
        { counts += it }, {}, {})

    @Test
    fun scansCollectedAtTheSelectedPointAreSavedWhenCollectingFinishes() {
        val saved = mutableListOf<Any?>()
        val store = standIn<TrainingPointStore> { name, args ->
            if (name == "replaceTrainingPoints") saved.addAll(args[0] as Collection<*>)
            null
        }
        val presenter = TrainingPresenter(beacons, standIn<IndoorApi>(), store)
        presenter.listener = trainCase()

        presenter.startCollecting()
        scans.onNext(oneScan)
        scans.onNext(oneScan)
        presenter.finishCollecting()

        assertEquals(2, saved.size)
        assertEquals(SimplePoint(10f, 20f), (saved[0] as CollectedTrainingPoint).point)
    }

    @Test
    fun eachCollectedScanRaisesTheBeaconCounter() {
        val counts = mutableListOf<Int>()
        val presenter = TrainingPresenter(beacons, standIn<IndoorApi>(), standIn<TrainingPointStore>())
        presenter.listener = trainCase(counts)

        presenter.startCollecting()
        scans.onNext(oneScan)
        scans.onNext(oneScan)

        assertEquals(listOf(0, 1, 2), counts)
    }
}
