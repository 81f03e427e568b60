package app.di2

import app.async.LoadMessagePagesUseCase
import cw.ParametersHolder
import fw.Scope2

object CallHistoryFactory: (Scope2, ParametersHolder) -> LoadMessagePagesUseCase {
  /**
   * The arguments are positional, so their order must follow LoadMessagePagesUseCase's
   * constructor.
   */
  override fun invoke(scope: Scope2, params: ParametersHolder): LoadMessagePagesUseCase {
    return LoadMessagePagesUseCase(scope.get(), scope.get(), scope.get())
  }
}
