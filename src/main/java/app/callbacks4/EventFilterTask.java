/*
 * Filters stream items against a stored string and, through apply, runs that same string as a SQL
 * statement on a SQLiteDatabase. The kind field decides how test compares its input with the
 * string.
 */
package app.callbacks4;

import android.database.sqlite.SQLiteDatabase;

import app.config.Channel2;

public final class EventFilterTask implements io.reactivex.functions.Predicate {
    /**
     * Only the value 1 selects the channel-name match in test; every other value selects the
     * Triple comparison.
     */
    public final int kind;
    public final String filter;

    // Runs the given statement, then drops events that used up their retries.
    public final Object apply(Object o) {
        String statement = this.filter;
        SQLiteDatabase database = (SQLiteDatabase) o;
        database.compileStatement(statement).execute();
        // The limit is inclusive: a row at 15 attempts stays, and one at 16 or more is deleted.
        database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
        return null;
    }

    @Override
    public final boolean test(Object o) {
        switch (kind) {
            case 1: {
                String filterText = this.filter;
                Channel2 channel = (Channel2) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(filterText, "$filter");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channel, "it");
                boolean empty = false;
                if (filterText.length() == 0) {
                    empty = true;
                }

                // An empty filter lets every channel through. Otherwise the name must contain the
                // filter, ignoring case, so filter "ops" accepts "Night Ops".
                if (empty || kotlin.text.StringsKt.contains(channel.getName(), filterText, true)) {
                    return true;
                }
                break;
            }
            default: {
                String filterText = this.filter;
                kotlin.Triple pair = (kotlin.Triple) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(filterText, "$filter");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pair, "$dstr$_u24__u24$second");
                // Only the Triple's second value is compared, and it must equal the filter
                // exactly, case included; the first and third values play no part.
                return kotlin.jvm.internal.Intrinsics.areEqual((String) pair.getSecond(), filterText);
            }
        }

        return false;
    }

    public EventFilterTask(String filter, int kind) {
        this.kind = kind;
        this.filter = filter;
    }
}
