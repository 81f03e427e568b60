/*
 * Koin definition that builds an FdxCallManager: its first two arguments are resolved under the
 * named qualifiers FdxCallInteractor and FdxCallDataRepository, and the last three by type alone.
 */
package app.di2

import org.koin.core.qualifier.named

import com.norvivex.flex.features.fdx_call.domain.sip.FdxCallManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FdxCallManagerFactory : (Scope, ParametersHolder) -> FdxCallManager {
  override fun invoke(scope: Scope, params: ParametersHolder): FdxCallManager {
    return FdxCallManager(
      scope.get(named("FdxCallInteractor")),
      scope.get(named("FdxCallDataRepository")),
      scope.get(),
      scope.get(),
      scope.get()
    )
  }
}
