/*
 * Maps each Long t to baseTime - t: with baseTime 60, 15 maps to 45 and 70 maps to -10.
 */
package app.pelletia;

import io.reactivex.functions.Function;

public final class TimeRemainingMapper implements Function {
    public final long baseTime;

    @Override
    public final Object apply(Object obj) {
        long time = ((Long) obj).longValue();
        return Long.valueOf(this.baseTime - time);
    }

    public TimeRemainingMapper(long j) {
        this.baseTime = j;
    }
}
