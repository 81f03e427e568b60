/*
 * Creates a ShortcutDependencies holder from four dependencies, each resolved from the scope by
 * its constructor parameter type.
 */
package app.di2

import app.shortcuts.ShortcutDependencies
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ShortcutDependenciesDefinition : Function2<Scope, ParametersHolder, ShortcutDependencies> {

    override fun invoke(scope: Scope, params: ParametersHolder): ShortcutDependencies {
        return ShortcutDependencies(scope.get(), scope.get(), scope.get(), scope.get())
    }
}
