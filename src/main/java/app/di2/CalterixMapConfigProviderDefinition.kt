package app.di2

import app.location.MapConfigSource
import app.map8.CalterixMapConfigProvider
import app.rx.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds CalterixMapConfigProvider from MapConfigSource and the scheduler; parameters are ignored.
 */
val CalterixMapConfigProviderDefinition: Function2<Scope, ParametersHolder, CalterixMapConfigProvider> = { scope, _ ->
  CalterixMapConfigProvider(
    scope.get(MapConfigSource::class),
    scope.get(SchedulerProvider::class)
  )
}
