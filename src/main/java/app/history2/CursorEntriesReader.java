package app.history2;

import android.database.Cursor;

import com.norvivex.flex.features.history_list.dto.HistoryEntry;
import com.norvivex.flex.features.history_list.repository.model.HistoryEntryDTO;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;

/**
 * Reads every row of the cursor as a stored history entry and appends it to entries, in cursor
 * order.
 */
public final class CursorEntriesReader implements Function1<Cursor, Unit> {
    public final Cursor cursor;
    public final List<HistoryEntry> entries;

    public CursorEntriesReader(Cursor cursor, List<HistoryEntry> entries) {
        this.cursor = cursor;
        this.entries = entries;
    }

    @Override
    public Unit invoke(Cursor row) {
        while (cursor.moveToNext()) {
            HistoryEntryDTO dto = cupboard().withCursor(cursor).get(HistoryEntryDTO.class);
            entries.add(HistoryEntryDTO.Companion.fromDto(dto));
        }
        return Unit.INSTANCE;
    }
}
