/*
 * Koin definition typed as ChannelStateProvider that builds a ChannelStateRepository; parameters
 * are ignored.
 */
package app.di2

import app.channel2.ChannelStateProvider

import settings.SettingsStore
import app.channel2.ChannelStateRepository
import store.StoreManager
import app.users2.UserManager
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PdHServiceDefinition : Lambda<ChannelStateProvider>(2), Function2<Scope, ParametersHolder, ChannelStateProvider> {
    override fun invoke(scope: Scope, params: ParametersHolder): ChannelStateProvider {
        // The arguments are StoreManager, UserManager and SettingsStore, the same unqualified
        // inputs that PdDServiceDefinition gives ChannelStateStore, each looked up from the
        // requesting scope on every invoke.
        return ChannelStateRepository(scope.get(StoreManager::class, null, null), scope.get(UserManager::class, null, null), scope.get(SettingsStore::class, null, null))
    }

    companion object {
        @JvmField
        val instance: PdHServiceDefinition = PdHServiceDefinition()
    }
}
