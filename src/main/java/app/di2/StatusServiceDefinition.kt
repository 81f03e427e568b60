package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import presentation.PresentationMapper

/**
 * The mapper the features-status view model turns the status tree into rows with; it keeps no
 * state, so the one instance serves every screen. params are unused.
 */
internal val StatusServiceDefinition: Function2<Scope, ParametersHolder, PresentationMapper> = { _, _ ->
  PresentationMapper()
}
