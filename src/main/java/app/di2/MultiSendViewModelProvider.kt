/*
 * Builds a MultiSendViewModel; the caller must pass a List as parameter 0, and the other two
 * arguments come from the scope.
 */
package app.di2

import app.multisend.MultiSendViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MultiSendViewModelProvider : Function2<Scope, ParametersHolder, MultiSendViewModel> {
	override fun invoke(p1: Scope, p2: ParametersHolder): MultiSendViewModel =
			MultiSendViewModel(p2.elementAt(0, List::class), p1.get(), p1.get())
}
