/*
 * Builds a new MessageMapCache each time Koin invokes it, taking nothing from the scope or the
 * parameters.
 */
package app.di2

import app.message.cache.MessageMapCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MessageMapCacheDefinition : Function2<Scope, ParametersHolder, MessageMapCache> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MessageMapCache {
        return MessageMapCache()
    }
}
