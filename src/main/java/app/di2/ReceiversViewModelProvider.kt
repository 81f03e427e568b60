/*
 * Koin definition that builds a ReceiversViewModel, resolving all three constructor arguments by
 * type from the calling scope.
 */
package app.di2

import app.multisend.ReceiversViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReceiversViewModelProvider : Function2<Scope, ParametersHolder, ReceiversViewModel> {
	override fun invoke(p1: Scope, p2: ParametersHolder): ReceiversViewModel =
			ReceiversViewModel(p1.get(), p1.get(), p1.get())
}
