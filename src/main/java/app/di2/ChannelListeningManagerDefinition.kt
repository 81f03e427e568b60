/*
 * Builds a ChannelListeningManager from three dependencies resolved from the scope, each matched
 * by its constructor parameter type; any parameters passed in are unused.
 */
package app.di2

import listening.ChannelListeningManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ChannelListeningManagerDefinition : Function2<Scope, ParametersHolder, ChannelListeningManager> {

    override fun invoke(scope: Scope, params: ParametersHolder): ChannelListeningManager {
        return ChannelListeningManager(scope.get(), scope.get(), scope.get())
    }
}
