/*
 * Operator that passes every signal through unchanged, but runs a caller-supplied callback when
 * the upstream subscription arrives and a cancel action on the first cancel. The constructor fixes
 * the request and cancel hooks to RxJava's no-op functions, so onSubscribe is the only hook
 * callers supply. The inner subscriber sits between upstream and downstream in both directions. It
 * forwards request and cancel upstream and items and terminal signals downstream. Setting upstream
 * to CANCELLED marks the stream as finished, so later terminal signals from the source no longer
 * reach the downstream.
 */
package app.rx4;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.plugins.RxJavaPlugins;
import java.util.Objects;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.functions.LongConsumer;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class DoOnLifecycleFlowable<T> extends AbstractUpstreamFlowable<T, T> {
    public final io.reactivex.functions.Consumer<? super Subscription> onSubscribe;
    public final LongConsumer onRequest;
    public final io.reactivex.functions.Action onCancel;

    public static final class DoOnLifecycleSubscriber<T> implements FlowableSubscriber<T>, Subscription {
        public final Subscriber<? super T> downstream;
        public final io.reactivex.functions.Consumer<? super Subscription> onSubscribe;
        public final io.reactivex.functions.Action onCancel;
        public final LongConsumer onRequest;
        public Subscription upstream;

        public DoOnLifecycleSubscriber(Subscriber<? super T> downstream, io.reactivex.functions.Consumer<? super Subscription> onSubscribe, LongConsumer onRequest, io.reactivex.functions.Action onCancel) {
            this.downstream = downstream;
            this.onSubscribe = onSubscribe;
            this.onCancel = onCancel;
            this.onRequest = onRequest;
        }

        @Override 
        public void onSubscribe(Subscription subscription) {
            try {
                // Runs before the subscription is stored or shown to the downstream.
                this.onSubscribe.accept(subscription);
            } catch (Throwable th) {
                // Fatal errors are rethrown. Any other failure cancels the new subscription and is
                // delivered to the downstream as an error.
                Exceptions.throwIfFatal(th);
                subscription.cancel();
                this.upstream = SubscriptionHelper.CANCELLED;
                // The downstream receives an empty subscription and then the error, so it still
                // gets onSubscribe before onError.
                EmptySubscription.error(th, this.downstream);
                return;
            }
            // Only when SubscriptionHelper.validate accepts the subscription is it kept and this subscriber passed
            // downstream.
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                // Storing the subscription lets request and cancel reach the source. The
                // downstream is given this wrapper, so its request and cancel calls go through
                // here.
                this.upstream = subscription;
                this.downstream.onSubscribe(this);
            }
        }

        @Override 
        public void onNext(T t) {
            this.downstream.onNext(t);
        }

        @Override
        public void onError(Throwable th) {
            // After cancellation an error no longer reaches the downstream and goes to RxJavaPlugins.onError
            // instead.
            if (this.upstream != SubscriptionHelper.CANCELLED) {
                this.downstream.onError(th);
            } else {
                RxJavaPlugins.onError(th);
            }
        }

        @Override
        public void onComplete() {
            if (this.upstream != SubscriptionHelper.CANCELLED) {
                // After cancellation a completion signal is dropped without notice.
                this.downstream.onComplete();
            }
        }

        @Override
        public void request(long n) {
            try {
                Objects.requireNonNull(this.onRequest);
            } catch (Throwable th) {
                Exceptions.throwIfFatal(th);
                RxJavaPlugins.onError(th);
            }
            // The requested amount goes upstream unchanged.
            this.upstream.request(n);
        }

        @Override
        public void cancel() {
            Subscription subscription = this.upstream;
            SubscriptionHelper cancelled = SubscriptionHelper.CANCELLED;
            // The CANCELLED check makes a second cancel do nothing, so onCancel runs at most once
            // in sequential use.
            if (subscription != cancelled) {
                this.upstream = cancelled;
                try {
                    this.onCancel.run();
                } catch (Throwable th) {
                    Exceptions.throwIfFatal(th);
                    // A failing onCancel is reported but does not stop the upstream from being
                    // cancelled.
                    RxJavaPlugins.onError(th);
                }
                subscription.cancel();
            }
        }
    }

    public DoOnLifecycleFlowable(Flowable source, io.reactivex.functions.Consumer onSubscribe) {
        super(source);
        this.onSubscribe = onSubscribe;
        // No-op defaults: this constructor fixes the request and cancel hooks.
        this.onRequest = Functions.EMPTY_LONG_CONSUMER;
        this.onCancel = Functions.EMPTY_ACTION;
    }

    @Override 
    public void subscribeActual(Subscriber<? super T> subscriber) {
        // Each subscriber gets its own wrapper, so the upstream state is not shared between
        // subscriptions.
        this.source.subscribe(new DoOnLifecycleSubscriber(subscriber, this.onSubscribe, this.onRequest, this.onCancel));
    }
}
