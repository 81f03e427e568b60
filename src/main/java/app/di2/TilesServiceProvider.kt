/*
 * Koin definition that creates the CalterixMapApi client through ApiServiceFactory with a fixed
 * base address; it throws NullPointerException if createService returns null.
 */
package app.di2

import app.calterix.CalterixMapApi
import app.calterix.CalterixMapConfigHolder
import unnamed.ApiServiceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import download.EventBus

object TilesServiceProvider : Function2<Scope, ParametersHolder, CalterixMapApi> {
	override fun invoke(p1: Scope, p2: ParametersHolder): CalterixMapApi {
		val mapConfig = p1.get<CalterixMapConfigHolder>()
		// One value fills all three entries of the timeout triple passed to the factory.
		val timeout = 10L

		return ApiServiceFactory(
				baseUrl = "https://tilesservices.webservices.calterix.com",
				serviceClass = CalterixMapApi::class.java,
				gsonProvider = EventBus(),
				timeoutSettings = Triple(timeout, timeout, timeout)
		).createService()!!
	}
}
