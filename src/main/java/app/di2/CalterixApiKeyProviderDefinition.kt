package app.di2

import com.norvivex.flex.features.calterix_positioning.GetCalterixApiKeyUseCase

import app.connection3.ConnectionManager
import app.rx.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import positioning.calterix.CalterixApiKeyProvider

/**
 * Builds CalterixApiKeyProvider from ConnectionManager and SchedulerProvider; parameters are
 * ignored.
 */
val CalterixApiKeyProviderDefinition: Function2<Scope, ParametersHolder, GetCalterixApiKeyUseCase> = { it, _ ->
  CalterixApiKeyProvider(
    it.get(ConnectionManager::class),
    it.get(SchedulerProvider::class)
  )
}
