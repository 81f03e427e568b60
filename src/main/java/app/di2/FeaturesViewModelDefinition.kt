/*
 * Creates a FeaturesViewModel and fills both of its constructor arguments from the scope by their
 * declared types; no parameters are read.
 */
package app.di2

import app.features.FeaturesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FeaturesViewModelDefinition :
    Function2<Scope, ParametersHolder, FeaturesViewModel> {

    override fun invoke(scope: Scope, params: ParametersHolder): FeaturesViewModel {
        return FeaturesViewModel(
            scope.get(),
            scope.get()
        )
    }
}
