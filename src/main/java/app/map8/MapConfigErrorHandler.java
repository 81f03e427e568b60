/*
 * Maps an error from map config loading to a replacement Observable. A missing API key is reported
 * on the provider's status subject, and the config is then observed again with retries. Any other
 * error is passed downstream unchanged as an error Observable.
 */
package app.map8;

import app.location.CalterixMapConfig;
import app.location.MapConfigSource;
import app.rx.SchedulerProvider;
import com.norvivex.flex.features.calterix_positioning.GetCalterixApiKeyUseCase;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import kotlin.jvm.internal.Intrinsics;
import rxutils.RetryUtils;

public final class MapConfigErrorHandler implements Function<Throwable, Observable<CalterixMapConfig>> {
   public final CalterixMapConfigProvider provider;
   public final MapConfigSource getCalterixMapConfigUseCase;
   public final SchedulerProvider schedulerProvider;

   public MapConfigErrorHandler(CalterixMapConfigProvider provider, MapConfigSource getCalterixMapConfigUseCase, SchedulerProvider schedulerProvider) {
      this.provider = provider;
      this.getCalterixMapConfigUseCase = getCalterixMapConfigUseCase;
      this.schedulerProvider = schedulerProvider;
   }

   @Override
   public final Observable<CalterixMapConfig> apply(Throwable value) {
      CalterixMapConfigProvider provider = this.provider;
      MapConfigSource getCalterixMapConfigUseCase = this.getCalterixMapConfigUseCase;
      SchedulerProvider schedulerProvider = this.schedulerProvider;
      Throwable error = (Throwable)value;
      Intrinsics.checkNotNullParameter(provider, "this$0");
      Intrinsics.checkNotNullParameter(getCalterixMapConfigUseCase, "$getCalterixMapConfigUseCase");
      Intrinsics.checkNotNullParameter(schedulerProvider, "$schedulerProvider");
      Intrinsics.checkNotNullParameter(error, "error");
      Observable result;
      if (error instanceof GetCalterixApiKeyUseCase.NoApiKeyException) {
         // report the missing key and keep retrying the config load
         provider.statusSubject.onNext("no-api-key");
         // A fresh observeMapConfig stream goes to RetryUtils.retryWithDelay with a count of
         // Integer.MAX_VALUE (2147483647), a delay of 10000 ms (10 seconds) and the IO scheduler.
         // The status is pushed before this stream is built, so subscribers see "no-api-key"
         // first.
         result = RetryUtils.retryWithDelay(getCalterixMapConfigUseCase.observeMapConfig(), Integer.MAX_VALUE, 10000L, schedulerProvider.ioScheduler());
      } else {
         // Wrapping the error in Observable.error keeps it on the downstream onError path instead
         // of swallowing it.
         result = Observable.error(error);
      }
      return result;
   }
}
