package app.history.tasks;

import nl.qbusict.cupboard.DatabaseCompartment;
import android.database.Cursor;

import app.history2.HistoryRepository;
import app.history2.PutMissingEntries;

import beacon.model.FixedBeacon;

import com.norvivex.flex.features.history_list.dto.HistoryEntry;
import com.norvivex.flex.features.history_list.repository.model.HistoryEntryDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import io.reactivex.functions.Action;

import util.CursorUtils;

/**
 * Kind 0 caches a FixedBeacon under its id. Any other kind queries stored history from the newest
 * entry's date onward and hands each row, with the converted list, to PutMissingEntries.
 */
public final class CacheRunnable implements Action {
    public final int kind;
    public final Object owner;
    public final Object second;

    public CacheRunnable(Object obj, Object obj2, int i) {
        this.kind = i;
        this.owner = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        int i = this.kind;
        if (i == 0) {
            BeaconRepositoryImpl repository = (BeaconRepositoryImpl) this.owner;
            FixedBeacon beacon = (FixedBeacon) this.second;
            repository.beaconCache.put(beacon.getId(), beacon);
        } else {
            HistoryRepository repository = (HistoryRepository) this.owner;
            List entries = (List) this.second;
            // An empty list does nothing and runs no query.
            if (!entries.isEmpty()) {
                // find the newest entry by creation date
                Iterator iterator = entries.iterator();
                boolean hasNext = iterator.hasNext();
                Cursor cursor = null;
                Object newest;
                if (!hasNext) {
                    newest = null;
                } else {
                    newest = iterator.next();
                    if (iterator.hasNext()) {
                        Comparable newestCreatedAt = ((HistoryEntry) newest).getCreatedAt();
                        do {
                            Object next = iterator.next();
                            Comparable createdAt = ((HistoryEntry) next).getCreatedAt();
                            // Strict less-than keeps the first of several entries with equal
                            // dates.
                            if (createdAt != null && (newestCreatedAt == null || newestCreatedAt.compareTo(createdAt) < 0)) {
                                newest = next;
                                newestCreatedAt = createdAt;
                            }
                        } while (iterator.hasNext());
                    }
                }
                HistoryEntry entry = (HistoryEntry) newest;
                // If the newest entry has no date, since stays 0, so every row with a non-negative
                // created_at matches.
                long since = 0L;
                if (entry != null) {
                    Date createdAt = entry.getCreatedAt();
                    if (createdAt != null) {
                        since = createdAt.getTime();
                    }
                }
                ArrayList<HistoryEntryDTO> dtos = new ArrayList<>();
                // Every entry is converted, not only those at or after since.
                for (HistoryEntry item : (List<HistoryEntry>) entries) {
                    dtos.add(HistoryEntryDTO.Companion.toDto(item));
                }
                DatabaseCompartment database = repository.database;
                if (database != null) {
                    DatabaseCompartment.QueryBuilder<HistoryEntryDTO> query = database.query(HistoryEntryDTO.class);
                    // since is in epoch milliseconds. A newest date of 1500 ms gives created_at >=
                    // 1500.
                    String[] args = {String.valueOf(since)};
                    query.withSelection("created_at >= ?", args);
                    cursor = query.getCursor();
                }
                // Without a database there is no cursor, so nothing is written.
                if (cursor != null) {
                    CursorUtils.forEachRow(cursor, new PutMissingEntries(dtos, repository));
                }
            }
        }
    }
}
