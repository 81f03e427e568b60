/*
 * Builds a RenraRexInteractorImpl from seven dependencies, all resolved from the scope by type. No
 * creation parameters are used.
 */
package app.di2

import di.RenraRexInteractorImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Definition for class creation in DI container. */
object RenraRexInteractorImplDefinition : Function2<Scope, ParametersHolder, RenraRexInteractorImpl> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): RenraRexInteractorImpl {
    // Resolution follows argument order, so an unbound type further down the list throws and
    // aborts creation.
    return RenraRexInteractorImpl(
      channelManager = scope.get(),
      userManager = scope.get(),
      settings = scope.get(),
      featureManager = scope.get(),
      getOutgoingEmergencyStateUseCase = scope.get(),
      userInteractor = scope.get(),
      schedulerProvider = scope.get()
    )
  }
}
