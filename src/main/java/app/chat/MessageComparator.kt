/*
 * Sorts messages by rowId descending, e.g. row 7 before row 3.
 */
package app.chat

class MessageComparator : Comparator<ChatMessage> {

    override fun compare(o1: ChatMessage, o2: ChatMessage): Int {
        return Integer.compare(o2.rowId, o1.rowId)
    }
}
