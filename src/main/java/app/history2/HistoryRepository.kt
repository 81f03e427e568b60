package app.history2

import app.channel2.ChannelDbTask
import app.history.tasks.CacheRunnable
import app.history.tasks.TaskRunnable
import com.norvivex.flex.features.history_list.dto.HistoryEntry
import io.reactivex.Completable
import io.reactivex.Observable
import nl.qbusict.cupboard.DatabaseCompartment
import java.util.concurrent.Callable

/**
 * History entries kept in the local database, per creator uid (the code). Without a database
 * every read is empty and every write does nothing.
 */
class HistoryRepository(@JvmField val database: DatabaseCompartment?) : history.HistoryRepository {

    override fun loadHistory(code: String): Observable<List<HistoryEntry>> = loadHistoryPage(code, 0, Int.MAX_VALUE)

    @Suppress("UNCHECKED_CAST")
    override fun loadHistoryPage(code: String, offset: Int, limit: Int): Observable<List<HistoryEntry>> =
        Observable.fromCallable(GetEntriesTask(this, code, limit, offset) as Callable<List<HistoryEntry>>)

    override fun saveEntries(entries: List<HistoryEntry>): Completable = Completable.fromAction(CacheRunnable(this, entries, 1))

    override fun deleteEntries(entries: List<HistoryEntry>): Completable = Completable.fromAction(CallbackRunner(this, entries, 0))

    /** position is the journal id of the missed entry to remove. */
    override fun removeEntry(code: String, position: Int): Completable = Completable.fromAction(ChannelDbTask(this, code, position, 1))

    override fun clearHistory(code: String): Completable = Completable.fromAction(TaskRunnable(this, code, 2))

    companion object
}
