/*
 * Scans through a proximity SDK manager, collecting reported beacons in fixed time windows and
 * judging each window with ResultProcessor. scan() returns a stream over a fresh result subject at
 * once. The block passed to ColorParser.runInBackground replaces any earlier buffering pipeline,
 * attaches ResultSubscriber as listener, configures the manager and connects it. The first
 * processed window settles the result, and the returned stream times out after
 * config.timeoutMillis.
 */
package app.beacon.scan

import io.reactivex.subjects.PublishSubject

import android.content.Context
import app.beacon3.ResponseMapper
import rxhelpers.ErrorHandlers
import io.reactivex.functions.Function
import app.menu.ColorParser
import beacon.model.BestSignalScanResult
import beacon.presenter.AccountSettings
import beacon.scan.ScanPeriod
import io.reactivex.disposables.Disposable
import download.EventBus
import profiles.ScannedProfile
import proximity.DefaultProximityManager
import proximity.ProximityManager
import io.reactivex.Observable
import io.reactivex.Single
import sdk.ProximitySdk
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit

/**
 * Implementation of beacon scanner using ProximityManager
 */
class ProximityBeaconScanner(
    appContext: Context,
    private val settings: AccountSettings,
    private val config: ScanConfig
) : BeaconScanner {

    /**
     * Holds the current buffering pipeline so the next scan() can dispose it before starting
     * another.
     */
    private var subscription: Disposable? = null
    val proximityManager: ProximityManager by EventBus.createLazy(ProximityManagerFactory(appContext))

    override fun scan(): Observable<BestSignalScanResult> {
        val resultSubject = PublishSubject.create<BestSignalScanResult>()
        ColorParser.runInBackground {
            subscription?.dispose()

            val bufferSize = config.bufferMillis
            val proximityManagerInstance = proximityManager

            val subject = PublishSubject.create<ScanResultWrapper>()
            // Every window, even an empty one, reaches processResults; with 3000 ms windows and a
            // 5000 ms timeout the first window settles the result about three seconds in, an empty
            // window as NoBeaconsFound.
            subscription = subject
                .buffer(bufferSize, TimeUnit.MILLISECONDS)
                .map(ResponseMapper.flatten as Function<List<ScanResultWrapper>, List<ScanResultWrapper>>)
                .doOnNext { scanResults ->
                    BeaconScanner.ResultProcessor.processResults(
                        resultSubject,
                        scanResults,
                        settings.fixedBeaconThreshold,
                        settings.fixedBeaconMinSignalDifference
                    )
                }
                .onErrorResumeNext(ErrorHandlers.EMPTY_OBSERVABLE)
                .subscribe()

            // The listener is set before connect so readings from the start of scanning reach the
            // subject.
            proximityManagerInstance.setScanListener(ResultSubscriber(subject))

            proximityManager.configuration().apply {
                scanMode = 3
                setScanPeriod(ScanPeriod.DEFAULT)
            }

            proximityManager
                .connect(beacon.scan.ScanStatusCallback(this@ProximityBeaconScanner))
        }

        config.validate()
        // The subscriber gets exactly one value or one error mapped by toScanFailure, and
        // FinishScanLog is logged after either.
        return resultSubject
            .singleOrError()
            .timeout(config.timeoutMillis, TimeUnit.MILLISECONDS)
            .onErrorResumeNext { error ->
                Single.error(toScanFailure(error))
            }
            .doAfterTerminate {
                EventBus.logDebug(FinishScanLog)
            }
            .toObservable()
    }

    companion object {

        fun emitBeacons(subject: Subject<ScanResultWrapper>, metadata: List<ScannedProfile>) {
            metadata.forEach {
                // Example: scope S, primary 1 and secondary 2 give shortId 1-2 and beaconId S-1-2;
                // shortId also stands in for a missing name.
                val shortId = "${it.getPrimaryId()}-${it.getSecondaryId()}"
                val beaconId = shortId.let { id -> "${it.getScopeId()}-$id" }
                val sensorName = it.getName() ?: shortId
                val signalStrength = it.getRssi()
                // A zero or null network id comes out as 0; any other value is kept.
                val networkId = it.getNetworkId().takeIf { value -> value != 0 } ?: 0

                subject.onNext(
                    ScanResultWrapper(
                        signalStrength,
                        BestSignalScanResult(
                            beaconId,
                            sensorName,
                            shortId,
                            networkId
                        )
                    )
                )
            }
        }
    }

    private class ProximityManagerFactory(private val context: Context) : () -> ProximityManager {

        /**
         * The SDK instance is replaced under a lock on the SDK class before the manager is built.
         */
        override fun invoke(): ProximityManager {
            // Sets up the SDK instance before the manager is created
            synchronized(ProximitySdk::class.java) {
                ProximitySdk.instance = ProximitySdk()
            }
            return DefaultProximityManager(context)
        }
    }
}
