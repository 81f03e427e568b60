/*
 * Internal Koin definition that builds the EmergencyRedViewModel, resolving both of its
 * constructor arguments by type from the calling scope.
 */
package app.di2

import com.norvivex.flex.features.emergency.view.EmergencyRedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EmergencyRedViewModelProvider : Function2<Scope, ParametersHolder, EmergencyRedViewModel> {
	override fun invoke(p1: Scope, p2: ParametersHolder): EmergencyRedViewModel =
			EmergencyRedViewModel(p1.get(), p1.get())
}
