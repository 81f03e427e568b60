/*
 * Zero-argument function returning "onItemClicked item=" followed by the message's toString text.
 */
package app.chat

import kotlin.jvm.internal.Lambda

class ItemClickedLogger(
    private val item: ChatMessage
) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        return "onItemClicked item=" + item
    }
}
