/*
 * Builds the inner secure broadcast log message, reading the intent description only when invoked.
 */
package app.ui

import android.content.Intent
import intents.describeIntent

internal class InnerSecureBroadcastLog(
        private val size: Int,
        private val intent: Intent
) : () -> Any {
    override fun invoke(): Any {
        return "Context.sendInnerSecureBroadcast $size ${intent.describeIntent()}"
    }
}
