/*
 * Runs one Android BLE scan and turns its first batch of results into a single best-beacon result.
 * scan() starts the platform scanner at once with a batching report delay. ScanResultCallback
 * converts the first batch into readings sorted strongest first, passes them to ResultProcessor
 * and ignores later batches. The returned stream waits on the callback's subject, times out after
 * five seconds, stops the platform scan however it ends, and maps errors through toScanFailure.
 */
package app.beacon.scan

import io.reactivex.subjects.PublishSubject

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.Build
import beacon.model.BestSignalScanResult
import beacon.presenter.AccountSettings
import com.norvivex.flex.features.beacon_placement.domain.model.ScanFailedException
import download.EventBus
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit

class BluetoothBeaconScanner(private val settings: AccountSettings) : BeaconScanner {

    companion object {
        private const val SCAN_REPORT_DELAY_MS = 3000L
        private const val SCAN_TIMEOUT_MS = 5000L

        /**
         * A non-zero report delay makes the platform deliver results in batches through
         * onBatchScanResults, about every three seconds, which is inside the five-second timeout.
         */
        private val scanSettings by EventBus.createLazy {
            ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(SCAN_REPORT_DELAY_MS)
                .build()
        }
    }

    @SuppressLint("MissingPermission")
    override fun scan(): Observable<BestSignalScanResult> {
        // BLE scanning is only supported above API level 21
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            return Observable.error(ScanFailedException.NotSupported)
        }

        return try {
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            // A missing adapter or LE scanner fails with a plain Exception that is returned
            // directly, without going through toScanFailure.
            val scanner = bluetoothAdapter?.bluetoothLeScanner ?: return Observable.error(
                Exception("Scan failed: system bluetooth scanner is null")
            )

            val resultSubject = PublishSubject.create<BestSignalScanResult>()
            val scanCallback = ScanResultCallback(
                resultSubject = resultSubject,
                threshold = settings.fixedBeaconThreshold,
                minSignalDifference = settings.fixedBeaconMinSignalDifference
            )

            // Scanning starts here, when scan() is called, not when the returned stream is
            // subscribed.
            scanner.startScan(null, scanSettings, scanCallback)

            // Setup timeout
            val timeoutObservable = resultSubject.singleOrError()
                .timeout(SCAN_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .doFinally {
                    // Runs on success, error, timeout or disposal, so the platform scan is stopped
                    // on every outcome.
                    scanner.stopScan(scanCallback)
                }.onErrorResumeNext { error ->
                    Single.error(toScanFailure(error))
                }

            timeoutObservable.toObservable()
        } catch (e: Exception) {
            Observable.error(
                Exception("Scan failed with error: ${e.message}")
            )
        }
    }

    class ScanResultCallback(
        private val resultSubject: Subject<BestSignalScanResult>,
        private val threshold: Int,
        private val minSignalDifference: Int
    ) : ScanCallback() {

        /**
         * The subject can take only one result, so only the first batch is processed and later
         * ones return at once.
         */
        private var scanCompleted = false

        override fun onBatchScanResults(results: MutableList<ScanResult>?) {
            if (scanCompleted) return
            scanCompleted = true

            BluetoothAdapter.getDefaultAdapter()?.bluetoothLeScanner?.stopScan(this)

            // Because the set compares by signal strength alone, two beacons both at -60 collapse
            // into one entry, so the single-beacon path runs instead of the spread check.
            BeaconScanner.ResultProcessor.processResults(
                subject = resultSubject,
                // Strongest signal first; equal signal strengths keep a single entry
                scanResults = results.orEmpty().map {
                    // Only the device address is filled in; the other fields of the result are
                    // empty or zero.
                    ScanResultWrapper(
                        signalStrengthDb = it.rssi,
                        bestSignalScanResult = BestSignalScanResult(
                            it.device.address,
                            "",
                            "",
                            0
                        )
                    )
                }.toSortedSet().toList(),
                threshold = threshold,
                minSignalDifference = minSignalDifference
            )
        }

        override fun onScanFailed(errorCode: Int) {
            EventBus.logDebug { "onScanFailed: failed: errorCode=$errorCode" }
            // After toScanFailure this plain Exception becomes ScanFailedException.Unknown, with
            // the code only in its message.
            resultSubject.onError(
                Exception("Scan failed with error code: $errorCode")
            )
        }
    }
}
