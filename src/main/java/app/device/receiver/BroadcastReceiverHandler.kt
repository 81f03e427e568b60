/*
 * Declares a handler's intent actions and its callback for a nullable Intent.
 */
package app.device.receiver

import android.content.Context
import android.content.Intent

interface BroadcastReceiverHandler {
    fun actions(): Array<String>
    fun onReceive(context: Context, intent: Intent?)
}
