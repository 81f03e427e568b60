/*
 * View contract that builds a paged entry request and displays the resulting entries and their
 * count.
 */
package history

import com.norvivex.flex.features.history_list.dto.HistoryEntry
import io.reactivex.Flowable

interface HistoryView {
    fun buildRequest(categories: Boolean, offset: Int, limit: Int): Flowable<List<HistoryEntry>>

    fun showEntries(entries: List<HistoryEntry>?)

    fun showCount(count: Int)
}
