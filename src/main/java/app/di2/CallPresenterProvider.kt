/*
 * Koin definition for CallPresenter; the first argument is resolved by type, the second by type
 * plus the PtvMCallBase string qualifier.
 */
package app.di2

import app.call.control.CallPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

class CallPresenterProvider : Function2<Scope, ParametersHolder, CallPresenter> {
	override fun invoke(p1: Scope, p2: ParametersHolder): CallPresenter =
			CallPresenter(p1.get(), p1.get(StringQualifier("PtvMCallBase")))
}
