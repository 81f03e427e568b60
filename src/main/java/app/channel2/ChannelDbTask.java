/*
 * Runs one of two database jobs as an RxJava Action, chosen by kind. For kind 0 it adds or removes
 * a MuteUser row in the repository's user and server scope, depending on the mode's ordinal. For
 * any other kind it finds and deletes one history entry matching a journal id and creator UID,
 * then logs the outcome. The untyped first and second fields are cast per branch, so the
 * constructor arguments must match the kind: a ListeningMode and a ChannelStateRepository for kind
 * 0, a HistoryRepository and a String for the rest.
 */
package app.channel2;

import com.norvivex.flex.features.history_list.repository.model.HistoryEntryDTO;
import com.norvivex.flex.service.managers.store.model.MuteUser;

import logging.Logger2;
import app.history2.HistoryRepository;
import kotlin.text.StringsKt;
import nl.qbusict.cupboard.DatabaseCompartment;
import listening2.ListeningMode;
import io.reactivex.functions.Action;
import uu.k_2;

public final class ChannelDbTask implements Action {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int id;

    /**
     * Argument order differs from field order: the third argument is id and the last is kind, so
     * new ChannelDbTask(mode, repo, 42, 0) mutes or unmutes user 42.
     */
    public ChannelDbTask(Object obj, Object obj2, int i, int i2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.id = i;
    }

    @Override
    public final void run() {
        // Stays false unless the delete call reports success, and that choice picks which of the
        // two log messages is written.
        boolean deleted = false;
        switch (this.kind) {
            case 0:
                ListeningMode state = (ListeningMode) this.first;
                ChannelStateRepository repository = (ChannelStateRepository) this.second;
                int mutedUserId = this.id;
                k_2.f(state, "$state");
                k_2.f(repository, "this$0");
                int ordinal = state.ordinal();
                // Ordinals 0 and 1 both fall through to the delete below, ordinal 2 inserts, and
                // any higher ordinal returns without touching the database.
                if (ordinal != 0 && ordinal != 1) {
                    if (ordinal != 2) {
                        return;
                    }
                    DatabaseCompartment database = repository.getStoreManager().getDatabase();
                    // A null database makes this branch a silent no-op.
                    if (database != null) {
                        database.put(new MuteUser(mutedUserId, repository.getUserId(), repository.getServerId()));
                        return;
                    }
                    return;
                }
                DatabaseCompartment muteDb = repository.getStoreManager().getDatabase();
                if (muteDb != null) {
                    // The muted user id and the repository's user and server ids fill both the
                    // selection string and its arguments, so only that one mute row in this user
                    // and server scope is removed.
                    muteDb.delete(MuteUser.class, MuteUser.getSelectionString(mutedUserId, repository.getUserId(), repository.getServerId()), MuteUser.getSelectionArgs(mutedUserId, repository.getUserId(), repository.getServerId()));
                    return;
                }
                return;
            default:
                HistoryRepository historyRepository = (HistoryRepository) this.first;
                String forUserUID = (String) this.second;
                int journalId = this.id;
                HistoryRepository.Companion companion = HistoryRepository.Companion;
                k_2.f(historyRepository, "this$0");
                k_2.f(forUserUID, "$forUserUID");
                // When the UID is blank, nothing is queried and nothing is logged.
                if (!StringsKt.isBlank(forUserUID)) {
                    DatabaseCompartment historyDb = historyRepository.database;
                    if (historyDb != null) {
                        DatabaseCompartment.QueryBuilder queryBuilder = historyDb.query(HistoryEntryDTO.class);
                        String[] selectionArgs = {String.valueOf(journalId), forUserUID};
                        // Only one entry is read, because get() yields a single match. If several
                        // rows share the journal id and UID, just one is deleted per run.
                        queryBuilder.withSelection("journal_id = ? AND createdByUserUID = ?", selectionArgs);
                        HistoryEntryDTO historyEntryDTO = (HistoryEntryDTO) queryBuilder.get();
                        if (historyEntryDTO != null) {
                            Number entryId = historyEntryDTO.get_id();
                            if (entryId != null) {
                                // Deletion uses the entry's own _id. An entry without an id is
                                // left alone and is logged as not found.
                                deleted = historyRepository.database.delete(HistoryEntryDTO.class, entryId.longValue());
                            }
                        }
                    }
                    if (deleted) {
                        Logger2.log("c", "deleteMissedEntryByIdFromDB: deleted missed " + journalId + " from DB");
                        return;
                    }
                    Logger2.log("c", "deleteMissedEntryByIdFromDB: missed " + journalId + " not found in DB");
                    return;
                }
                return;
        }
    }
}
