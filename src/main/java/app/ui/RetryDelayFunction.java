/*
 * Decides, for each error, whether to wait and go on or to give up. It increments the IntRef
 * counter it shares with the RetryFlatMapFunction that created it. While the count stays below
 * maxRetries, it posts a RetryDelayLog to the EventBus and returns a timer of delayMillis on the
 * given scheduler; otherwise it re-emits the throwable. With maxRetries 3, the first and second
 * errors give timers and the third gives an error.
 */
package app.ui;

import download.EventBus;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import java.util.concurrent.TimeUnit;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Ref.IntRef;

public final class RetryDelayFunction implements Function {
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
      Throwable throwable = (Throwable) t;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(retryCount, "$retryCount");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scheduler, "$scheduler");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
      Observable<Long> result;
      // The pre-increment runs before the comparison, so maxRetries 1 or less fails on the very
      // first error.
      if (++retryCount.element < maxRetries) {
         EventBus.post(new RetryDelayLog(retryCount, maxRetries));
         result = Observable.timer(delayMillis, TimeUnit.MILLISECONDS, scheduler);
      } else {
         result = Observable.error(throwable);
      }
      return result;
   }

   public RetryDelayFunction(IntRef retryCount, int maxRetries, long delayMillis, Scheduler scheduler) {
      this.retryCount = retryCount;
      this.maxRetries = maxRetries;
      this.delayMillis = delayMillis;
      this.scheduler = scheduler;
   }
}
