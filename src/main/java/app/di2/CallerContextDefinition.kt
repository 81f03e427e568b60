package app.di2

import app.scanner.WeakScannerProvider
import beacon.presenter.AccountSettings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

/**
 * The Android context comes from androidContext() on this scope, not from a Koin get.
 */
val WeakScannerProviderDefinition: Function2<Scope, ParametersHolder, Any> = { it, _ ->
  WeakScannerProvider(it.androidContext(), it.get(AccountSettings::class))
}
