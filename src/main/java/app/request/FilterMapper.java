/*
 * Turns an emitted token into a request for one page of action journals, using the filters, offset
 * and limit captured at construction.
 */
package app.request;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class FilterMapper implements Function {
    public final UserActionJournalClient owner;
    public final String filters;
    public final Integer offset;
    public final Integer limit;

    @Override
    public final Object apply(Object o) {
        UserActionJournalClient client = this.owner;
        String filters = this.filters;
        Integer offset = this.offset;
        Integer limit = this.limit;
        String token = (String) o;
        Intrinsics.checkNotNullParameter(client, "this$0");
        Intrinsics.checkNotNullParameter(filters, "$filters");
        Intrinsics.checkNotNullParameter(token, "it");
        UserActionJournalApi api = client.api;
        // Offset and limit are unboxed here, so a null for either throws; a missing api yields
        // null instead of a request.
        return (api == null) ? null : api.getJournalsPage(token, filters, offset.intValue(), limit.intValue());
    }

    public FilterMapper(UserActionJournalClient owner, String filters, Integer offset, Integer limit) {
        this.owner = owner;
        this.filters = filters;
        this.offset = offset;
        this.limit = limit;
    }
}
