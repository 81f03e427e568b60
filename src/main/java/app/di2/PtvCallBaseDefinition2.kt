/*
 * Provides a SingleItemObserver whose second argument is the binding qualified as "PtvCallBase",
 * while the first is resolved by type only.
 */
package app.di2

import org.koin.core.qualifier.named

import app.presenters.SingleItemObserver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PtvCallBaseDefinition2 : Function2<Scope, ParametersHolder, SingleItemObserver> {

    override fun invoke(scope: Scope, params: ParametersHolder): SingleItemObserver {
        return SingleItemObserver(scope.get(), scope.get(named("PtvCallBase")))
    }
}
