package app.history2;

import android.database.Cursor;

import com.norvivex.flex.features.history_list.repository.model.HistoryEntryDTO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import logging.Logger2;
import nl.qbusict.cupboard.DatabaseCompartment;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;

/**
 * The cursor holds the rows already stored from the newest entry's date onward; every entry whose
 * journal id and creator are not among them is stored.
 */
public final class PutMissingEntries implements Function1<Cursor, Unit> {
    public final List<HistoryEntryDTO> entries;
    public final HistoryRepository repository;

    public PutMissingEntries(List<HistoryEntryDTO> entries, HistoryRepository repository) {
        this.entries = entries;
        this.repository = repository;
    }

    @Override
    public Unit invoke(Cursor cursor) {
        Set<String> stored = new HashSet<>();
        while (cursor.moveToNext()) {
            HistoryEntryDTO dto = cupboard().withCursor(cursor).get(HistoryEntryDTO.class);
            stored.add(dto.getJournal_id() + "/" + dto.getCreatedByUserUID());
        }
        List<HistoryEntryDTO> missing = new ArrayList<>();
        for (HistoryEntryDTO dto : entries) {
            if (!stored.contains(dto.getJournal_id() + "/" + dto.getCreatedByUserUID())) {
                missing.add(dto);
            }
        }
        DatabaseCompartment database = repository.database;
        if (database != null && !missing.isEmpty()) {
            database.put(missing);
        }
        Logger2.debug("c", "putEntriesToDB: put " + (database != null ? missing.size() : 0) + " entries to DB");
        return Unit.INSTANCE;
    }
}
