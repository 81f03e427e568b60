package app.dispatch2;

import android.os.Looper;
import app.menu.StackTraceCarrier;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import logging.Logger2;

/**
 * Arguments are (owner, captured, kind). Kind 11 is the error step of a traced Observable chain:
 * owner is the StackTraceCarrier.ChainFactory and captured the traced Observable.
 */
public final class MultiCallback implements Consumer {
    public final int kind;
    public final Object owner;
    public final Object captured;

    public MultiCallback(Object owner, Object captured, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.captured = captured;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 11:
                {
                    StackTraceCarrier.ChainFactory factory = (StackTraceCarrier.ChainFactory) owner;
                    Observable source = (Observable) captured;
                    Throwable error = (Throwable) obj;
                    // Same line form as the other steps of the chain: prefix, identity hash of the
                    // source, current looper (null off looper threads), then the error.
                    Logger2.debug(factory.first, factory.second + System.identityHashCode(source) + Looper.myLooper() + " onError:" + error);
                    return;
                }
            default:
                throw new IllegalStateException("MultiCallback kind " + kind);
        }
    }
}
