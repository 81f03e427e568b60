/*
 * A contract that exposes a set of client message types and sends a protobuf message under one of
 * those types.
 */
package app.connect

import com.google.protobuf.MessageLite

interface ClientRegistry {
    val clients: Set<MessageType>
    fun sendMessage(messageType: MessageType, message: MessageLite)
}
