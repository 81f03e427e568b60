package app.di2

import emergency.EmergencyStartUseCase
import params.ParametersHolder
import text.StringValue
import scopes.Scope2

/** Definition for class creation in DI container. */
class FactoryFdxCallDefinition : Function2<Scope2, ParametersHolder, EmergencyStartUseCase> {
  override fun invoke(
    scope: Scope2,
    parameters: ParametersHolder
  ): EmergencyStartUseCase {
    // The base call controller is looked up under the FdxCallBase string qualifier, not by type
    // alone.
    return EmergencyStartUseCase(
      schedulerProvider = scope.get(),
      baseCallController = scope.get(qualifier = StringValue("FdxCallBase"))
    )
  }
}
