package floatingcall

import app.emergency.call.CallState

/**
 * A multi-party video (MPTV) call is active; FloatingCallManager shows it as an MPTV call.
 */
class MptvCallState : CallState()
