/*
 * Builds a StatusMessagePresenter whose first argument is taken from the caller's injection
 * parameters; the remaining six are resolved by type from the scope.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import statusmessage.shortcut.StatusMessagePresenter

object StatusMessagePresenterProvider : Function2<Scope, ParametersHolder, StatusMessagePresenter> {
	override fun invoke(p1: Scope, p2: ParametersHolder): StatusMessagePresenter =
			StatusMessagePresenter(p2.get(), p1.get(), p1.get(), p1.get(), p1.get(), p1.get(), p1.get())
}
