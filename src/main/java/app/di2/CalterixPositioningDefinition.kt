package app.di2

import app.location.MapConfigSource

import app.calterix.MapConfigRepository
import app.rx.SchedulerProvider
import com.norvivex.flex.features.calterix_positioning.GetCalterixApiKeyUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import positioning.calterix.CalterixMapConfigRepository

/**
 * Builds CalterixMapConfigRepository. GetCalterixApiKeyUseCase must itself be bound in Koin, or
 * resolution fails.
 */
val CalterixPositioningDefinition: Function2<Scope, ParametersHolder, MapConfigSource> = { scope, _ ->
  CalterixMapConfigRepository(
    scope.get(MapConfigRepository::class),
    scope.get(GetCalterixApiKeyUseCase::class),
    scope.get(SchedulerProvider::class)
  )
}
