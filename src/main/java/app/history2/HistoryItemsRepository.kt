package app.history2

import app.config.Channel2
import app.feature3.FeatureWrapper
import app.missedcalls.CallState
import app.recorder.RecorderApi
import com.norvivex.flex.features.history_list.dto.HistoryEntry
import history.HistoryRepository
import io.reactivex.Observable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * History items of the current user: recorded calls from the recorder server and missed calls
 * from the user action journal, kept in the local history database. The recordings themselves
 * are cached as files in the cache directory (userUid).
 */
class HistoryItemsRepository(
    @JvmField val userId: Int,
    @JvmField val clock: RecorderApi?,
    @JvmField val historyRepository: HistoryRepository,
    @JvmField val uajFeatureHelper: FeatureWrapper<CallState>,
    @JvmField val typeId: Int,
    @JvmField val cacheKey: String,
    cacheId: String,
    @JvmField val channelLookup: (Int) -> Channel2?
) {
    /**
     * The cache directory of the recordings; empty when there is no external storage, which
     * disables the file cache.
     */
    @JvmField
    val userUid: String = cacheId

    @JvmField
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    /**
     * Milliseconds between two refreshes of the items from the servers.
     */
    @JvmField
    var refreshInterval: Long = REFRESH_INTERVAL_MS

    @JvmField
    val refreshTimer = RefreshTimer()

    /**
     * A group call is kept only while its channel is still known to the user.
     */
    fun isExcluded(entry: HistoryEntry): Boolean =
        !entry.type.isIndividual && channelLookup(entry.receiver.id) == null

    /**
     * The stored items: all of them up to capacity, or the page that follows offset.
     */
    fun loadEntries(loadAll: Boolean, capacity: Int, offset: Int): Observable<List<HistoryEntry>> =
        if (loadAll) historyRepository.loadHistoryPage(cacheKey, 0, capacity)
        else historyRepository.loadHistoryPage(cacheKey, offset, capacity - offset)

    /**
     * Stores new items so that the next load shows them.
     */
    fun showEntries(entries: List<HistoryEntry>) {
        historyRepository.saveEntries(entries).onErrorComplete().subscribe()
    }

    /**
     * Remembers when the next refresh is due.
     */
    class RefreshTimer {
        @Volatile
        private var delay: Long = 0

        @Volatile
        var dueAt: Long = 0
            private set

        fun schedule(delay: Long): RefreshTimer {
            this.delay = delay
            return this
        }

        fun start() {
            dueAt = System.currentTimeMillis() + delay
        }

        fun isDue(): Boolean = System.currentTimeMillis() >= dueAt
    }

    companion object {
        /**
         * Stands for "no date known": no time filter is sent with it.
         */
        @JvmField
        val epoch = Date(0)

        const val REFRESH_INTERVAL_MS = 60_000L
    }
}
