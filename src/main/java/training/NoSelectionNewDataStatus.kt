package training

import app.training.TrainingUiState
import app.training.TrainingInfo
import com.norvivex.flex.ptt100.R

/**
 * Map shown, no point selected, collected data not yet sent: a tap selects a point, and the training can be finished (sent).
 */
class NoSelectionNewDataStatus : TrainingInfo {
    override fun isEnabled(): Boolean = true

    override fun isVisible(): Boolean = true

    override fun isCancelable(): Boolean = true

    override fun isFinishable(): Boolean = true

    override fun isDismissible(): Boolean = false

    override fun isActive(): Boolean = true

    override fun isLocked(): Boolean = false

    override fun isHidden(): Boolean = false

    override val isPointSelectionAllowed: Boolean = true

    override fun collectedButton(): TrainingUiState =
        TrainingUiState(
            isEnabled = false,
            textResId = R.string.indoor_training_btn_collected
        )

    override fun collectedHint(): TrainingUiState =
        TrainingUiState(
            isEnabled = false,
            textResId = R.string.indoor_training_hint_collected
        )

}
