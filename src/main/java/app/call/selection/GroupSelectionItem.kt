/*
 * Wraps a channel as a sortable selection entry. Entries whose channelId is -1 sort together using
 * the supplied comparator. The others sort by the comparator, with the id breaking ties. isChecked
 * is declared outside the constructor, so the data class equals and hashCode ignore it.
 */
package app.call.selection

import app.config.Channel2
import java.util.Comparator

data class GroupSelectionItem(val channel: Channel2,
                              val comparator: Comparator<Channel2>) : Comparable<GroupSelectionItem> {
    val title = channel.name
    val channelId = channel.channelId
    @JvmField
    var isChecked = false

    override fun compareTo(other: GroupSelectionItem): Int {
        return when {
            // Items without a valid id (-1) are ordered before the others
            channelId == -1 || other.channelId == -1 -> {
                when {
                    channelId != -1 -> 1
                    other.channelId != -1 -> -1
                    else -> comparator.compare(channel, other.channel)
                }
            }
            else -> {
                // Ties are broken by channelId, so two channels the comparator ranks equal still
                // get a fixed, distinct order.
                var c = comparator.compare(channel, other.channel)
                if (c == 0)
                    c = channelId.compareTo(other.channelId)
                c
            }
        }
    }
}
