/*
 * A Function that maps a UserActionJournalDataSource to one page of journal entries. The owner
 * turns the stored filter list into JSON, and the stored offset and limit are passed with it.
 */
package app.missedcalls;

import app.request.UserActionJournalDataSource;
import java.util.List;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class ListQueryMapper implements Function {
    public final UserActionJournalManager owner;
    /**
     * The list reference is stored as given, so changes made to it before apply runs appear in the
     * query.
     */
    public final List list;
    public final Integer offset;
    public final Integer limit;

    public ListQueryMapper(UserActionJournalManager userActionJournalManager, List list, Integer num, Integer num2) {
        super();
        this.owner = userActionJournalManager;
        this.list = list;
        this.offset = num;
        this.limit = num2;
    }

    @Override // functions.Function
    public final Object apply(Object obj) {
        UserActionJournalManager owner = this.owner;
        List list = this.list;
        Integer offset = this.offset;
        Integer limit = this.limit;
        UserActionJournalDataSource dataSource = (UserActionJournalDataSource) obj;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(dataSource, "it");
        // Filters are serialized on each apply. The Integer offset and limit are passed as they
        // are, null included.
        return dataSource.getJournalsPage(owner.filtersToJson(list), offset, limit);
    }
}
