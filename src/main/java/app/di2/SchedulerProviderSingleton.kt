package app.di2

import app.rx.DefaultSchedulerProvider
import app.rx.SchedulerProvider
import cw.ParametersHolder
import fw.Scope2

object SchedulerProviderSingleton: (Scope2, ParametersHolder) -> SchedulerProvider {
  /**
   * Returns a new DefaultSchedulerProvider, typed as SchedulerProvider, on each call.
   */
  override fun invoke(scope: Scope2, params: ParametersHolder) = DefaultSchedulerProvider()
}
