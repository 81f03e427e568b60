package app.di2

import app.directory.CurrentChannelProviderImpl
import app.channel.ChannelManager
import app.config.ChannelEntityMapper
import org.koin.core.scope.Scope
import cw.a_2

object CallRouterDefinition : kotlin.jvm.functions.Function2<Scope, a_2, Any> {

        override operator fun invoke(scope: Scope, parameters: a_2): Any {
            // Both lookups are unqualified, so Koin throws if ChannelManager or
            // ChannelEntityMapper has no definition.
            return CurrentChannelProviderImpl(scope.get(ChannelManager::class, null, null), scope.get(ChannelEntityMapper::class, null, null))
        }
    }
