/*
 * Observer wrapper that forwards every event to upstream unchanged, except errors, whose stack
 * trace is first rewritten to owner's recorded frames followed by the error's own frames.
 */
package app.menu;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class StackTraceAppendingObserver implements Observer<Object> {
    public final Observer upstream;
    public final StackTraceCarrier owner;

    
    public StackTraceAppendingObserver(StackTraceCarrier owner, Observer upstream) {
        this.owner = owner;
        this.upstream = upstream;
    }

    @Override
    public final void onComplete() {
        upstream.onComplete();
    }

    @Override
    public final void onError(Throwable it) {
        // Example: 3 recorded frames and 5 error frames give an 8-frame trace with the recorded
        // frames first. The Throwable is changed in place, so every holder of it sees the longer
        // trace.
        StackTraceElement[] fst = owner.stackTrace;
        try {
            StackTraceElement[] snd = it.getStackTrace();
            StackTraceElement[] result = new StackTraceElement[fst.length + snd.length];
            System.arraycopy(fst, 0, result, 0, fst.length);
            System.arraycopy(snd, 0, result, fst.length, snd.length);
            it.setStackTrace(result);
        } catch (NullPointerException ignored) {
        }
        upstream.onError(it);
    }

    @Override
    public final void onNext(Object obj2) {
        upstream.onNext(obj2);
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        upstream.onSubscribe(disposable);
    }
}
