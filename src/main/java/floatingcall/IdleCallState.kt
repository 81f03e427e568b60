package floatingcall

import app.emergency.call.CallState

/**
 * No call is active; FloatingCallManager turns touch off on it.
 */
class IdleCallState : CallState()
