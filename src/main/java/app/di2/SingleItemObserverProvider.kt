package app.di2

import org.koin.core.qualifier.named

import app.presenters.SingleItemObserver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Uses the same PtvMCallBase qualifier as CallPresenterProvider for its second dependency.
 */
class SingleItemObserverProvider : Function2<Scope, ParametersHolder, SingleItemObserver> {
	// the second dependency is resolved through a named qualifier
	override fun invoke(p1: Scope, p2: ParametersHolder): SingleItemObserver =
			SingleItemObserver(p1.get(), p1.get(named("PtvMCallBase")))
}
