package app.emergency.call

/**
 * A state of the emergency call shown on the floating call widget; CallStateStore emits one
 * subclass instance per change.
 */
abstract class CallState {
    override fun toString(): String = javaClass.simpleName
}
