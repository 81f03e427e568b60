package app.callbacks2

import android.content.Intent
import extensions.toLogString

/**
 * The intent is rendered with toLogString only when the message is invoked.
 */
class RetranslateIntentLogMessage(private val intent: Intent) : () -> String {
    override fun invoke() = "retranslate: intent=${intent.toLogString()}}"
}
