package floatingcall

import app.emergency.call.CallState

/**
 * The call was terminated; FloatingCallManager turns touch off on it.
 */
class TerminatedCallState : CallState()
