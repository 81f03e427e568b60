package app.chat

import android.support.v4.media.b_2
import kotlin.jvm.internal.Lambda

/**
 * Deferred log text. Nothing is computed from messages until invoke is called.
 */
class MessageListProvider(val messages: List<MessageItem>) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any {
        return b_2.f(messages, "init getMessages ")
    }
}
