package statecontrol

/**
 * Receives each new ControllerState.
 */
interface StateController {
    fun onStateChanged(state: ControllerState)
}
