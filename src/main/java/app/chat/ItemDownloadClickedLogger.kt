/*
 * Zero-argument function returning "onItemDownloadClicked item=" plus the message's toString text.
 */
package app.chat

import kotlin.jvm.internal.Lambda

class ItemDownloadClickedLogger(
    private val item: ChatMessage
) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        return "onItemDownloadClicked item=" + item
    }
}
