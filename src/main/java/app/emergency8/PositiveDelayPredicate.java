/*
 * Lets an emitted AppComponent through only when the delay given at construction is above zero, so
 * a delay of 0 or less filters out every item.
 */
package app.emergency8;

import app.gateway2.AppComponent;
import io.reactivex.functions.Predicate;
import uu.k_2;

public final class PositiveDelayPredicate implements Predicate {

    public final long delay;

    public PositiveDelayPredicate(long j) {
        this.delay = j;
    }

    @Override
    public final boolean test(Object obj) {
        AppComponent appComponent = (AppComponent) obj;
        long j = this.delay;
        k_2.f(appComponent, "it");
        return j > 0;
    }
}
