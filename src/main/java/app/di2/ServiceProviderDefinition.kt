package app.di2

import app.callbacks2.EventBusServiceProvider
import app.callbacks2.ServiceProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ServiceProviderDefinition : (Scope, ParametersHolder) -> ServiceProvider {
    /**
     * The provider hands out the application's EventBus; nothing is read from the scope.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ServiceProvider = EventBusServiceProvider()
}
