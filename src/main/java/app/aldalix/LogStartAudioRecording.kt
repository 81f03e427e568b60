/*
 * Declared as Function0<String?> but always returns a non-null message.
 */
package app.aldalix

object LogStartAudioRecording : Function0<String?> {
    override fun invoke(): String {
        return "startAudioRecording"
    }
}
