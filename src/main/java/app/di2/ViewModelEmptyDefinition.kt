package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ui.lwp.LwpViewModel

object ViewModelEmptyDefinition : Function2<Scope, ParametersHolder, LwpViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): LwpViewModel {
        // Creates an LwpViewModel with no dependencies; the scope and parameters go unused.
        return LwpViewModel()
    }
}
