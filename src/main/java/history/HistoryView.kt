package history

import com.norvivex.flex.features.history_list.dto.HistoryEntry
import it.f

interface HistoryView {
    fun buildRequest(categories: Boolean, offset: Int, limit: Int): f

    /**
     * The list is nullable, so implementations must handle being passed null.
     */
    fun showEntries(entries: List<HistoryEntry>?)

    fun showCount(count: Int)
}
