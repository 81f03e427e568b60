package app.location;

import android.location.Location;

import download.EventBus;

import java.util.Date;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class TimeAdjuster implements Consumer, Function {
    public final long baseTime;

    public TimeAdjuster(long j) {
        this.baseTime = j;
    }

    /**
     * Returns baseTime minus the input. For example, 60000 and 15000 give 45000.
     */
    @Override
    public Object apply(Object obj) {
        return Long.valueOf(this.baseTime - ((Long) obj).longValue());
    }

    @Override
    public void accept(Object obj) {
        long baseTime = this.baseTime;
        Location it = (Location) obj;
        // Captured before setTime so the log records the original time next to the adjusted one.
        Date date = new Date(it.getTime());
        long time = it.getTime();
        // With now at 1,000,000 and baseTime at 60,000, a fix stamped before 940,000 is moved to
        // 940,000.
        long earliestTime = (System.currentTimeMillis() - baseTime);
        // A fix may not be older than the given offset from now
        if (time < earliestTime) {
            time = earliestTime;
        }
        it.setTime(time);
        EventBus.post(new RepostLocationLog(date, new Date(it.getTime()), it));
    }
}
