/*
 * Reads one page of a user's history entries from the repository's database as a Callable. It
 * builds a query filtered by creator UID, limits and optionally offsets it, orders it newest
 * first, and copies every cursor row into a list through CursorEntriesReader. When the database is
 * null, no query runs and an empty list is returned, still with a log line.
 */
package app.history2;

import nl.qbusict.cupboard.DatabaseCompartment;
import android.database.Cursor;

import com.norvivex.flex.features.history_list.dto.HistoryEntry;
import com.norvivex.flex.features.history_list.repository.model.HistoryEntryDTO;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import util.CursorUtils;
import logging.Logger2;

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
        DatabaseCompartment databaseHelper = historyRepository.database;
        Cursor cursor = null;
        DatabaseCompartment.QueryBuilder<HistoryEntryDTO> queryBuilder;
        if (databaseHelper == null) {
            queryBuilder = null;
        } else {
            queryBuilder = databaseHelper.query(HistoryEntryDTO.class);
            String[] selectionArgs = {forUserUid};
            queryBuilder.withSelection("createdByUserUID = ?", selectionArgs);
            // The limit is validated only when a database exists. A limit of 0 or less then throws
            // before any query runs, while with no database it is never checked.
            if (limit < 1) {
                throw new IllegalArgumentException("Limit must be greater or equal to 1");
            }
            queryBuilder.limit(limit);
        }
        // An offset below 1 adds no offset clause, so the page starts at the newest row. For
        // example, limit 20 with offset 40 returns rows 41 to 60 of the user's entries.
        if (offset >= 1 && queryBuilder != null) {
            if (offset < 1) {
                throw new IllegalArgumentException("Offset must be greater or equal to 1");
            }
            queryBuilder.offset(offset);
        }
        if (queryBuilder != null) {
            // Orders by creation time, newest first, so pages run from newest to oldest.
            queryBuilder.orderBy("created_at desc");
            cursor = queryBuilder.getCursor();
        }
        if (cursor != null) {
            // Each row is read into arrayList by CursorEntriesReader; a null cursor leaves the
            // list empty.
            CursorUtils.forEachRow(cursor, new CursorEntriesReader(cursor, arrayList));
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
