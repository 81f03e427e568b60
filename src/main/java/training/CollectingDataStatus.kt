package training

import app.training.TrainingUiState
import app.training.TrainingInfo
import com.norvivex.flex.ptt100.R

/**
 * Collecting beacon data at the selected point: the selection is locked until enough data is collected.
 */
class CollectingDataStatus : TrainingInfo {
    override fun isEnabled(): Boolean = true

    override fun isVisible(): Boolean = true

    override fun isCancelable(): Boolean = true

    override fun isFinishable(): Boolean = false

    override fun isDismissible(): Boolean = false

    override fun isActive(): Boolean = true

    override fun isLocked(): Boolean = true

    override fun isHidden(): Boolean = false

    override val isCollecting: Boolean = true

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
