/*
 * Builds the history BeaconRepositoryImpl, which wraps the indoor BeaconRepository and the
 * ScanResultSource, both resolved from the scope.
 */
package app.di2

import app.history.tasks.BeaconRepositoryImpl
import app.indoor.BeaconRepository
import app.scanner.ScanResultSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val HistoryBeaconRepositoryDefinition: Function2<Scope, ParametersHolder, Any> = { scope, _ ->
  BeaconRepositoryImpl(scope.get(BeaconRepository::class), scope.get(ScanResultSource::class))
}
