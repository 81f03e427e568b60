/*
 * Builds, when invoked, a text embedding the messages list's string form.
 */
package app.chat

import kotlin.jvm.internal.Lambda

class MessageListProvider(val messages: List<ChatMessage>) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any {
        return "init getMessages $messages"
    }
}
