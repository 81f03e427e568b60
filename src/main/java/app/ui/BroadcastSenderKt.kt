/*
 * Sends an intent as a broadcast after a size check; a null intent is ignored, and the client
 * variant key decides whether a receiver permission is attached.
 */
@file:JvmName("BroadcastSenderKt")

package app.ui

import android.content.Context
import android.content.Intent
import com.norvivex.flex.ClientVariant
import download.EventBus
import intents.byteSize
import intents.describeIntent
import logging.Logger2

fun Context.sendSecure(intent: Intent?) {
    val intent = intent ?: return
    val size = intent.byteSize()
    EventBus.trace { "Context.sendSecureBroadcast $size ${intent.describeIntent()}" }
    // Oversized intents are only warned about and reported as an exception, never sent; for
    // example, a size of 2,000,000 takes this branch.
    if (size > 1047552) {
        EventBus.warn {
            "Context.sendSecureBroadcast $size ${intent.describeIntent()}"
        }
        Logger2.logException(Exception("sendSecureBroadcast. Intent is too large $size"))
    } else {
        // On the norvivex14 flavor the broadcast goes out without a receiver permission.
        if ("ptt100".equals(ClientVariant.NORVIVEX_14.key, ignoreCase = true)) {
            sendBroadcastSafe(intent)
        } else {
            sendBroadcast(intent, "com.norvivex.flex.BROADCASTS.FROM_FLEX")
        }
    }
}
