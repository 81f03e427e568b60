package adapter

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AdapterItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ItemAdapterFilterTest {

    class Row(override var identifier: Long) : AdapterItem<RecyclerView.ViewHolder>

    private fun filterAndWait(adapter: ItemAdapter<Row>, constraint: String) {
        var done = false
        adapter.filter.filter(constraint) { done = true }
        val until = System.currentTimeMillis() + 5000
        while (!done && System.currentTimeMillis() < until) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done)
    }

    @Test
    fun clearingTheConstraintRestoresTheSnapshotAndNumbersNewRows() {
        val adapter = ItemAdapter<Row>()
        val kept = Row(7L)
        val dropped = Row(-1L)
        adapter.items.addAll(listOf(kept, dropped))

        filterAndWait(adapter, "a")
        adapter.items.remove(dropped)
        assertEquals(1, adapter.getItemCount())

        filterAndWait(adapter, "")
        assertEquals(listOf(kept, dropped), adapter.items)
        assertEquals(7L, kept.identifier)
        assertTrue(dropped.identifier < -1L)

        adapter.showItems = false
        assertEquals(0, adapter.getItemCount())
    }

    @Test
    fun aConstraintKeepsOnlyTheItemsItsPredicateMatches() {
        val adapter = ItemAdapter<Row>()
        val seven = Row(7L)
        adapter.items.addAll(listOf(seven, Row(12L)))
        adapter.filter.filterPredicate = { row, text -> row.identifier.toString() == text.toString() }

        filterAndWait(adapter, "7")
        assertEquals(listOf(seven), adapter.items)
    }
}
