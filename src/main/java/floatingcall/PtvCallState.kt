package floatingcall

import app.emergency.call.CallState

/**
 * A push-to-video (PTV) call is active; FloatingCallManager shows it as a PTV call.
 */
class PtvCallState : CallState()
