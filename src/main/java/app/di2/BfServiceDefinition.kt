/*
 * Koin definition that builds a new ChatRepository around the ChatCache resolved, unqualified,
 * from the requesting scope; parameters go unused, and if no ChatCache is bound the lookup fails.
 */
package app.di2

import app.message.cache.ChatCache
import app.messages.ChatRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ChatRepositoryDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return ChatRepository(scope.get(ChatCache::class, null, null))
    }

    companion object {
        @JvmField
        val instance: ChatRepositoryDefinition = ChatRepositoryDefinition()
    }
}
