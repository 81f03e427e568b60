package modes

import results.ModeState

/**
 * Log line for a new mode of a ModeViewModel.
 */
class LogModeChanged(private val state: ModeState) : () -> String {
    override fun invoke() = "mode changed to $state"
}
