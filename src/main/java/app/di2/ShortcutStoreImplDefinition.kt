/*
 * Koin definition that builds a ShortcutStoreImpl from the unqualified StoreManager and
 * UserSettingsReader resolved in the requesting scope, StoreManager first; caller parameters are
 * ignored, and each invoke constructs a new store.
 */
package app.di2

import app.shortcuts.ShortcutStoreImpl
import store.StoreManager
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import usersettings.UserSettingsReader

class ShortcutStoreImplDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return ShortcutStoreImpl(scope.get(StoreManager::class, null, null), scope.get(UserSettingsReader::class, null, null))
    }

    companion object {
        @JvmField
        val instance: ShortcutStoreImplDefinition = ShortcutStoreImplDefinition()
    }
}
