package userlist2

import app.connect.AppComponentHolder
import app.speech.SpeechController

/**
 * Supplies the user list's SpeechController from the component holder when its lazy is first read.
 */
class SpeechControllerProvider : () -> SpeechController {
    override fun invoke(): SpeechController = AppComponentHolder.getComponent(SpeechController::class.java)

    companion object {
        @JvmField
        val instance = SpeechControllerProvider()
    }
}
