package app.fenbetec

/**
 * Log text for an FDX call that became active, before its audio (proximity, call mode, volume
 * boost) is set up.
 */
object StartAudioRecordingLog : Function0<String> {
    override fun invoke(): String = "startAudioRecording"
}
