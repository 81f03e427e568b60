package app.ui;

import download.EventBus;
import it.l_2;
import it.s_2;
import java.util.concurrent.TimeUnit;
import mt.n_2;
import uu.z_2;

public final class RetryDelayFunction implements n_2 {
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
      Throwable throwable = (Throwable) t;
      uu.k_2.f(retryCount, "$retryCount");
      uu.k_2.f(scheduler, "$scheduler");
      uu.k_2.f(throwable, "throwable");
      l_2<Long> result;
      // The shared counter is incremented before the test: with maxRetries 3, errors one and two
      // post a ConnectTask and wait delayMillis, and the third is rethrown. The counter is never
      // reset here.
      if (++retryCount.a < maxRetries) {
         EventBus.post(new ConnectTask(retryCount, maxRetries));
         result = l_2.timer(delayMillis, TimeUnit.MILLISECONDS, scheduler);
      } else {
         result = l_2.error(throwable);
      }
      return result;
   }

   public RetryDelayFunction(z_2 retryCount, int maxRetries, long delayMillis, s_2 scheduler) {
      this.retryCount = retryCount;
      this.maxRetries = maxRetries;
      this.delayMillis = delayMillis;
      this.scheduler = scheduler;
   }
}
