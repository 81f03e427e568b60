package callui

import app.fenbetec.CallState

/**
 * Lazy log text for a call state the call screen's view model takes over.
 */
class CallStateChanged(private val callState: CallState) : Function0<String> {
    override fun invoke(): String = "callState=${callState.name}"
}
