/*
 * Koin definition that builds AccountsViewModel from its one dependency, resolved by type from the
 * scope.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.accounts.AccountsViewModel

object AccountsViewModelDefinition : Function2<Scope, ParametersHolder, AccountsViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): AccountsViewModel {
        return AccountsViewModel(scope.get())
    }
}
