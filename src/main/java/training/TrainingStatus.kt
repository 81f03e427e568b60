/*
 * Reports a fixed training state that is the same on every call: enabled, visible, cancelable,
 * finishable and active, but not dismissible, locked or hidden. Its collected button and collected
 * hint are both enabled and differ only in their text resource.
 */
package training

import app.training.TrainingUiState
import app.training.TrainingInfo
import com.norvivex.flex.ptt100.R

class TrainingStatus : TrainingInfo{
    override fun isEnabled(): Boolean = true

    override fun isVisible(): Boolean = true

    override fun isCancelable(): Boolean = true

    override fun isFinishable(): Boolean = true

    override fun isDismissible(): Boolean = false

    override fun isActive(): Boolean = true

    override fun isLocked(): Boolean = false

    override fun isHidden(): Boolean = false

    /**
     * A new TrainingUiState is built on each call rather than shared between calls.
     */
    override fun collectedButton(): TrainingUiState =
        TrainingUiState(
            isEnabled = true,
            textResId = R.string.indoor_training_btn_collected
        )

    override fun collectedHint(): TrainingUiState =
        TrainingUiState(
            isEnabled = true,
            textResId = R.string.indoor_training_hint_collected
        )

}
