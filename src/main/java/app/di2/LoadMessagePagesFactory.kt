/*
 * Koin definition that builds a LoadMessagePagesUseCase from three positional scope lookups, each
 * resolved by its constructor parameter's type.
 */
package app.di2

import app.async.LoadMessagePagesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LoadMessagePagesFactory: (Scope, ParametersHolder) -> LoadMessagePagesUseCase {
  override fun invoke(scope: Scope, params: ParametersHolder): LoadMessagePagesUseCase {
    return LoadMessagePagesUseCase(scope.get(), scope.get(), scope.get())
  }
}
