/*
 * Runs Bluetooth LE scans in fixed windows and publishes the devices seen in each window. start
 * arms an interval timer, and each tick calls restartScan. restartScan stops the running scan,
 * emits the readings the callback gathered into the shared map, clears the map and starts a new
 * scan. The scan callback and the tick thread both touch that map, so every access is synchronized
 * on it. A tick exception, a disabled adapter or a failed registration is reported as an
 * unsuccessful result, never as a stream error.
 */
package app.dispatch

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.ParcelUuid
import com.norvivex.connectiongateway.retrofit.indoor.dto.BeaconMeasureValue
import com.norvivex.flex.features.indoor.common_entities.dto.BeaconsMeasured
import app.dispatch3.EventDispatcher
import indoor.model.IndoorResult
import indoor.model.IndoorUnknownException
import indoor.model.OtherIndoorException
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class BluetoothBeaconScanner : BeaconScanner {
    private val adapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    private var scanner: BluetoothLeScanner? = null
    private var scanCallback: BluetoothScanCallback? = null
    private val resultsSubject: io.reactivex.subjects.PublishSubject<IndoorResult<BeaconsMeasured>> = io.reactivex.subjects.PublishSubject.create<IndoorResult<BeaconsMeasured>>()
    /**
     * Readings of the current window keyed by beacon code. A device seen several times keeps only
     * its latest RSSI, and every null code shares one fallback key.
     */
    private val beacons: HashMap<String, BeaconMeasureValue> = HashMap<String, BeaconMeasureValue>()
    var scanning: AtomicBoolean = AtomicBoolean(false)
    /**
     * Lets the first tick only start a scan, since there is no running scan or window to flush
     * yet.
     */
    private var firstScan: Boolean = true

    override fun start(context: Context, intervalSeconds: Long) {
        scanCallback = BluetoothScanCallback()
        scanning.set(true)
        // The first tick comes after intervalSeconds, not at once. With 5, the scan starts at 5 s
        // and the first batch is emitted at 10 s. Ticks run on the io scheduler.
        Observable.interval(intervalSeconds, TimeUnit.SECONDS).takeWhile(EventDispatcher(this, 11))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(object : io.reactivex.observers.DisposableObserver<Long>() {
                override fun onNext(aLong: Long) {
                    try {
                        if (adapter.isEnabled) {
                            restartScan(this@BluetoothBeaconScanner)
                        } else {
                            // A disabled adapter yields a failed result on each tick instead of
                            // ending the timer, so scanning resumes on a later tick once the
                            // adapter is enabled.
                            resultsSubject.onNext(IndoorResult<BeaconsMeasured>(false, null, IndoorUnknownException()))
                        }
                    } catch (e: Exception) {
                        // Any exception from restarting the scan becomes the cause of an
                        // OtherIndoorException and is reported as a failed result.
                        resultsSubject.onNext(
                            IndoorResult<BeaconsMeasured>(
                                false,
                                null,
                                OtherIndoorException().apply { initCause(e) }
                            )
                        )
                    }
                }

                // Errors and completion of the timer are ignored.
                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    override fun stop() {
        scanning.set(false)
        // The LE scan is stopped only while the adapter is enabled and a callback exists. The
        // scanning flag is cleared either way.
        if (adapter.isEnabled) scanCallback?.let { scanner?.stopScan(it) }
    }

    override val results: Observable<IndoorResult<BeaconsMeasured>>
        get() = resultsSubject

    private inner class BluetoothScanCallback : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)
            val value =
                BeaconMeasureValue(result.device.address, result.rssi.toDouble(),
                    BeaconScanner.ScanSource.BLUETOOTH.code.toString())
            synchronized(beacons) { beacons[value.beaconCode ?: ""] = value }
        }

        /**
         * Batched results are stored the same way as single results, one map entry per key.
         */
        override fun onBatchScanResults(results: List<ScanResult>?) {
            if (results != null) {
                for (result in results) {
                    val value =
                        BeaconMeasureValue(result.device.address, result.rssi.toDouble(),
                            BeaconScanner.ScanSource.BLUETOOTH.code.toString())
                    synchronized(beacons) { beacons[value.beaconCode ?: ""] = value }
                }
            }
        }

        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            // Only a registration failure is acted on: the adapter is turned off and a failed
            // result is emitted. Other error codes are ignored.
            if (errorCode == SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) {
                adapter.disable()
                resultsSubject.onNext(IndoorResult<BeaconsMeasured>(false, null, IndoorUnknownException()))
            }
        }
    }

    companion object {
        /**
         * Built once on first use and shared by every instance. Android passes a result that
         * matches any one filter in the list.
         */
        private val scanFilters: List<ScanFilter> by lazy {
            listOf(
                ScanFilter.Builder().setManufacturerData(76, ByteArray(0)).build(), ScanFilter.Builder()
                    .setServiceData(ParcelUuid.fromString("0000fe6a-0000-1000-8000-00805f9b34fb"), ByteArray(0)).build(),
                ScanFilter.Builder().setDeviceName("Kontakt").build(), ScanFilter.Builder()
                    .setServiceUuid(ParcelUuid.fromString("0000feaa-0000-1000-8000-00805f9b34fb"),
                        ParcelUuid.fromString("FFFFFFFF-FFFF-FFFF-FFFF-FFFFFFFFFFFF")).build())
        }
        /**
         * Low-latency mode gives the fastest reporting during each window, at a higher battery
         * cost.
         */
        private val scanSettings: ScanSettings by lazy {
            ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
        }

        private fun restartScan(scanner: BluetoothBeaconScanner) {
            // The LE scanner is fetched lazily. While the adapter cannot supply one, the tick does
            // nothing.
            if (scanner.scanner == null) scanner.scanner = scanner.adapter.getBluetoothLeScanner()
            if (scanner.scanner != null) {
                if (scanner.firstScan) scanner.firstScan = false
                else {
                    scanner.scanner!!.stopScan(scanner.scanCallback)
                    synchronized(scanner.beacons) {
                    // Empty windows emit nothing. The map is cleared inside the same lock, so
                    // readings from the next scan start fresh.
                    if (!scanner.beacons.isEmpty()) scanner.resultsSubject.onNext(
                        IndoorResult<BeaconsMeasured>(
                            BeaconsMeasured(scanner.beacons)
                        )
                    )
                    scanner.beacons.clear()
                    }
                }
                // Each scan reuses the same filters, settings and callback object.
                scanner.scanner!!.startScan(scanFilters, scanSettings, scanner.scanCallback)
            }
        }
    }
}
