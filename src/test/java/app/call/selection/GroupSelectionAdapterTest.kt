package app.call.selection

import app.config.Channel2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GroupSelectionAdapterTest {
    private fun item(id: Int, name: String) =
        GroupSelectionItem(Channel2().apply { channelId = id; this.name = name }, compareBy { it.name })

    @Test
    fun selectAllIsEnabledByAnyCheckedItemAndCheckedOnlyWhenAllAre() {
        val states = mutableListOf<Pair<Boolean, Boolean>>()
        val adapter = GroupSelectionAdapter { enabled, checked -> states.add(enabled to checked) }
        val first = item(2, "b")
        val second = item(1, "a")
        adapter.addAll(listOf(first, second))

        // Rows follow the comparator, not the order they were added in.
        assertEquals(second, adapter.elementAt(0))

        first.isChecked = true
        adapter.updateSelectAllButtonState()
        second.isChecked = true
        adapter.updateSelectAllButtonState()

        assertEquals(listOf(true to false, true to true), states)
    }
}
