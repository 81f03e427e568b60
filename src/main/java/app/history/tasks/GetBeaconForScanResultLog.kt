package app.history.tasks

import beacon.model.BestSignalScanResult
import kotlin.jvm.internal.Lambda

/**
 * Builds log text showing the scan result a beacon is looked up for.
 */
internal class GetBeaconForScanResultLog(private val scanResult: BestSignalScanResult) : Lambda<Any>(0), Function0<Any> {
  override fun invoke(): Any = "getBeaconForScanResult: scanResult=" + scanResult
}
