/*
 * Orders chat entries by date descending, so the newest chat sorts first.
 */
package chatlist

import message.ChatEntry

class ChatComparator : Comparator<ChatEntry> {
    override fun compare(o1: ChatEntry, o2: ChatEntry): Int = compareValues(o2.date, o1.date)
}
