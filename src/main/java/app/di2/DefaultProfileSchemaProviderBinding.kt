/*
 * Creates a DefaultProfileSchemaProvider, resolving its SchedulerProvider and EmergencyController
 * from the current Koin scope on every call; parameters passed by the caller are ignored.
 */
package app.di2

import app.emergency4.EmergencyController
import app.rx.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import profileschema.DefaultProfileSchemaProvider

class DefaultProfileSchemaProviderBinding : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        return DefaultProfileSchemaProvider(p1.get<SchedulerProvider>(SchedulerProvider::class, null, null), p1.get<EmergencyController>(EmergencyController::class, null, null))
    }
}
