/*
 * Builds, on each call, a log message listing the given chats, with null entries or a null list
 * printed as "null".
 */
package app.callbacks

import message.ChatEntry

class GetAllChatsLog(val chats: List<ChatEntry?>?) : () -> Any {
    override fun invoke(): Any = "enable GetAllChats $chats"
}
