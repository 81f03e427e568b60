/*
 * Koin definition that builds a ConversationMessagesUseCase from three positional scope lookups,
 * each resolved by its constructor parameter's type.
 */
package app.di2

import app.async.ConversationMessagesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConversationMessagesFactory: (Scope, ParametersHolder) -> ConversationMessagesUseCase {
  override fun invoke(scope: Scope, params: ParametersHolder): ConversationMessagesUseCase {
    return ConversationMessagesUseCase(
      scope.get(), scope.get(), scope.get())
  }
}
