package app.ui;

import it.l_2;
import it.s_2;
import mt.n_2;
import uu.z_2;

public final class RetryFlatMapFunction implements n_2 {
   public final z_2 retryCount;
   public final int maxRetries;
   public final long delayMillis;
   public final s_2 scheduler;

   @Override
   public final Object apply(Object t) {
      z_2 retryCount = this.retryCount;
      int maxRetries = this.maxRetries;
      long delayMillis = this.delayMillis;
      s_2 scheduler = this.scheduler;
      l_2 observable = (l_2) t;
      uu.k_2.f(retryCount, "$retryCount");
      uu.k_2.f(scheduler, "$scheduler");
      uu.k_2.f(observable, "source");
      // Every error from source goes through one RetryDelayFunction holding the same counter
      // object, so retries are counted across the whole stream rather than per error.
      return observable.flatMap(new RetryDelayFunction(retryCount, maxRetries, delayMillis, scheduler));
   }

   public RetryFlatMapFunction(z_2 retryCount, int maxRetries, long delayMillis, s_2 scheduler) {
      this.retryCount = retryCount;
      this.maxRetries = maxRetries;
      this.delayMillis = delayMillis;
      this.scheduler = scheduler;
   }
}
