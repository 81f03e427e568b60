package app.callbacks6;

import app.connection2.ReconnectLoop;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import kotlin.Pair;

import logging.Logger2;

import location.LocationSender;

/**
 * A consumer that acts on the target it was created with; kind picks the branch. The shared,
 * target-free callbacks of this package are in HeadsetCallbacks.
 */
public final class CallbackDispatcher implements Consumer<Object>, BiFunction<Object, Object, Object> {
    /**
     * Logs each error it receives; the error is not rethrown.
     */
    public static final CallbackDispatcher errorLogger = new CallbackDispatcher(null, 0);

    /**
     * Combines the latest values of two streams into a Pair, the first stream's value first.
     */
    public static final CallbackDispatcher pairCombiner = new CallbackDispatcher(null, 1);

    public final Object target;
    public final int kind;

    public CallbackDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                Logger2.exception((Throwable) value);
                return;
            case 9:
                // Logout: the value is unused. The session is torn down here, on the scheduler the
                // caller moved to, because disconnect joins the connection thread.
                ((ReconnectLoop) this.target).disconnect();
                return;
            default:
                // Kind 20: a PTT share event. Only true sends the own location for the press; false
                // is left to the sender's own share-event handling.
                LocationSender sender = (LocationSender) this.target;
                if ((Boolean) value) {
                    sender.fromPtt();
                }
                return;
        }
    }

    @Override
    public final Object apply(Object first, Object second) {
        return new Pair<>(first, second);
    }
}
