/*
 * Formats the intent through toLogString only when the log line is invoked.
 */
package app.channel.debug

import android.content.Intent
import ext.toLogString

class HandleIntentLog(val intent: Intent) : () -> Any {
    override fun invoke(): Any = "=> handleIntent ${intent.toLogString()}"
}
