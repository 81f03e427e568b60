package app.di2

import app.async.ConversationMessagesUseCase
import cw.ParametersHolder
import fw.Scope2

object ConversationMessagesFactory: (Scope2, ParametersHolder) -> ConversationMessagesUseCase {
  /**
   * These are three positional lookups, so reordering ConversationMessagesUseCase's parameters
   * means reordering these.
   */
  override fun invoke(scope: Scope2, params: ParametersHolder): ConversationMessagesUseCase {
    return ConversationMessagesUseCase(
      scope.get(), scope.get(), scope.get())
  }
}
