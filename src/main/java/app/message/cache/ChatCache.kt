/*
 * Keeps one ChatEntry per conversation id, each holding its latest message, and emits changed
 * entries on chatSubject. addObserver creates or replaces entries and updateRange edits or drops
 * them. Every read passes entries through isRetained, so a retention set by removeAt changes later
 * reads without altering stored data. Ids given to selectItem let a later, even older, message
 * replace a removed last message.
 */
package app.message.cache

import io.reactivex.subjects.PublishSubject

import android.annotation.SuppressLint
import app.config.ConfigHelper
import app.config.Message2
import app.store.ItemCollection
import download.EventBus
import io.reactivex.Observable
import message.ChatEntry
import java.util.Collections

class ChatCache : ItemCollection {
    private val dateUtils: ConfigHelper = ConfigHelper
    @Volatile
    internal var retentionMillis = 0
    @SuppressLint("UseSparseArrays")
    internal val chatMap: MutableMap<Int, ChatEntry> = HashMap()
    private val removedMessages = Collections.synchronizedList(
        mutableListOf<Int>()
    )
    val chatSubject = PublishSubject.create<ChatEntry>()

    init {
        EventBus.log(InitSizeLogger(this))
    }

    override fun getItem(channelId: Int): ChatEntry? {
        val chat = chatMap.values.firstOrNull { chat ->
            val lastMessage = chat.message
            lastMessage != null && lastMessage.channelId != -1 && lastMessage.channelId == channelId
        }
        // Only the first entry whose last message matches the channel is examined, and a channelId
        // of -1 never matches; if that entry fails retention, null is returned even when another
        // matching entry would pass.
        return if (chat != null && !isRetained(chat)) null else chat
    }

    override fun addObserver(message: Message2?) {
        message!!
        EventBus.log { 
            "addOrUpdate m=${message.getText()} chatId=${message.conversationId} channelId=${message.channelId} " +
            "senderId=${message.sender?.userId} receiverId=${message.receiverId}"
        }

        // getChatById hides entries that fail retention, so such an entry is overwritten here by a
        // fresh ChatEntry under the same conversation id.
        var chat = getChatById(message.conversationId)
        if (chat == null) {
            chat = ChatEntry(message.conversationId).also {
                chatMap[message.conversationId] = it
            }
        }

        // Update existing message state
        val msgId = message.msgId
        val lastMessage = chat.message
        // Same message id: only a changed state replaces the stored message and emits; an
        // identical copy is ignored.
        if (lastMessage != null && msgId == lastMessage.msgId) {
            if (message.state != lastMessage.state) {
                chat.message = message
                chatSubject.onNext(chat)
            }
        }

        // Add new message if newer than existing (or previously removed)
        val hasMessage = (lastMessage != null && message.msgId == lastMessage.msgId)
        if (!hasMessage) {
            val lastTimestamp = lastMessage?.timestamp ?: 0L
            // Example: stored timestamp 100, incoming 90 is dropped unless the stored message id
            // was passed to selectItem; with no stored message the threshold is 0.
            if (message.timestamp > lastTimestamp ||
                (lastMessage != null && lastMessage.msgId in removedMessages)) {
                // Remove old from removed list if present
                chat.message?.let { removedMessages.remove(it.msgId) }
                // Update chat entry
                chat.message = message
                // Emit the updated chat
                chatSubject.onNext(chat)
            }
        }
    }

    override fun removeAt(retention: Int) {
        retentionMillis = retention
    }

    override fun selectItem(messageId: Int) {
        EventBus.log { "removeMessageById: messageId=$messageId" }
        // Remember the removed message
        removedMessages.add(messageId)
    }

    override fun getItems(): List<ChatEntry> {
            return sortedChats
        }

    /**
     * A messageType of 0 removes the entry without emitting; any other value updates pin and
     * unread count and emits, provided the entry exists and passes retention.
     */
    override fun updateRange(id: Int, messageType: Int, pin: Int, unreadCount: Int) {
        if (messageType == 0) {
            chatMap.remove(id)
            return
        }

        val chat = getChatById(id) ?: return
        chat.pinned = pin
        chat.unreadCount = unreadCount
        chatSubject.onNext(chat)
    }

    override fun observeItems(): Observable<ChatEntry> {
        // Retention is checked at emission time, so an update to a chat outside retention is not
        // delivered.
        return chatSubject.filter { chatEntry -> isRetained(chatEntry) }
    }

    override fun getSize(): Int {
            return sortedChats.size
        }

    /**
     * Example: messageId 5 reads key 10 here and key 11 in peekItem.
     */
    override fun takeItem(messageId: Int): ChatEntry? {
        // Lookup at the doubled id, with retention check
        val chat = getChatById(messageId * 2)
        return chat
    }

    override fun peekItem(messageId: Int): ChatEntry? {
        // Lookup at the doubled id plus one, with retention check
        return getChatById(messageId * 2 + 1)
    }

    /**
     * Matches a private last message sent either by the current user to userId or by userId to the
     * current user; as in getItem, only the first match gets the retention check.
     */
    override fun findItem(userId: Int): ChatEntry? {
        // Chat whose last message is a private one exchanged with the given user
        val chat = chatMap.values.firstOrNull { chat ->
            val lastMessage = chat.message
            lastMessage != null && lastMessage.isPrivate() &&
                ((lastMessage.currentUserId == lastMessage.senderId && lastMessage.receiverId == userId) ||
                    (lastMessage.currentUserId != lastMessage.senderId && lastMessage.receiverId == lastMessage.currentUserId &&
                        lastMessage.senderId == userId))
        }
        return if (chat != null && !isRetained(chat)) null else chat
    }

    override fun refresh() {
    }

    /**
     * Empties chatMap only; removed ids and retention stay as they are.
     */
    override fun clear() {
        chatMap.clear()
    }

    /**
     * Get chat by ID with retention check.
     */
    fun getChatById(userId: Int): ChatEntry? {
        val chat = chatMap[userId]
        return if (chat != null && !isRetained(chat)) null else chat
    }

    /**
     * Recomputed on every access, so getItems and getSize each filter and sort the whole map; the
     * newest date comes first.
     */
    internal val sortedChats: List<ChatEntry>
        get() {
            val sortedChats = chatMap.values
                .filter { chat ->
                    EventBus.log {
                        "getSortedChats retained=${isRetained(chat)}"
                    }
                    isRetained(chat)
                }
                .toList() // For sorting

            return sortedChats.sortedByDescending { chat ->
                chat.date
            }
        }

    /**
     * An entry with no date is never retained; otherwise ConfigHelper decides from the date and
     * retentionMillis.
     */
    internal fun isRetained(chat: ChatEntry): Boolean {
        val date = chat.date
        return date != null && with(dateUtils) { date.isDateWithinRetention(retentionMillis) }
    }

}
