package app.missedcalls

/**
 * Ambient event with the fixed code AMBIENT_AUDIO_REJECTED and nothing else.
 */
class AmbientAudioRejected : AmbientEvent(code = "AMBIENT_AUDIO_REJECTED")
