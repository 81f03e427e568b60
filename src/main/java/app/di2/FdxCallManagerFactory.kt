package app.di2

import com.norvivex.flex.features.fdx_call.domain.sip.FdxCallManager
import cw.ParametersHolder
import download.EventBus
import fw.Scope2

class FdxCallManagerFactory : (Scope2, ParametersHolder) -> FdxCallManager {
  override fun invoke(scope: Scope2, params: ParametersHolder): FdxCallManager {
    // The first two arguments are fetched by name; all five are positional, so their order must
    // match FdxCallManager's constructor.
    return FdxCallManager(
      scope.get(EventBus.named("FdxCallInteractor")),
      scope.get(EventBus.named("FdxCallDataRepository")),
      scope.get(),
      scope.get(),
      scope.get()
    )
  }
}
