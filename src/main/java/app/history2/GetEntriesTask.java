package app.history2;

import android.database.Cursor;

import com.norvivex.flex.features.history_list.dto.HistoryEntry;
import com.norvivex.flex.features.history_list.repository.model.HistoryEntryDTO;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import a0.CursorExtensions;
import logging.Logger2;

/**
 * Loads one page of a user's history entries, newest first, and returns them as a list.
 */
public final class GetEntriesTask implements Callable {
    public final int limit;
    public final int offset;
    public final String userUid;
    public final HistoryRepository repository;

    @Override
    public final Object call() {
        final HistoryRepository historyRepository = this.repository;
        final String forUserUid = this.userUid;
        final int limit = this.limit;
        final int offset = this.offset;
        ArrayList<HistoryEntry> arrayList = new ArrayList<>();
        iv.d_2 databaseHelper = historyRepository.database;
        Cursor cursor = null;
        iv.d_2.b_2 queryBuilder;
        // Without a database, no query runs and an empty list is returned.
        if (databaseHelper == null) {
            queryBuilder = null;
        } else {
            queryBuilder = new iv.d_2.b_2<>(HistoryEntryDTO.class, databaseHelper);
            String[] selectionArgs = {forUserUid};
            queryBuilder.c = "createdByUserUID = ?";
            queryBuilder.d = selectionArgs;
            // The limit is checked only when a database exists. A limit below 1 throws there.
            if (limit < 1) {
                throw new IllegalArgumentException("Limit must be greater or equal to 1");
            }
            queryBuilder.f = String.valueOf(limit);
        }
        // An offset below 1 sets no offset, so the page starts at the newest entry.
        if (offset >= 1 && queryBuilder != null) {
            if (offset < 1) {
                throw new IllegalArgumentException("Offset must be greater or equal to 1");
            }
            queryBuilder.g = String.valueOf(offset);
        }
        if (queryBuilder != null) {
            // Ordering by created_at descending puts the newest entries first.
            queryBuilder.e = "created_at desc";
            cursor = queryBuilder.b();
        }
        if (cursor != null) {
            // Each cursor row is read into arrayList.
            CursorExtensions.forEachRow(cursor, new CursorEntriesReader(cursor, arrayList));
        }
        Logger2.debug("c", "getEntriesFromDB: got " + arrayList.size() + " entries for forUserUID = " + forUserUid);
        return arrayList;
    }

    public GetEntriesTask(HistoryRepository historyRepository, String userUid, int limit, int offset) {
        this.repository = historyRepository;
        this.userUid = userUid;
        this.limit = limit;
        this.offset = offset;
    }
}
