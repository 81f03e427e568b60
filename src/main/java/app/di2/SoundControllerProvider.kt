/*
 * Koin definition that builds a SoundController from one dependency resolved by type from the
 * scope.
 */
package app.di2

import app.speech2.SoundController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SoundControllerProvider : Function2<Scope, ParametersHolder, SoundController> {
	override fun invoke(p1: Scope, p2: ParametersHolder): SoundController =
			SoundController(p1.get())
}
