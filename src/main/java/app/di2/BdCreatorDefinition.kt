package app.di2

import app.callbacks2.EventBusServiceProvider
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** The app's ServiceProvider: the provider hands out the application's EventBus. */
class BdCreatorDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Needs nothing from the scope or parameters. Each invocation yields a new
        // EventBusServiceProvider.
        return EventBusServiceProvider()
    }

    companion object {
        @JvmField
        val instance: BdCreatorDefinition = BdCreatorDefinition()
    }
}
