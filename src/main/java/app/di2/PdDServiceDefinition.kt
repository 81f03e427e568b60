package app.di2

import `as`.SettingsStore
import app.channel2.ChannelStateStore
import cs.StoreManager
import app.users2.UserManager
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PdDServiceDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Receives StoreManager, UserManager and SettingsStore in that order. PdHServiceDefinition
        // passes the same three to ChannelStateRepository.
        return ChannelStateStore(scope.get(StoreManager::class, null, null), scope.get(UserManager::class, null, null), scope.get(SettingsStore::class, null, null))
    }

    companion object {
        @JvmField
        val instance: PdDServiceDefinition = PdDServiceDefinition()
    }
}
