/*
 * Builds MapPositionsEffect with the scheduler provider; internal, so it is visible only within
 * this module.
 */
package app.di2

import app.rx.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import overlay.MapPositionsEffect

internal val MapPositionsEffectDefinition: Function2<Scope, ParametersHolder, MapPositionsEffect> = { it, _ ->
  MapPositionsEffect(it.get(SchedulerProvider::class))
}
