/*
 * Builds a LocalShortcutStore from AppComponentHolder's StoreManager plus one dependency resolved
 * from Koin.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.connect.AppComponentHolder
import shortcut2.LocalShortcutStore
import store.StoreManager

class ShortcutStoreBinding: Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        // p1.get() infers the requested type from the constructor's second parameter.
        return LocalShortcutStore(AppComponentHolder.getComponent(StoreManager::class.java), p1.get())
    }
}
