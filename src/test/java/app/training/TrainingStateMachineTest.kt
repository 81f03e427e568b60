package app.training

import app.training.TrainingStateMachine.TrainingState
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
}
