package app.di2

import app.scanner.WeakScannerProvider
import beacon.presenter.AccountSettings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import util.Disposables

/**
 * The Android context comes from Disposables.getContext on this scope, not from a Koin get.
 */
val CallerContextDefinition: Function2<Scope, ParametersHolder, Any> = { it, _ ->
  WeakScannerProvider(Disposables.getContext(it), it.get(AccountSettings::class))
}
