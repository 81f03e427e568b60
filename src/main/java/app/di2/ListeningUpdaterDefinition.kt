/*
 * Builds a ListeningUpdater from three dependencies resolved from the scope by type; caller
 * parameters are not used.
 */
package app.di2

import app.listening.ListeningUpdater
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ListeningUpdaterDefinition : Function2<Scope, ParametersHolder, ListeningUpdater> {

    override fun invoke(scope: Scope, params: ParametersHolder): ListeningUpdater {
        return ListeningUpdater(scope.get(), scope.get(), scope.get())
    }
}
