/*
 * Two constants serve as an always-empty queue and as a disposable whose dispose does nothing.
 * Static helpers end an observer at once. Each helper first calls onSubscribe with INSTANCE and
 * only then sends the terminal signal, because observers expect onSubscribe before any other call.
 */
package app.rx2;

import io.reactivex.CompletableObserver;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;

import app.queue.BufferedQueue;

public enum EmptyDisposable implements BufferedQueue<Object> {
    INSTANCE,
    NEVER;

    EmptyDisposable() {
    }

    public static void errorObserver(Throwable th, Observer<?> emitter) {
        emitter.onSubscribe(INSTANCE);
        emitter.onError(th);
    }

    public static void errorCompletable(Throwable th, CompletableObserver completableObserver) {
        completableObserver.onSubscribe(INSTANCE);
        completableObserver.onError(th);
    }

    public static void errorSingle(Throwable th, SingleObserver<?> singleObserver) {
        singleObserver.onSubscribe(INSTANCE);
        singleObserver.onError(th);
    }

    public static void completeEmpty(Observer<?> emitter) {
        emitter.onSubscribe(INSTANCE);
        emitter.onComplete();
    }

    @Override
    public final void clear() {
    }

    @Override
    public final void dispose() {
    }

    @Override
    public final boolean isDisposed() {
        // Only INSTANCE reports disposed; NEVER reports false, although dispose does nothing for
        // either constant.
        return this == INSTANCE;
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final boolean offer(Object obj) {
        // The queue accepts nothing: poll always returns null and isEmpty always returns true.
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final Object poll() {
        return null;
    }

    @Override
    public final int requestFusion(int i) {
        // Keeps only bit 2 of the requested mode, so a request of 3 returns 2 and a request of 1
        // returns 0.
        return i & 2;
    }
}
