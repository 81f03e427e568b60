package app.di2

import app.missedcalls.UserActionJournalManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The journal manager that the CallState feature reads from Koin. Its four constructor arguments
 * (emergency gateway, user manager, missed-call notifier, history cleaner) are resolved from the
 * scope by type; parameters are unused.
 */
object UserActionJournalManagerDefinition : Function2<Scope, ParametersHolder, UserActionJournalManager> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): UserActionJournalManager =
    UserActionJournalManager(scope.get(), scope.get(), scope.get(), scope.get())
}
