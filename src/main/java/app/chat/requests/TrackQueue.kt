package app.chat.requests

import app.config.Message2
import app.connect.ClientRegistry
import app.upload2.FileSender
import io.reactivex.Observable
import statusmessage2.StatusMessageEntity

interface RemoteMessageDataSource {
    fun requestAllChatsMessages(): Observable<List<Message2>>
    /**
     * Sends a message request for the channel with page as its count, as requestUserMessages
     * does for a user; each answers with the first list the server sends that fits.
     */
    fun requestChannelMessages(channelId: Int, page: Int): Observable<List<Message2>>
    fun requestUserMessages(userId: Int, page: Int): Observable<List<Message2>>
    fun getRemovedIds(): Observable<Int>
    val incomingMessages: Observable<Message2>

    fun getMessageHandler(): ClientRegistry
    fun markSeen(index: Int)
    fun markConfirmed(index: Int)

    fun sendUserStatusMessage(statusMessage: StatusMessageEntity, userId: Int, acknowledge: Boolean, jsonStm: String)
    fun uploadFile(id: Int, fileName: String, mimeType: String, path: String, destination: FileSender.SendTarget)
    fun sendChannelStatusMessage(statusMessage: StatusMessageEntity, channelId: Int, jsonStm: String)
    /**
     * Sends the text to the user with userId; acknowledge true also sets the acknowledge flag.
     */
    fun sendUserMessage(text: String, userId: Int, acknowledge: Boolean)
    fun sendChannelMessage(text: String, channelId: Int)
    fun markRead(index: Int)
    fun deleteMessages(ids: List<Int>)
}
