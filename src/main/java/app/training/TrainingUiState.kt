/*
 * Pairs an enabled flag with an integer text resource id.
 */
package app.training

class TrainingUiState(val isEnabled: Boolean, val textResId: Int)
