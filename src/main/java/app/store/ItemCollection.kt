/*
 * Declares an indexed store of ChatEntry items with lookup, removal, range updates and an
 * Observable of entries. The size extension property at the end only forwards to getSize().
 */
package app.store

import app.config.Message2
import io.reactivex.Observable
import message.ChatEntry

interface ItemCollection {
    fun takeItem(index: Int): ChatEntry?
    fun peekItem(index: Int): ChatEntry?

    fun observeItems(): Observable<ChatEntry>

    fun addObserver(listener: Message2?)
    fun selectItem(id: Int)

    fun getItems(): List<ChatEntry>
    fun findItem(index: Int): ChatEntry?

    fun getSize(): Int


    fun updateRange(start: Int, end: Int, startOffset: Int, endOffset: Int)

    fun refresh()
    fun getItem(index: Int): ChatEntry?
    fun clear()
    fun removeAt(index: Int)
}

val ItemCollection.size: Int
    get() = getSize()
