/*
 * Builds a label reporting whether the engine's speech controller is ready.
 */
package app.speech2

class SpeakMessageLogger(val speechEngine: SpeechEngine) : () -> String {
    override fun invoke(): String {
        return "speakMessage active=${speechEngine.speechController.isReady()}"

    }
}
