/*
 * Builds ScanResultSourceImpl from the ScannerProvider and a filter stream derived from the
 * current user.
 */
package app.di2

import app.beacon3.BeaconResponseMapper
import com.norvivex.flex.AppLog
import app.scanner.ScanResultSourceImpl
import app.scanner.ScannerProvider
import app.users2.UserManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each user emission is mapped to levels and cast to AppLog.BeaconFilter, and the stream errors if
 * the cast fails. distinctUntilChanged then drops repeats, so filters A, A, B emit A then B.
 */
val ScanResultSourceDefinition: Function2<Scope, ParametersHolder, Any> = { scope, _ ->
  ScanResultSourceImpl(
    scope.get(ScannerProvider::class),
    scope.get<UserManager>(UserManager::class).observeCurrentUser().map(BeaconResponseMapper.levelsFromDto).cast(AppLog.BeaconFilter::class.java).distinctUntilChanged()
  )
}
