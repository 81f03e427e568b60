package app.training

/**
 * Plain class, not a data class, so equality is by reference.
 */
class TrainingUiState(val enabled: Boolean, val stepIndex: Int)
