package app.missedcalls

/**
 * Ambient event with the fixed code AMBIENT_VIDEO_REJECTED and nothing else.
 */
class AmbientVideoRejected : AmbientEvent(code = "AMBIENT_VIDEO_REJECTED")
