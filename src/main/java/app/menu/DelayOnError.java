package app.menu;

import it.Observable;
import java.util.concurrent.TimeUnit;
import mt.Function;
import uu.Intrinsics;

public final class DelayOnError implements Function {
    public final long delaySeconds;


    public DelayOnError(long delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    @Override
    public final Object apply(Object obj) {
        Intrinsics.f((Throwable) obj, "");
        return Observable.timer(delaySeconds, TimeUnit.SECONDS);
    }
}
