package app.training

/**
 * What the training screen shows in one TrainingStateMachine state. collectedButton and
 * collectedHint give the "collected" button and hint.
 */
interface TrainingInfo {
    fun isEnabled(): Boolean

    fun isVisible(): Boolean

    fun isCancelable(): Boolean

    fun isFinishable(): Boolean

    fun isDismissible(): Boolean

    fun isActive(): Boolean

    fun isLocked(): Boolean

    fun isHidden(): Boolean

    fun collectedButton(): TrainingUiState

    fun collectedHint(): TrainingUiState

    /**
     * A tap on the map may select a training point.
     */
    val isPointSelectionAllowed: Boolean
        get() = false

    /**
     * Beacon data is being collected at the selected point.
     */
    val isCollecting: Boolean
        get() = false
}
