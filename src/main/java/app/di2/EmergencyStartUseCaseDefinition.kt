/*
 * Builds an EmergencyStartUseCase from the scope. The scheduler provider is resolved by type
 * alone, and the call is resolved by type plus a string qualifier.
 */
package app.di2

import emergency.EmergencyStartUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

/** Definition for class creation in DI container. */
class EmergencyStartUseCaseDefinition : Function2<Scope, ParametersHolder, EmergencyStartUseCase> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): EmergencyStartUseCase {
    return EmergencyStartUseCase(
      schedulerProvider = scope.get(),
      call = scope.get(qualifier = StringQualifier("FdxCallBase"))
    )
  }
}
