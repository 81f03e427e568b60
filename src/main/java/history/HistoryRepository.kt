/*
 * Persistence contract for history entries per code: load all entries or a page by offset and
 * limit, save, delete, remove one by position, or clear, with writes reported as Completables.
 */
package history

import com.norvivex.flex.features.history_list.dto.HistoryEntry
import io.reactivex.Completable
import io.reactivex.Observable

interface HistoryRepository {
    fun loadHistory(code: String): Observable<List<HistoryEntry>>

    fun saveEntries(entries: List<HistoryEntry>): Completable

    fun deleteEntries(entries: List<HistoryEntry>): Completable

    fun removeEntry(code: String, position: Int): Completable

    fun clearHistory(code: String): Completable

    fun loadHistoryPage(code: String, offset: Int, limit: Int): Observable<List<HistoryEntry>>
}
