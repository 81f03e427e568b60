/*
 * Provides a ListenerObserver whose second argument is the binding qualified as "FdxCallBase",
 * while the first is resolved by type alone.
 */
package app.di2

import org.koin.core.qualifier.named

import app.presenters.ListenerObserver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FdxCallBaseDefinition : Function2<Scope, ParametersHolder, ListenerObserver> {

    override fun invoke(scope: Scope, params: ParametersHolder): ListenerObserver {
        return ListenerObserver(scope.get(), scope.get(named("FdxCallBase")))
    }
}
