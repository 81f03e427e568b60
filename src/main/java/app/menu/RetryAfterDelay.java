/*
 * Maps any throwable to Observable.timer(delaySeconds, SECONDS), which emits one 0L after the
 * delay and then completes, the same mapping DelayOnError performs.
 */
package app.menu;

import io.reactivex.Observable;
import java.util.concurrent.TimeUnit;
import io.reactivex.functions.Function;
import uu.Intrinsics;

public final class RetryAfterDelay implements Function<Throwable, Observable<Long>> {
    public final long delaySeconds;

    public RetryAfterDelay(long delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    @Override
    public final Observable<Long> apply(Throwable obj) {
        Intrinsics.f((Throwable) obj, "");
        return Observable.timer(delaySeconds, TimeUnit.SECONDS);
    }
}
