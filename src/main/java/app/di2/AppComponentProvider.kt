/*
 * Koin definition that hands out the ServiceContainer stored in AppComponentHolder; it throws
 * NullPointerException if that instance is still null.
 */
package app.di2

import app.connect.ServiceContainer
import app.connect.AppComponentHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AppComponentProvider : Function2<Scope, ParametersHolder, ServiceContainer> {
	override fun invoke(p1: Scope, p2: ParametersHolder): ServiceContainer =
			AppComponentHolder.instance!!
}
