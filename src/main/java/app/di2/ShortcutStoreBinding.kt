package app.di2

import parameters.ParametersHolder
import scopes.Scope2
import kotlin.jvm.functions.Function2
import shortcut2.ShortcutStore

class ShortcutStoreBinding: Function2<Scope2, ParametersHolder, Any> {
    override fun invoke(p1: Scope2, p2: ParametersHolder): Any {
        // Scope and parameters are unused; each call constructs a new ShortcutStore.
        return ShortcutStore()
    }
}
