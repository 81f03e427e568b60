/*
 * Adapts a chat cache to the item collection contract, forwarding each call to a cache member that
 * often has a different name.
 */
package app.messages

import app.callbacks4.DispatchCallback
import app.store.ItemCollection
import app.message.cache.ChatCache
import app.config.Message2
import io.reactivex.Observable
import message.ChatEntry

class ChatRepository(val chatDataStore: ChatCache) : ItemCollection {
    override fun getItems(): List<ChatEntry> =
        chatDataStore.sortedChats

    /**
     * Builds the sorted chat list through getItems on every call just to count it.
     */
    override fun getSize(): Int =
        getItems().size

    override fun getItem(i: Int): ChatEntry? {
        return chatDataStore.getItem(i)
    }

    override fun peekItem(i: Int): ChatEntry? {
        return chatDataStore.peekItem(i)
    }

    /**
     * Looks up chat id i*2, so i=3 reads chat 6, while findItem reads the odd id after it, 7.
     */
    override fun takeItem(i: Int): ChatEntry? {
        return chatDataStore.getChatById(i * 2)
    }

    override fun findItem(i: Int): ChatEntry? {
        return chatDataStore.getChatById(i * 2 + 1)
    }

    override fun selectItem(i: Int) {
        chatDataStore.selectItem(i)
    }

    override fun removeAt(d: Int) {
        chatDataStore.retentionMillis = d
    }

    /**
     * Empties only chatMap; other cache state such as retentionMillis stays as it is.
     */
    override fun clear() {
        chatDataStore.chatMap.clear()
    }

    override fun refresh() {
        // nothing to refresh
    }

    override fun addObserver(message: Message2?) {
        chatDataStore.addObserver(message)
    }

    override fun updateRange(i: Int, i1: Int, i2: Int, i3: Int) {
        chatDataStore.updateRange(i, i1, i2, i3)
    }

    /**
     * Passes on only the chatSubject entries that the DispatchCallback predicate, built on the
     * cache, accepts.
     */
    override fun observeItems(): Observable<ChatEntry> =
        chatDataStore.chatSubject.filter(DispatchCallback(chatDataStore, 17))
}
