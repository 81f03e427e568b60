/*
 * A Function that maps a UserActionJournalDataSource to the result of ackJournal for the stored
 * index.
 */
package app.missedcalls;

import app.request.UserActionJournalDataSource;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class ItemByIndexMapper implements Function {
    public final int index;

    public ItemByIndexMapper(int i) {
        super();
        this.index = i;
    }

    @Override // functions.Function
    public final Object apply(Object obj) {
        int index = this.index;
        UserActionJournalDataSource dataSource = (UserActionJournalDataSource) obj;
        Intrinsics.checkNotNullParameter(dataSource, "it");
        // The item must be a non-null UserActionJournalDataSource, or the cast or check throws.
        return dataSource.ackJournal(index);
    }
}
