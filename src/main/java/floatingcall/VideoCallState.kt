package floatingcall

import app.emergency.call.CallState

/**
 * A video call is active; FloatingCallManager shows it as a VIDEO call.
 */
class VideoCallState : CallState()
