/*
 * Builds a ShortcutController from a single dependency resolved from the scope by its parameter
 * type; params are unused.
 */
package app.di2

import app.shortcut.ShortcutController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ShortcutControllerDefinition : Function2<Scope, ParametersHolder, ShortcutController> {

    override fun invoke(scope: Scope, params: ParametersHolder): ShortcutController {
        return ShortcutController(scope.get())
    }
}
