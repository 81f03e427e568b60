package app.callbacks2

import android.content.Intent
import intents.describeIntent

/**
 * The intent is rendered with describeIntent only when the message is invoked.
 */
class RetranslateIntentLogMessage(private val intent: Intent) : () -> String {
    override fun invoke() = "retranslate: intent=${intent.describeIntent()}"
}
