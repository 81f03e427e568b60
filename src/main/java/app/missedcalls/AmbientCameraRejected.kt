package app.missedcalls

/**
 * Ambient event with the fixed code AMBIENT_CAMERA_REJECTED and nothing else.
 */
class AmbientCameraRejected : AmbientEvent(code = "AMBIENT_CAMERA_REJECTED")
