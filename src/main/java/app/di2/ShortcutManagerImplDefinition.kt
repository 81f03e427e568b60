/*
 * Builds a ShortcutManagerImpl from four dependencies resolved from the scope by type; any
 * parameters passed in are ignored.
 */
package app.di2

import app.shortcuts.ShortcutManagerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ShortcutManagerImplDefinition : Function2<Scope, ParametersHolder, ShortcutManagerImpl> {

    override fun invoke(scope: Scope, params: ParametersHolder): ShortcutManagerImpl {
        return ShortcutManagerImpl(scope.get(), scope.get(), scope.get(), scope.get())
    }
}
