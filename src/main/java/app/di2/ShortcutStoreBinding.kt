package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import shortcut2.ShortcutStore

class ShortcutStoreBinding: Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        // Scope and parameters are unused; each call constructs a new ShortcutStore.
        return ShortcutStore()
    }
}
