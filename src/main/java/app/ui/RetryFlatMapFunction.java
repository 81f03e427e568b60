/*
 * Turns an observable of errors into an observable of retry decisions by flat-mapping each error
 * through a RetryDelayFunction built from the same four values. Every error therefore updates the
 * same IntRef counter, and nothing here resets it. A caller that reuses one IntRef across
 * subscriptions carries the count over.
 */
package app.ui;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Ref.IntRef;

public final class RetryFlatMapFunction implements Function {
   public final IntRef retryCount;
   public final int maxRetries;
   public final long delayMillis;
   public final Scheduler scheduler;

   @Override
   public final Object apply(Object t) {
      IntRef retryCount = this.retryCount;
      int maxRetries = this.maxRetries;
      long delayMillis = this.delayMillis;
      Scheduler scheduler = this.scheduler;
      Observable observable = (Observable) t;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(retryCount, "$retryCount");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scheduler, "$scheduler");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(observable, "source");
      // A new RetryDelayFunction is created per call, but it wraps the same counter object.
      return observable.flatMap(new RetryDelayFunction(retryCount, maxRetries, delayMillis, scheduler));
   }

   public RetryFlatMapFunction(IntRef retryCount, int maxRetries, long delayMillis, Scheduler scheduler) {
      this.retryCount = retryCount;
      this.maxRetries = maxRetries;
      this.delayMillis = delayMillis;
      this.scheduler = scheduler;
   }
}
