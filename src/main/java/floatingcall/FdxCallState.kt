package floatingcall

import app.emergency.call.CallState

/**
 * A full-duplex call is active; FloatingCallManager shows it as an FDX call.
 */
class FdxCallState : CallState()
