package floatingcall

import app.emergency.call.CallState

/**
 * The call has finished; FloatingCallManager turns touch off on it.
 */
class FinishedCallState : CallState()
