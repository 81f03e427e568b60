package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ui.lwp.ElroLioViewModel

object ElroLioViewModelDefinition : Function2<Scope, ParametersHolder, ElroLioViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ElroLioViewModel {
        // Creates an ElroLioViewModel with no dependencies; the scope and parameters go unused.
        return ElroLioViewModel()
    }
}
