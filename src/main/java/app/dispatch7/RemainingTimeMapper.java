/*
 * Converts an elapsed tick count into the value still remaining by subtracting the tick from a
 * fixed start value: for example, start 5 and tick 2 give 3.
 */
package app.dispatch7;

import io.reactivex.functions.Function;

public final class RemainingTimeMapper implements Function {
    public final long start;

    public RemainingTimeMapper(long j) {
        this.start = j;
    }

    @Override
    public final Object apply(Object obj) {
        // Ticks larger than the start value give negative results.
        return Long.valueOf(this.start - ((Long) obj).longValue());
    }
}
