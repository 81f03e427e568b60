package app.di2

import cw.DefinitionParameters
import fw.Scope
import app.accounts.AccountsViewModel

object ViewModelFactoryDefinition : Function2<Scope, DefinitionParameters, AccountsViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): AccountsViewModel {
        // The single dependency is resolved from the scope by its constructor parameter type.
        return AccountsViewModel(scope.get())
    }
}
