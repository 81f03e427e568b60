/*
 * Sends the intent through sendSecure on the application context; nothing happens when no app
 * context is available.
 */
package app.callbacks2

import android.content.Intent
import app.connect.AppComponentHolder
import app.ui.sendSecure

/** 通过应用上下文发送意图 */
object StartIntentAction : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        AppComponentHolder.getAppContext()?.sendSecure(intent)
    }
}
