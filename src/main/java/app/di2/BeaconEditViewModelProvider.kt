/*
 * Koin definition that builds a BeaconEditViewModel, resolving all three constructor arguments by
 * type from the calling scope.
 */
package app.di2

import app.beacon.BeaconEditViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BeaconEditViewModelProvider : Function2<Scope, ParametersHolder, BeaconEditViewModel> {
	override fun invoke(p1: Scope, p2: ParametersHolder): BeaconEditViewModel =
			BeaconEditViewModel(p1.get(), p1.get(), p1.get())
}
