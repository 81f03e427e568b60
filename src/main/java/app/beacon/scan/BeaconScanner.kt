/*
 * Defines the scanning contract and the rules that turn a list of signal readings into one result.
 * The Bluetooth and proximity scanners gather readings and hand them, expected strongest first, to
 * ResultProcessor.processResults, which ends the given subject with either one result plus
 * completion or one error. Callers read that subject through singleOrError with a timeout and map
 * failures through toScanFailure, so an empty or late subject surfaces as a ScanFailedException.
 */
package app.beacon.scan

import beacon.model.BestSignalScanResult
import com.norvivex.flex.features.beacon_placement.domain.model.ScanFailedException
import download.EventBus
import io.reactivex.Observable
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeoutException

/**
 * Common interface for beacon scanning operations
 */
interface BeaconScanner {
    /**
     * Scans for beacons and returns a single best matching beacon
     * @return Observable that emits a single BestSignalScanResult
     */
    fun scan(): Observable<BestSignalScanResult>

    /**
     * Maps a scan error to the matching ScanFailedException
     */
    fun toScanFailure(exception: Throwable): ScanFailedException {
        // In the shown callers, TimeoutException comes from the timeout operator and
        // NoSuchElementException from singleOrError when the subject completes without an item;
        // both become ScanningTooFast, existing ScanFailedExceptions pass through unchanged and
        // anything else is wrapped in Unknown.
        return when (exception) {
            is ScanFailedException -> exception
            is TimeoutException -> ScanFailedException.ScanningTooFast
            is NoSuchElementException -> ScanFailedException.ScanningTooFast
            else -> ScanFailedException.Unknown(exception)
        }
    }

    companion object {
        const val DEFAULT = 0
    }

    /**
     * Object containing the common scan result processing logic
     */
    object ResultProcessor {
        /**
         * Processes scan results and emits either a success result or error
         *
         * @param subject The subject to emit the result to
         * @param scanResults The list of beacon devices found during scanning, wrapped with signal strength
         * @param threshold Minimum RSSI threshold
         * @param minSignalDifference Minimum signal strength difference between beacons
         */
        fun processResults(
            subject: Subject<BestSignalScanResult>,
            scanResults: List<ScanResultWrapper>,
            threshold: Int,
            minSignalDifference: Int,
        ) {
            EventBus.logDebug { "processScanResults: threshold=$threshold, minSignalDifference=$minSignalDifference, results=${scanResults.joinToString(transform = ScanResultFormatter)}" }

            // Every branch below terminates the subject exactly once, either onError or onNext
            // followed by onComplete, which is what the callers' singleOrError needs, so each
            // branch returns right after.
            if (scanResults.isEmpty()) {
                EventBus.logDebug(EmptyResultsLog)
                subject.onError(ScanFailedException.NoBeaconsFound)
                return
            }

            // A lone reading only has to reach the threshold, and equality passes: with threshold
            // -70 a reading of -70 succeeds and -71 fails.
            if (scanResults.size == 1) {
                val firstBeacon = scanResults[0]
                if (firstBeacon.signalStrengthDb < threshold) {
                    EventBus.logDebug { "processScanResults: fail: signal strength=${firstBeacon.signalStrengthDb} is below threshold=$threshold" }
                    subject.onError(
                        ScanFailedException.SignalStrengthTooLow(
                            firstBeacon.signalStrengthDb,
                            threshold
                        )
                    )
                    return
                }
                EventBus.logDebug { "processScanResults: success single beacon found: result=$firstBeacon" }
                subject.onNext(firstBeacon.bestSignalScanResult)
                subject.onComplete()
                return
            }

            // Index 0 is taken as the strongest reading, so the list must already be sorted
            // descending; only that reading is checked against the threshold.
            val maxRssiDevice = scanResults[0]
            if (maxRssiDevice.signalStrengthDb < threshold) {
                EventBus.logDebug { "processScanResults: fail: signal strength=${maxRssiDevice.signalStrengthDb} is below threshold=$threshold" }
                subject.onError(
                    ScanFailedException.SignalStrengthTooLow(
                        maxRssiDevice.signalStrengthDb,
                        threshold
                    )
                )
                return
            }

            val nextMaxRssiDevice = scanResults[1]
            // Example: threshold -70, minSignalDifference 10, readings -60 and -65 give a spread
            // of 5 and fail with SignalDifferenceTooLow(5, 10), while -60 and -75 give 15 and the
            // -60 beacon wins; readings after index 1 are never examined.
            val signalStrengthDbSpread = maxRssiDevice.signalStrengthDb - nextMaxRssiDevice.signalStrengthDb

            if (signalStrengthDbSpread < minSignalDifference) {
                EventBus.logDebug { "processScanResults: fail: signalStrengthDbSpread=$signalStrengthDbSpread is below minSignalDifference=$minSignalDifference, maxRssi=${maxRssiDevice.signalStrengthDb}, nextRssi=${nextMaxRssiDevice.signalStrengthDb}" }
                subject.onError(
                    ScanFailedException.SignalDifferenceTooLow(
                        signalStrengthDbSpread,
                        minSignalDifference
                    )
                )
                return
            }

            EventBus.logDebug { "processScanResults: success multiple beacons found: result=$maxRssiDevice, signalStrengthDbSpread=$signalStrengthDbSpread, maxRssi=${maxRssiDevice.signalStrengthDb}, nextRssi=${nextMaxRssiDevice.signalStrengthDb}" }
            subject.onNext(maxRssiDevice.bestSignalScanResult)
            subject.onComplete()
        }

        /**
         * Stateless message supplier for the empty-list case, handed to logDebug instead of an
         * inline lambda.
         */
        private object EmptyResultsLog : () -> Any {
            override fun invoke() = "processScanResults: fail: scan results are null or empty"
        }
    }
}
