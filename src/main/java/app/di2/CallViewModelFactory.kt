package app.di2

import ptv.call.video.CallViewModel
import cw.ParametersHolder
import fw.Scope2

object CallViewModelFactory: (Scope2, ParametersHolder) -> CallViewModel {
  override fun invoke(scope: Scope2, params: ParametersHolder): CallViewModel {
    // ServiceTypeProvider is handed over uncalled, so no PtvCallHolder is looked up inside this
    // method.
    return CallViewModel(scope.get(), scope.get(null, ServiceTypeProvider))
  }
}
