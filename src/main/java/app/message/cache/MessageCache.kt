package app.message.cache

import app.config.Message2
import io.reactivex.Observable

/**
 * A caching mechanism for chat messages.
 *
 */
interface MessageCache {
    /**
     * Retrieves a message by its ID.
     *
     * @param id The unique identifier of the message to retrieve
     * @return The [Message2] object if found, or `null` if no message with the given ID exists
     */
    fun getMessage(id: Int): Message2?

    /**
     * Retrieves all messages for a specific channel ID.
     *
     * @param id The channel identifier
     * @return An [Observable] emitting the list of messages for the given channel
     */
    fun getChannelMessages2(id: Int): Observable<List<Message2>>

    /**
     * Removes a message by its ID.
     *
     * @param id The unique identifier of the message to remove
     * @return The removed [Message2] object if found, or `null` if no message with the given ID exists
     */
    fun removeMessage(id: Int): Message2?

    /**
     * Checks if a message exists with the given ID.
     *
     * @param id The unique identifier of the message to check
     * @return `true` if a message with the given ID exists, `false` otherwise
     */
    fun containsMessage(id: Int): Boolean

    /**
     * Retrieves a count over the messages of channel `0`.
     *
     * @return An [Observable] emitting the count
     */
    fun getChannelMessageCount(): Observable<*>

    /**
     * Retrieves a count over the messages of a specific chat.
     *
     * @param chatId The unique identifier of the chat
     * @return An [Observable] emitting the count
     */
    fun getChatMessageCount(chatId: Int): Observable<Int>

    /**
     * Updates the cache with a list of new messages, replacing existing messages with the same ID
     * or adding new ones if they don't exist.
     *
     * @param messages The list of messages to update or add to the cache
     * @see putMessage
     */
    fun updateMessages(messages: List<Message2>)

    /**
     * Removes all messages from the cache.
     */
    fun clear()

    /**
     * Sets the value applied to the message lists returned by the queries.
     *
     * @param order The value to apply
     */
    fun setSortOrder(order: Int)

    /**
     * Retrieves a count over the private messages of user `0`.
     *
     * @return An [Observable] emitting the count
     */
    fun getUserMessageCount(): Observable<*>

    /**
     * Retrieves the private messages exchanged with the given user.
     *
     * @param from The ID of the other user
     * @return An [Observable] emitting the list of matching messages
     */
    fun getUserMessages2(from: Int): Observable<*>

    /**
     * Adds or updates a message in the cache with the specified ID.
     *
     * @param id The unique identifier for the message
     * @param message The [Message2] object to store
     * @see updateMessages
     */
    fun putMessage(id: Int, message: Message2)

    /**
     * Retrieves a count over the private messages of user `0`.
     *
     * @return An [Observable] emitting the count
     */
    fun getUserMessageTotal(): Observable<*>

    /**
     * Counts all private messages of user `0`, as [getChatMessageTotal] does for a chat.
     *
     * @return An [Observable] emitting the count
     */
    fun getUserMessageUpdates(): Observable<*>

    /**
     * Retrieves the mapped messages of a specific chat.
     *
     * @param chatId The unique identifier of the chat
     * @return An [Observable] emitting the list of messages in the specified chat
     */
    fun getChatMessages2(chatId: Int): Observable<List<Message2>>

    /**
     * Transforms each of the given [messages] and collects the results.
     *
     * @param messages List of messages to transform
     * @return An [Observable] emitting the list of transformed messages
     */
    fun getMessagesFor(messages: List<Message2>): Observable<List<Message2>>

    /**
     * Retrieves a count over the messages of a specific chat.
     *
     * @param chatId The unique identifier of the chat
     * @return An [Observable] emitting the count
     */
    fun getChatMessageSize(chatId: Int): Observable<Int>

    /**
     * Retrieves a count over the messages of a specific chat.
     *
     * @param chatId The unique identifier of the chat
     * @return An [Observable] emitting the count
     */
    fun getChatMessageTotal(chatId: Int): Observable<Int>

    /**
     * Sets the retention used to filter messages.
     *
     * @param duration The retention value
     */
    fun setRetentionMillis(duration: Int)

    /**
     * The retained messages from position on, oldest first, as one list.
     */
    fun observe(position: Int): Observable<List<Message2>>
}
