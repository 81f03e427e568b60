/*
 * A (String) -> Unit that ignores its argument and speaks the stored message.
 */
package app.speech2

class SpeakLambda(
    val speechEngine: SpeechEngine,
    val message: String,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        speechEngine.speechController.speakMessage(message)
    }
}
