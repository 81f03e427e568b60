package floatingcall

import app.emergency.call.CallState

/**
 * An individual (BrideVel) call is active; FloatingCallManager shows it as an INDIVIDUAL call.
 */
class BrideVelState : CallState()
