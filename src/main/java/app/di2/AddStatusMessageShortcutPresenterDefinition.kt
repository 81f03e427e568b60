/*
 * Koin definition that builds an AddStatusMessageShortcutPresenter from one dependency, which is
 * resolved by type from the scope; it ignores the parameters holder.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.shortcut3.AddStatusMessageShortcutPresenter

object AddStatusMessageShortcutPresenterDefinition :
    Function2<Scope, ParametersHolder, AddStatusMessageShortcutPresenter> {
    override fun invoke(scope: Scope, params: ParametersHolder): AddStatusMessageShortcutPresenter {
        return AddStatusMessageShortcutPresenter(scope.get())
    }

}
