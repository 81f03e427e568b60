package app.chat

import message.MessageState
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Date

class MessageComparatorTest {

    private fun text(rowId: Int) = ChatMessage.Text(
        rowId, false, false, false, true, false, "me", Date(0), "m$rowId", MessageState.values().first(), false, false, false
    )

    @Test
    fun newestRowComesFirst() {
        val sorted = listOf(text(3), text(9), text(5)).sortedWith(MessageComparator())
        assertEquals(listOf(9, 5, 3), sorted.map { it.rowId })
    }
}
