package app.rx4;

import java.util.Objects;

import it.f;
import it.g_2;
import mt.o_2;
import ww.b_2;
import ww.c;

public final class DoOnLifecycleFlowable<T> extends AbstractUpstreamFlowable<T, T> {
    public final mt.f<? super c> onSubscribe;
    public final o_2 onRequest;
    public final mt.a_2 onCancel;

    public static final class DoOnLifecycleSubscriber<T> implements g_2<T>, c {
        public final b_2<? super T> downstream;
        public final mt.f<? super c> onSubscribe;
        public final mt.a_2 onCancel;
        public final o_2 onRequest;
        public c upstream;

        public DoOnLifecycleSubscriber(b_2<? super T> downstream, mt.f<? super c> onSubscribe, o_2 onRequest, mt.a_2 onCancel) {
            this.downstream = downstream;
            this.onSubscribe = onSubscribe;
            this.onCancel = onCancel;
            this.onRequest = onRequest;
        }

        /**
         * onSubscribe runs before the downstream sees anything; if it throws, the upstream is
         * cancelled, marked CANCELLED and the error handed on with the downstream, and the
         * downstream never receives this subscriber.
         */
        @Override 
        public void l(c subscription) {
            try {
                this.onSubscribe.f(subscription);
            } catch (Throwable th) {
                kw.a_2.E(th);
                subscription.cancel();
                this.upstream = au.f.CANCELLED;
                au.c.f(th, this.downstream);
                return;
            }
            // Only when au.f.y accepts the subscription is it kept and this subscriber passed
            // downstream.
            if (au.f.y(this.upstream, subscription)) {
                this.upstream = subscription;
                this.downstream.l(this);
            }
        }

        @Override 
        public void onNext(T t) {
            this.downstream.onNext(t);
        }

        @Override
        public void onError(Throwable th) {
            // After cancellation an error no longer reaches the downstream and goes to eu.a_2.b
            // instead.
            if (this.upstream != au.f.CANCELLED) {
                this.downstream.onError(th);
            } else {
                eu.a_2.b(th);
            }
        }

        @Override
        public void onComplete() {
            // A completion after cancellation is dropped.
            if (this.upstream != au.f.CANCELLED) {
                this.downstream.onComplete();
            }
        }

        @Override
        public void p(long n) {
            try {
                Objects.requireNonNull(this.onRequest);
            } catch (Throwable th) {
                kw.a_2.E(th);
                eu.a_2.b(th);
            }
            // The request always goes upstream, even when the check above throws.
            this.upstream.p(n);
        }

        @Override
        public void cancel() {
            c subscription = this.upstream;
            au.f cancelled = au.f.CANCELLED;
            if (subscription != cancelled) {
                // Marking CANCELLED before running onCancel makes a second cancel() a no-op; if
                // onCancel throws, the upstream is still cancelled.
                this.upstream = cancelled;
                try {
                    this.onCancel.run();
                } catch (Throwable th) {
                    kw.a_2.E(th);
                    eu.a_2.b(th);
                }
                subscription.cancel();
            }
        }
    }

    public DoOnLifecycleFlowable(f source, mt.f onSubscribe) {
        super(source);
        this.onSubscribe = onSubscribe;
        this.onRequest = ot.a_2.f;
        this.onCancel = ot.a_2.c;
    }

    @Override 
    public void e(b_2<? super T> subscriber) {
        this.source.d(new DoOnLifecycleSubscriber(subscriber, this.onSubscribe, this.onRequest, this.onCancel));
    }
}
