package app.location;

import io.reactivex.functions.Consumer;

import uu.Intrinsics;

/**
 * Schedules a repost whenever the tracker's current time value differs from the one captured at
 * construction. The emitted value itself is ignored.
 */
public final class IntervalChecker implements Consumer {
    public final long expectedValue;
    public final LocationTracker owner;

    public IntervalChecker(long j, LocationTracker tracker) {
        this.expectedValue = j;
        this.owner = tracker;
    }

    @Override
    public final void accept(Object obj) {
        long expectedValue = this.expectedValue;
        LocationTracker tracker = this.owner;
        Long l = (Long) obj;
        Intrinsics.f(tracker, "this$0");
        if (expectedValue != ((Number) tracker.getTimeProvider().invoke()).longValue()) {
            tracker.scheduleRepost();
        }
    }
}
