package floatingcall

import app.emergency.call.CallState

/**
 * The call view was closed; FloatingCallManager turns touch off on it.
 */
class ClosedCallState : CallState()
