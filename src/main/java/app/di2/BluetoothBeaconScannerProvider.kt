/*
 * Koin definition that builds a BluetoothBeaconScanner from a single dependency resolved by type
 * from the calling scope.
 */
package app.di2

import app.beacon.scan.BluetoothBeaconScanner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BluetoothBeaconScannerProvider : Function2<Scope, ParametersHolder, BluetoothBeaconScanner> {
	override fun invoke(p1: Scope, p2: ParametersHolder): BluetoothBeaconScanner =
			BluetoothBeaconScanner(p1.get())
}
