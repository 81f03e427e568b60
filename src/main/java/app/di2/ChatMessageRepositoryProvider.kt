/*
 * Koin definition that builds a ChatMessageRepository, resolving each of its three constructor
 * arguments by type from the scope.
 */
package app.di2

import app.messages.ChatMessageRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChatMessageRepositoryProvider : Function2<Scope, ParametersHolder, ChatMessageRepository> {
	override fun invoke(p1: Scope, p2: ParametersHolder): ChatMessageRepository =
			ChatMessageRepository(p1.get(), p1.get(), p1.get())
}
