package training

import app.training.TrainingUiState
import app.training.TrainingInfo
import com.norvivex.flex.ptt100.R

/**
 * No level map loaded: nothing to train on, so the screen is disabled and only dismissible; the collected button and hint are disabled.
 */
class NoMapStatus : TrainingInfo {
    override fun isEnabled(): Boolean = false

    override fun isVisible(): Boolean = true

    override fun isCancelable(): Boolean = true

    override fun isFinishable(): Boolean = false

    override fun isDismissible(): Boolean = true

    override fun isActive(): Boolean = false

    override fun isLocked(): Boolean = true

    override fun isHidden(): Boolean = false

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
