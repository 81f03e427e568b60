package app.chat

import download.EventBus

class MessageComparator<T> : Comparator<MessageItem> {

    override fun compare(o1: MessageItem, o2: MessageItem): Int {
        // Arguments are passed as (o2, o1), the reverse of compare's own order.
        return EventBus.compareIds(o2.rowId, o1.rowId)
    }
}
