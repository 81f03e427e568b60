/*
 * Flowable that completes immediately without emitting anything. As a ScalarCallable, returning
 * null from call() tells fusion-aware RxJava operators that the source is empty.
 */
package app.rx4;

import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.Flowable;
import org.reactivestreams.Subscriber;

/**
 * A single shared instance suffices because the class has no fields.
 */
public final class EmptyFlowable extends Flowable<Object> implements io.reactivex.internal.fuseable.ScalarCallable<Object> {
    public final static EmptyFlowable instance = new EmptyFlowable();

    @Override 
    public final Object call() {
        return null;
    }

    @Override 
    public final void subscribeActual(Subscriber<? super Object> s) {
        s.onSubscribe(EmptySubscription.INSTANCE);
        s.onComplete();
    }
}
