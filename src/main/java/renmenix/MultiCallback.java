package renmenix;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;
import logging.CrashSilentHandlerKt;
import logging.Logger2;

/**
 * Shared stream callbacks chosen by kind. The error handlers record the throwable through
 * crashSilentHandler (Crashlytics when reporting is on, and the app log); emptyHandler ignores
 * its value; markAsReadHandler logs the server's answer to a mark-as-read request. Built with a
 * function and kind 24, apply passes each value through that function.
 */
public final class MultiCallback implements Consumer, Function {
    public static final MultiCallback emptyHandler = new MultiCallback(null, 0);
    public static final MultiCallback markAsReadHandler = new MultiCallback(null, 1);
    public static final MultiCallback reportHandler = new MultiCallback(null, 2);
    public static final MultiCallback reportHandlerAlt = new MultiCallback(null, 3);
    public static final MultiCallback reportHandlerThree = new MultiCallback(null, 4);
    public static final MultiCallback REPORT_HANDLER = new MultiCallback(null, 5);
    public static final MultiCallback shareLocationHandler = new MultiCallback(null, 6);

    public final int kind;
    public final Object target;

    public MultiCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0:
                return;
            case 1:
                Logger2.info("MultiCallback", "markAsRead response=" + value);
                return;
            default:
                CrashSilentHandlerKt.crashSilentHandler((Throwable) value);
        }
    }

    @Override
    public final Object apply(Object value) {
        return ((Function1) target).invoke(value);
    }
}
