/*
 * Contract for paired register and unregister calls, each taking an Android Context.
 */
package app.device.receiver

import android.content.Context

interface ReceiverLifecycle {
    fun register(context: Context)
    fun unregister(context: Context)
}
