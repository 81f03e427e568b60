/*
 * Koin definition returning a new DefaultSchedulerProvider as the SchedulerProvider type on each
 * call; single-instance use depends on registration.
 */
package app.di2

import app.rx.DefaultSchedulerProvider
import app.rx.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SchedulerProviderSingleton: (Scope, ParametersHolder) -> SchedulerProvider {
  override fun invoke(scope: Scope, params: ParametersHolder) = DefaultSchedulerProvider()
}
