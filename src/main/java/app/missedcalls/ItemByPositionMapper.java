/*
 * A Function that maps a UserActionJournalDataSource to the result of deleteJournal for the stored
 * position.
 */
package app.missedcalls;

import app.request.UserActionJournalDataSource;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class ItemByPositionMapper implements Function {
    public final int position;

    public ItemByPositionMapper(int i) {
        super();
        this.position = i;
    }

    @Override // functions.Function
    public final Object apply(Object obj) {
        int position = this.position;
        UserActionJournalDataSource dataSource = (UserActionJournalDataSource) obj;
        Intrinsics.checkNotNullParameter(dataSource, "it");
        // The item must be a non-null UserActionJournalDataSource, or the cast or check throws.
        return dataSource.deleteJournal(position);
    }
}
