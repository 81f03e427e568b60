/*
 * Koin definition that builds an ObserveAllMessagesUseCase from two positional scope lookups, each
 * resolved by its constructor parameter's type.
 */
package app.di2

import app.async.ObserveAllMessagesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ObserveAllMessagesFactory: (Scope, ParametersHolder) -> ObserveAllMessagesUseCase {
  override fun invoke(scope: Scope, params: ParametersHolder): ObserveAllMessagesUseCase {
    return ObserveAllMessagesUseCase(scope.get(), scope.get())
  }
}
