/*
 * Drives a training flow through seven states. The current state is kept in an AtomicReference
 * that starts at NO_MAP. Each state set through the machine passes the matching TrainingInfo to
 * onStateChanged. goNextState and goPrevState derive the next state from the current one, asking
 * hasSavedData wherever two targets exist, while goToState and selectState set a state directly.
 * Forward steps run from NO_MAP through POINT_SELECTED, COLLECTING_DATA and COLLECTED_ENOUGH_DATA,
 * then back to a no-selection state.
 */
package app.training

import training.CollectingDataStatus
import training.NoMapStatus
import training.NoSelectionNewDataStatus
import training.NoSelectionNoDataStatus
import training.PointSelectedStatus
import training.SendingDataStatus
import training.TrainingStatus
import logging.logVerbose
import java.util.concurrent.atomic.AtomicReference

class TrainingStateMachine(
    val onStateChanged: (TrainingInfo) -> Unit,
    private val onDataCollected: () -> Unit,
    private val hasSavedData: () -> Boolean
) {
    enum class TrainingState {
        NO_MAP,
        NO_SELECTION_NO_DATA,
        NO_SELECTION_NEW_DATA,
        POINT_SELECTED,
        COLLECTING_DATA,
        COLLECTED_ENOUGH_DATA,
        SENDING_DATA,
    }

    /**
     * Filled once in init with an entry for every state, so the same TrainingInfo instance is
     * reported each time a state is entered.
     */
    private val stateInfos: Map<TrainingState, TrainingInfo>
    val currentState = AtomicReference(TrainingState.NO_MAP)

    init {
        stateInfos = mapOf(
                TrainingState.NO_MAP to NoMapStatus(),
                TrainingState.NO_SELECTION_NO_DATA to NoSelectionNoDataStatus(),
                TrainingState.NO_SELECTION_NEW_DATA to NoSelectionNewDataStatus(),
                TrainingState.POINT_SELECTED to PointSelectedStatus(),
                TrainingState.COLLECTING_DATA to CollectingDataStatus(),
                TrainingState.COLLECTED_ENOUGH_DATA to TrainingStatus(),
                TrainingState.SENDING_DATA to SendingDataStatus()
        )
    }

    fun getCurrentInfo(): TrainingInfo {
        val trainInfo = stateInfos[currentState.get()]
                ?: throw IllegalStateException("Train state should not be NULL")
        return trainInfo
    }

    fun goNextState() {
        logVerbose { "TrainingStateMachine: goNextState from: ${currentState.get()}" }
        when (currentState.get()) {
            // SENDING_DATA has no forward step, so the state stays unchanged and no callback
            // fires.
            TrainingState.SENDING_DATA -> {
            }
            // With hasSavedData() true, NO_MAP leads to NO_SELECTION_NEW_DATA; with false, it
            // leads to NO_SELECTION_NO_DATA.
            TrainingState.NO_MAP -> if (hasSavedData()) {
                goToState(TrainingState.NO_SELECTION_NEW_DATA)
            } else {
                goToState(TrainingState.NO_SELECTION_NO_DATA)
            }
            TrainingState.NO_SELECTION_NO_DATA -> goToState(TrainingState.POINT_SELECTED)
            // With saved data and no point selected, the forward step goes straight to
            // SENDING_DATA.
            TrainingState.NO_SELECTION_NEW_DATA -> goToState(TrainingState.SENDING_DATA)

            TrainingState.POINT_SELECTED -> goToState(TrainingState.COLLECTING_DATA)
            TrainingState.COLLECTING_DATA -> goToState(TrainingState.COLLECTED_ENOUGH_DATA)
            TrainingState.COLLECTED_ENOUGH_DATA -> {
                // onDataCollected runs before hasSavedData is asked, so the choice of target sees
                // any effect of that callback.
                onDataCollected()
                if (hasSavedData()) {
                    goToState(TrainingState.NO_SELECTION_NEW_DATA)
                } else {
                    goToState(TrainingState.NO_SELECTION_NO_DATA)
                }
            }
            else -> throw IllegalStateException("State cannot be null")
        }
    }

    fun goPrevState() {
        logVerbose { "TrainingStateMachine: goPrevState from: ${currentState.get()}" }
        when (currentState.get()) {
            // Stepping back from SENDING_DATA picks the no-selection state by hasSavedData,
            // matching the forward choice out of NO_MAP.
            TrainingState.SENDING_DATA -> if (hasSavedData()) {
                goToState(TrainingState.NO_SELECTION_NEW_DATA)
            } else {
                goToState(TrainingState.NO_SELECTION_NO_DATA)
            }
            // NO_MAP is the first state, so stepping back from it does nothing and fires no
            // callback.
            TrainingState.NO_MAP -> {
            }
            TrainingState.NO_SELECTION_NO_DATA -> goToState(TrainingState.NO_MAP)
            TrainingState.NO_SELECTION_NEW_DATA -> goToState(TrainingState.NO_MAP)
            TrainingState.POINT_SELECTED -> {
                if (hasSavedData()) {
                    goToState(TrainingState.NO_SELECTION_NEW_DATA)
                } else {
                    goToState(TrainingState.NO_SELECTION_NO_DATA)
                }
            }
            TrainingState.COLLECTING_DATA -> goToState(TrainingState.POINT_SELECTED)
            TrainingState.COLLECTED_ENOUGH_DATA -> goToState(TrainingState.POINT_SELECTED)
            else -> throw IllegalStateException("State cannot be null")
        }
    }

    fun goToState(state: TrainingState) {
        logVerbose { "TrainingStateMachine: goStep from: ${currentState.get()} to $state" }
        // The state is set before notifying, so the TrainingInfo passed to the listener belongs to
        // the new state. The same state is set and reported again even when it is unchanged.
        currentState.set(state)
        onStateChanged(getCurrentInfo())
    }

    fun selectState(state: TrainingState) {
        logVerbose { "TrainingStateMachine: selectStateByName from: ${currentState.get()} to $state" }
        // selectState(NO_SELECTION_NO_DATA) with saved data enters NO_SELECTION_NEW_DATA. Every
        // other request is entered as given.
        val updatedState = if (state == TrainingState.NO_SELECTION_NO_DATA && hasSavedData()) {
            TrainingState.NO_SELECTION_NEW_DATA
        } else {
            state
        }
        currentState.set(updatedState)
        onStateChanged(getCurrentInfo())
    }

}
