package app.chat.requests

import app.config.Message2
import app.connect.ClientRegistry
import app.upload2.FileSender
import io.reactivex.Observable
import statusmessage2.StatusMessageEntity

interface TrackQueue {
    fun getTracks(): Observable<List<Message2>>
    /**
     * Takes start and end positions, whereas getTracksPage takes an offset and a count; don't pass
     * one form to the other.
     */
    fun getTracksRange(start: Int, end: Int): Observable<List<Message2>>
    fun getTracksPage(offset: Int, limit: Int): Observable<List<Message2>>
    fun getCount(): Observable<Int>
    val currentTrack: Observable<Message2>

    fun getPlayer(): ClientRegistry
    fun markSeen(index: Int)
    fun markConfirmed(index: Int)

    fun insertTrack(entity: StatusMessageEntity, position: Int, shuffle: Boolean, recipient: String)
    fun replaceTrack(entityId: Int, recipient: String, title: String, emoji: String, target: FileSender.SendTarget)
    fun moveTrack(entity: StatusMessageEntity, newIndex: Int, recipient: String)
    /**
     * Identifies the track by String message id, unlike the Int entity ids used by replaceTrack,
     * markError and removeIds.
     */
    fun updateTrack(messageId: String, newIndex: Int, shuffle: Boolean)
    fun markError(recipient: String, entityId: Int)
    fun markRead(index: Int)
    fun removeIds(ids: List<Int>)
}
