/*
 * Koin definition that builds CurrentChannelProviderImpl from the scope's ChannelManager and
 * ChannelEntityMapper. Each is resolved by class without a qualifier, and the definition
 * parameters are ignored.
 */
package app.di2

import app.directory.CurrentChannelProviderImpl
import app.channel.ChannelManager
import app.config.ChannelEntityMapper
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object CurrentChannelProviderDefinition : Function2<Scope, ParametersHolder, Any> {

        override operator fun invoke(scope: Scope, parameters: ParametersHolder): Any {
            return CurrentChannelProviderImpl(scope.get(ChannelManager::class, null, null), scope.get(ChannelEntityMapper::class, null, null))
        }
    }
