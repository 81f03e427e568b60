/*
 * Koin definition that builds a CallViewModel from two scope lookups; the second lookup is passed
 * the parameters that ServiceTypeProvider builds.
 */
package app.di2

import ptv.call.video.CallViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CallViewModelFactory: (Scope, ParametersHolder) -> CallViewModel {
  override fun invoke(scope: Scope, params: ParametersHolder): CallViewModel {
    return CallViewModel(scope.get(), scope.get(null, ServiceTypeProvider))
  }
}
