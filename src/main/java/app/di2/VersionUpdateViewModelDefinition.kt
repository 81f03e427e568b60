package app.di2

import app.dispatch6.VersionUpdateViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class VersionUpdateViewModelDefinition :
    Function2<Scope, ParametersHolder, VersionUpdateViewModel> {

    /**
     * Call-time parameters are positional: the second one is handed to the view model, so callers
     * must pass at least two.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): VersionUpdateViewModel {
        // The first parameter (force connect by QR code) is read but not passed on.
        params.component1<Boolean>()
        return VersionUpdateViewModel(
            scope.androidApplication(),
            params.component2(),
            scope.get()
        )
    }
}
