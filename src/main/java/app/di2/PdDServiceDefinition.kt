/*
 * Koin definition typed as ChannelStateSource that builds a ChannelStateStore from the unqualified
 * StoreManager, UserManager and SettingsStore.
 */
package app.di2

import app.channel2.ChannelStateSource

import settings.SettingsStore
import app.channel2.ChannelStateStore
import store.StoreManager
import app.users2.UserManager
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PdDServiceDefinition : Lambda<ChannelStateSource>(2), Function2<Scope, ParametersHolder, ChannelStateSource> {
    override fun invoke(scope: Scope, params: ParametersHolder): ChannelStateSource {
        // PdHServiceDefinition uses these same three inputs for ChannelStateRepository; the two
        // differ only in the class built and the declared type.
        return ChannelStateStore(scope.get(StoreManager::class, null, null), scope.get(UserManager::class, null, null), scope.get(SettingsStore::class, null, null))
    }

    companion object {
        @JvmField
        val instance: PdDServiceDefinition = PdDServiceDefinition()
    }
}
