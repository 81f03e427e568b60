/*
 * Koin definition that constructs a new CalterixMapConfigHolder per invocation without
 * dependencies; TilesServiceProvider resolves this type from the scope.
 */
package app.di2

import app.calterix.CalterixMapConfigHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CalterixMapConfigHolderProvider : Function2<Scope, ParametersHolder, CalterixMapConfigHolder> {
	override fun invoke(p1: Scope, p2: ParametersHolder): CalterixMapConfigHolder =
			CalterixMapConfigHolder()
}
