package statecontrol

/**
 * A state handed to a StateController when it changes.
 */
abstract class ControllerState {
    override fun toString(): String = javaClass.simpleName
}
