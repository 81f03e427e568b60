/*
 * Zero-argument function describing a listen call: for example, cid 3 and uid 7 give
 * "listenAddMessages cid=3 uid=7".
 */
package app.chat

import kotlin.jvm.internal.Lambda

class ListenAddMessagesLogger(
    private val conversationId: Int,
    private val userId: Int
) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        return "listenAddMessages cid=" + conversationId + " uid=" + userId
    }
}
