/*
 * Koin definition that builds a SpeechEngine, resolving both constructor arguments by type from
 * the scope.
 */
package app.di2

import app.speech2.SpeechEngine
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SpeechEngineProvider : Function2<Scope, ParametersHolder, SpeechEngine> {
	override fun invoke(p1: Scope, p2: ParametersHolder): SpeechEngine =
			SpeechEngine(p1.get(), p1.get())
}
