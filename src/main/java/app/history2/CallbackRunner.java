/*
 * Runs one of three deferred actions, chosen by kind, as an RxJava Action. Kind 0 deletes a list
 * of history entries from the repository's database, kind 1 removes a location listener, and any
 * other kind writes a dispose log line. The first and second fields are cast to the types the
 * chosen kind needs, so a mismatched pair fails with ClassCastException only when run, not when
 * built.
 */
package app.history2;

import nl.qbusict.cupboard.DatabaseCompartment;
import android.os.Looper;

import com.calterix.android.locator.LocationListener;
import com.norvivex.flex.features.history_list.dto.HistoryEntry;
import com.norvivex.flex.features.history_list.repository.model.HistoryEntryDTO;

import logging.Logger2;
import download.EventBus;
import app.location.LocationTracker;
import app.location.RemoveListenerLog;
import io.reactivex.Observable;
import io.reactivex.functions.Action;
import app.menu.StackTraceCarrier;

import java.lang.ref.Reference;
import java.util.Iterator;
import java.util.List;

public final class CallbackRunner implements Action {
    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackRunner(Object obj, Object obj2, int kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                HistoryRepository historyRepository = (HistoryRepository) this.first;
                List entries = (List) this.second;
                if (!entries.isEmpty()) {
                    // The creator UID comes from the first entry only and is used in the lookup of
                    // every entry. An entry from another creator is therefore searched under the
                    // first one's UID.
                    String createdByUserUID = ((HistoryEntry) entries.get(0)).getCreatedByUserUID();
                    Iterator iterator = entries.iterator();
                    // Counts only rows whose delete call returned true; skipped or unmatched
                    // entries do not add to it.
                    int deleted = 0;
                    while (iterator.hasNext()) {
                        Integer journalId = ((HistoryEntry) iterator.next()).getJournalId();
                        DatabaseCompartment database = historyRepository.database;
                        // The database is read again on each pass. If it is null, every entry is
                        // skipped and the log reports 0 deletions.
                        if (database == null) {
                            continue;
                        }
                        DatabaseCompartment.QueryBuilder<HistoryEntryDTO> queryBuilder = database.query(HistoryEntryDTO.class);
                        // A null journal id is turned into the text "null" by String.valueOf
                        // rather than throwing.
                        String[] selectionArgs = {String.valueOf(journalId), createdByUserUID};
                        queryBuilder.withSelection("journal_id = ? AND createdByUserUID = ?", selectionArgs);
                        // get() yields a single matching row or null, so at most one row is
                        // deleted per entry.
                        HistoryEntryDTO dto = queryBuilder.get();
                        if (dto == null) {
                            continue;
                        }
                        Number number = dto.get_id();
                        if (number == null) {
                            continue;
                        }
                        long id = number.longValue();
                        if (historyRepository.database.delete(HistoryEntryDTO.class, id)) {
                            deleted++;
                        }
                    }
                    Logger2.debug("c", "deleteEntriesFromDB: deleted " + deleted + " entries from DB");
                }
                return;
            }
            case 1: {
                LocationTracker locationTracker = (LocationTracker) this.first;
                LocationListener locationListener = (LocationListener) this.second;
                // The removal is posted to the event bus before the removal itself, and it is
                // posted even when no manager is still held.
                EventBus.post(new RemoveListenerLog(locationListener));
                // The manager holder is kept only through a Reference. If that reference or its
                // referent is gone, the listener is not removed from any manager.
                Reference<LocationTracker.LocationManagerHolder> reference = locationTracker.cachedConfig;
                if (reference != null) {
                    LocationTracker.LocationManagerHolder locationManagerHolder = reference.get();
                    if (locationManagerHolder != null) {
                        locationTracker.removeListener(locationManagerHolder.manager, locationListener);
                    }
                }
                return;
            }
            default: {
                StackTraceCarrier.ChainFactory logConfig = (StackTraceCarrier.ChainFactory) this.first;
                Observable observable = (Observable) this.second;
                // The message is the prefix followed by the observable's identity hash and the
                // current Looper. On a thread without a Looper, that part prints as "null".
                Logger2.verbose(logConfig.first,
                        logConfig.second + System.identityHashCode(observable) + Looper.myLooper() + " doOnDispose:");
                return;
            }
        }
    }
}
