/*
 * Concatenates an array of Publishers: it subscribes to them one at a time, in order, and forwards
 * every item to a single downstream subscriber. The per-subscriber object is also a
 * SubscriptionArbiter, so demand requested downstream carries over from one source to the next.
 * onComplete serves as the step that advances to the next source: subscribeActual calls it once to
 * start, and each source's completion calls it again. The wip counter keeps only one loop running,
 * so sources that complete synchronously are handled iteratively instead of by deeper recursion.
 */
package app.rx4;

import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.internal.subscriptions.SubscriptionArbiter;
import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class ConcatArrayFlowable<T> extends Flowable<T> {
    public final Publisher<? extends T>[] sources;

    /**
     * Acts both as the subscriber to each source and as the downstream's Subscription. The arbiter
     * swaps in each new source's subscription.
     */
    public static final class ConcatArraySubscriber<T> extends SubscriptionArbiter implements FlowableSubscriber<T> {
        public final Subscriber<? super T> downstream;
        public final Publisher<? extends T>[] sources;
        public final boolean delayErrors;
        
        /**
         * Counts onComplete calls still to be handled. A nonzero value means a loop is already
         * running.
         */
        public final AtomicInteger wip = new AtomicInteger();
        /**
         * Position of the next source to subscribe, saved across loop runs.
         */
        public int index;
        
        /**
         * Items emitted by the current source that have not yet been deducted from the arbiter's
         * outstanding request.
         */
        public long produced;
        public ArrayList errors;

        public ConcatArraySubscriber(Publisher<? extends T>[] sources, Subscriber<? super T> downstream) {
            // Passing false to the arbiter means that replacing the current subscription does not
            // cancel the previous one.
            super(false);
            this.downstream = downstream;
            this.sources = sources;
            // Always false here, so errors and null entries end the whole sequence at once.
            this.delayErrors = false;
        }

        @Override 
        public final void onSubscribe(org.reactivestreams.Subscription subscription) {
            setSubscription(subscription);
        }

        @Override
        public void onError(Throwable th) {
            if (this.delayErrors) {
                ArrayList arrayList = this.errors;
                if (arrayList == null) {
                    // Capacity is the remaining sources plus one. For example, 4 sources with
                    // index 1 gives 4.
                    arrayList = new ArrayList((this.sources.length - this.index) + 1);
                    this.errors = arrayList;
                }
                arrayList.add(th);
                // With delayed errors, a failed source is treated as finished and the loop moves
                // on to the next one.
                onComplete();
                return;
            }
            this.downstream.onError(th);
        }

        @Override 
        public void onNext(T t) {
            this.produced++;
            this.downstream.onNext(t);
        }

        @Override
        public void onComplete() {
            // only one caller drains at a time; later calls are picked up by the running loop
            if (this.wip.getAndIncrement() != 0) {
                return;
            }
            // Locals hold the array and position for this loop run. index is written back only
            // after a subscription.
            Publisher<? extends T>[] sources = this.sources;
            int length = sources.length;
            int i = this.index;
            while (i != length) {
                Publisher<? extends T> source = sources[i];
                if (source == null) {
                    NullPointerException nullPointerException = new NullPointerException("A Publisher entry is null");
                    if (this.delayErrors) {
                        ArrayList arrayList = this.errors;
                        if (arrayList == null) {
                            arrayList = new ArrayList((length - i) + 1);
                            this.errors = arrayList;
                        }
                        arrayList.add(nullPointerException);
                        i++;
                    } else {
                        // A null entry ends the sequence with an error, and no later source is
                        // subscribed.
                        this.downstream.onError(nullPointerException);
                        return;
                    }
                } else {
                    // Items counted from the finished source go to produced(count) and the count is reset
                    // before the next source is subscribed, so each count covers one source only.
                    long count = this.produced;
                    if (count != 0) {
                        this.produced = 0L;
                        // Tells the arbiter how many items were delivered, so that only the unmet
                        // part of the demand is requested from the next source.
                        produced(count);
                    }
                    // If this source completes synchronously, the nested onComplete call only
                    // raises wip, and this loop carries on with the next source.
                    source.subscribe(this);
                    i++;
                    this.index = i;
                    // Trace: entry sets wip from 0 to 1, a synchronous completion raises it to 2,
                    // and this decrement leaves 1, so the loop continues. If the source has not
                    // finished, wip falls to 0 and its later onComplete resumes.
                    if (this.wip.decrementAndGet() == 0) {
                        return;
                    }
                }
            }
            // Reached only after every source has been consumed. An empty array gets here at once
            // and completes the downstream.
            ArrayList arrayList2 = this.errors;
            if (arrayList2 != null) {
                // A single collected error is sent unwrapped, and several are combined into one
                // CompositeException.
                if (arrayList2.size() == 1) {
                    this.downstream.onError((Throwable) arrayList2.get(0));
                    return;
                } else {
                    this.downstream.onError(new CompositeException(arrayList2));
                    return;
                }
            }
            this.downstream.onComplete();
        }
    }

    public ConcatArrayFlowable(Publisher<? extends T>[] sources) {
        this.sources = sources;
    }

    @Override
    public final void subscribeActual(Subscriber<? super T> subscriber) {
        ConcatArraySubscriber concatArraySubscriber = new ConcatArraySubscriber(this.sources, subscriber);
        // The downstream receives the arbiter before any source is subscribed, so its requests are
        // recorded and then passed to the first source.
        subscriber.onSubscribe(concatArraySubscriber);
        concatArraySubscriber.onComplete();
    }
}
