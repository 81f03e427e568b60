/*
 * Koin definition function that builds a ChannelJoinerImpl. It resolves each of its five
 * dependencies from the scope by class alone, with no qualifier or parameters, and ignores the
 * ParametersHolder it receives.
 */
package app.di2

import app.directory.CurrentChannelProvider
import app.channel.ChannelManager
import app.users2.UserManager
import app.config.ChannelEntityMapper
import app.config.UserEntityMapper
import app.emergency9.ChannelJoinerImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object ChannelJoinerDefinition : Function2<Scope, ParametersHolder, Any> {

        override operator fun invoke(scope: Scope, parameters: ParametersHolder): Any {
            // Arguments are positional, so their order must follow ChannelJoinerImpl's
            // constructor.
            return ChannelJoinerImpl(
                scope.get(CurrentChannelProvider::class, null, null),
                scope.get(ChannelManager::class, null, null),
                scope.get(UserManager::class, null, null),
                scope.get(ChannelEntityMapper::class, null, null),
                scope.get(UserEntityMapper::class, null, null)
            )
        }
    }
