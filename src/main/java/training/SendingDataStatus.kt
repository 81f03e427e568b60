package training

import app.training.TrainingUiState
import app.training.TrainingInfo
import com.norvivex.flex.ptt100.R

/**
 * Collected data is being sent: the screen is locked and cannot be cancelled or dismissed.
 */
class SendingDataStatus : TrainingInfo {
    override fun isEnabled(): Boolean = false

    override fun isVisible(): Boolean = true

    override fun isCancelable(): Boolean = false

    override fun isFinishable(): Boolean = false

    override fun isDismissible(): Boolean = false

    override fun isActive(): Boolean = true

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
