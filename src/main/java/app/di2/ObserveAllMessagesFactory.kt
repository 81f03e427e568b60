package app.di2

import app.async.ObserveAllMessagesUseCase
import cw.ParametersHolder
import fw.Scope2

object ObserveAllMessagesFactory: (Scope2, ParametersHolder) -> ObserveAllMessagesUseCase {
  override fun invoke(scope: Scope2, params: ParametersHolder): ObserveAllMessagesUseCase {
    // The arguments are positional, so their order must match ObserveAllMessagesUseCase's
    // constructor.
    return ObserveAllMessagesUseCase(scope.get(), scope.get())
  }
}
