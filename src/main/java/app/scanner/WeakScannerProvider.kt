/*
 * Hands out one scanner per beacon filter type and reuses the last one created while it is still
 * reachable. The references are weak, so once no caller holds a scanner it can be collected, and
 * the next request then builds a new one.
 */
package app.scanner

import android.content.Context
import app.beacon.scan.BeaconScanner
import app.beacon.scan.BluetoothBeaconScanner
import app.beacon.scan.ProximityBeaconScanner
import app.beacon.scan.ScanConfig
import beacon.presenter.AccountSettings
import com.norvivex.flex.AppLog
import java.lang.ref.WeakReference

/**
 * Responsible for caching and creation of scanners.
 *
 * @param appContext Used for creation of scanners.
 * @param settings Used for creation of scanners.
 */
internal class WeakScannerProvider(
    private val appContext: Context,
    private val settings: AccountSettings
) : ScannerProvider {

    /**
     * Each filter type has its own slot; a null slot and a cleared reference both lead to
     * creation.
     */
    private var cachedDefaultScanner: WeakReference<BeaconScanner>? = null
    private var cachedBackgroundScanner: WeakReference<BeaconScanner>? = null

    override fun getScanner(type: AppLog.BeaconFilter): BeaconScanner {
        return when (type) {
            AppLog.BeaconFilter.ALL -> cachedDefaultScanner?.get() ?: BluetoothBeaconScanner(settings).also {
                cachedDefaultScanner = WeakReference(it)
            }
            // Each new proximity scanner gets a freshly built ScanConfig.
            AppLog.BeaconFilter.IBEACON -> cachedBackgroundScanner?.get() ?: ProximityBeaconScanner(appContext, settings, ScanConfig()).also {
                cachedBackgroundScanner = WeakReference(it)
            }
        }
    }
}
