/*
 * Creates a new ChatCache with no dependencies; scope and parameters are unused.
 */
package app.di2

import app.message.cache.ChatCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ChatCacheDefinition: Function2<Scope, ParametersHolder, Any> = { it, _ -> ChatCache() }
