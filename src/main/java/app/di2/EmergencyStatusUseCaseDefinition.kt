/*
 * Builds EmergencyStatusUseCase, whose only dependency is the scheduler provider; parameters are
 * ignored.
 */
package app.di2

import emergency.EmergencyStatusUseCase
import app.rx.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val EmergencyStatusUseCaseDefinition: Function2<Scope, ParametersHolder, Any> = { scope, _ ->
  EmergencyStatusUseCase(
    scope.get(SchedulerProvider::class)
  )
}
