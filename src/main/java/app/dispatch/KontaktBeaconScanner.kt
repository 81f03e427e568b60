/*
 * Scans beacons through the proximity SDK and publishes them in time-boxed batches. start routes
 * listener callbacks, through BeaconResultsObserver, into a local subject. That subject is
 * buffered over the scan timeout, filtered, mapped through ResponseMapper.beaconMeasures and
 * passed to a ForwardingObserver built on the public subject. start then sets the scan mode, scan
 * period, inactivity check and filters, and begins scanning once the SDK service reports ready.
 * stop tears down the buffer subscription and the SDK connection.
 */
package app.dispatch

import android.content.Context
import com.norvivex.connectiongateway.retrofit.indoor.dto.BeaconMeasureValue
import com.norvivex.flex.features.indoor.common_entities.dto.BeaconsMeasured
import app.listing.CallbackDispatcher
import app.listing.ForwardingObserver
import app.emergency5.ActionDispatcher
import app.map3.ResponseMapper
import androidx.core.util.Preconditions
import logging.logDebug
import logging.logWarning
import indoor.model.IndoorResult
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import beacon.scan.ScanPeriod
import java.lang.reflect.Constructor
import java.util.Arrays
import java.util.concurrent.TimeUnit
import beacon.scan.InactivityPolicy
import beacon.scan.KontaktScanFilter
import beacon.scan.ScanConfig
import proximity.DefaultProximityManager
import proximity.OnServiceReadyListener
import proximity.ProximityManager
import profiles.ScannedProfile
import sdk.ProximitySdk

class KontaktBeaconScanner(appContext: Context) : BeaconScanner {
    /**
     * Created on first use. ProximitySdk.instance is replaced by a new object under a class-level
     * lock before the manager is built.
     */
    private val proximityManager: ProximityManager by lazy {
        synchronized(ProximitySdk::class.java) {
            ProximitySdk.instance = ProximitySdk()
        }
        DefaultProximityManager(appContext)
    }

    private val resultsSubject: io.reactivex.subjects.PublishSubject<IndoorResult<BeaconsMeasured>> = io.reactivex.subjects.PublishSubject.create<IndoorResult<BeaconsMeasured>>()

    private var scanSubscription: Disposable? = null

    override fun start(context: Context, intervalSeconds: Long) {
        // The interval in seconds becomes the buffer and scan length in milliseconds, raised to at
        // least 3000: 2 s gives 3000, and 10 s gives 10000.
        var timeout = TimeUnit.SECONDS.toMillis(intervalSeconds)
        if (timeout < 3000) {
            timeout = 3000
        }
        val manager = proximityManager
        val measures = io.reactivex.subjects.PublishSubject.create<BeaconMeasureValue>()
        // A repeated start disposes the previous batch pipeline, so only one buffer feeds the
        // results subject.
        if (scanSubscription != null) scanSubscription!!.dispose()
        scanSubscription = measures.buffer(timeout, TimeUnit.MILLISECONDS).filter(ActionDispatcher.NON_EMPTY_LIST_FILTER_13)
            .map(ResponseMapper.beaconMeasures)
            .subscribe(ForwardingObserver(resultsSubject, 1), CallbackDispatcher.crashLoggerThird)
        // Replaces any earlier listener and points the SDK at the new measure subject.
        manager.setScanListener(BeaconResultsObserver(measures))
        val config = proximityManager.configuration()
        config.scanMode = 3
        // The active period uses the same timeout as the buffer window.
        config.setScanPeriod(getScanPeriodWithInterval(timeout))
        val activityCheck = InactivityPolicy.DISABLED
        Preconditions.checkNotNull(activityCheck, "Beacon activity check is null.")
        config.inactivityCheck = activityCheck
        val filters = KontaktScanFilter.PRESETS
        // Existing filters are cleared before the presets are added, so repeated starts do not
        // pile up duplicates.
        config.filters.clear()
        config.filters.addAll(filters)
        // Scanning begins only from the ready callback, after the service connection is made.
        proximityManager.connect(object : OnServiceReadyListener { override fun onServiceReady() = proximityManager.startScanning() })
    }

    override fun stop() {
        logDebug { "stopScan" }
        // Teardown runs only while a live batch subscription exists. Calling stop twice, or before
        // start, leaves the SDK alone.
        if (scanSubscription != null && !scanSubscription!!.isDisposed) {
            scanSubscription!!.dispose()
            proximityManager.stopScanning()
            proximityManager.setScanListener(null)
            proximityManager.disconnect()
        }
    }

    override val results: Observable<IndoorResult<BeaconsMeasured>>
        get() = resultsSubject

    /**
     * Creates a scan period without idle time through the private (long, long) constructor;
     * if that fails, uses the shortest passive period that passes the checks.
     */
    private fun getScanPeriodWithInterval(interval: Long): ScanPeriod {
        val scanPeriod = try {
            val constructors = ScanPeriod::class.java.declaredConstructors
            // Long::class.java is the primitive long type, so this matches only a constructor
            // taking two primitive longs.
            val constructor = constructors.firstOrNull {
                Arrays.equals(it.parameterTypes, arrayOf(Long::class.java, Long::class.java))
            }?.apply { isAccessible = true }
            (constructor as Constructor<ScanPeriod>).newInstance(interval, 0L)
        } catch (exc: Exception) {
            logWarning { "failed to get zero idle time scan period: " + exc.message }
            val minPassive = ScanPeriod.MIN_PASSIVE_MILLIS
            // One millisecond above the passive minimum: a minimum of 1000 would give 1001.
            val passivePeriod = 1 + minPassive
            val minActive = ScanPeriod.MIN_ACTIVE_MILLIS
            // Throws for an interval below the active minimum. This exception is not caught here,
            // so it propagates out of start.
            Preconditions.checkArgument(interval >= minActive, "Active Scan Period must be greater than $minActive")
            Preconditions.checkArgument(passivePeriod >= minPassive, "Passive Scan Period must be greater than $minPassive")
            ScanPeriod(interval, passivePeriod)
        }
        logDebug { "getScanPeriodWithInterval: interval=${scanPeriod.activeMillis}, idle=${scanPeriod.passiveMillis}" }
        return scanPeriod
    }

    companion object {
        /**
         * Builds the id as scope-primary-secondary; for example, ids A, 5 and 7 give A-5-7. A TX
         * power of 0 maps to null, and each measure is pushed separately.
         */
        fun emitBeacons(results: io.reactivex.subjects.PublishSubject<BeaconMeasureValue>, beacons: List<ScannedProfile>) {
            for (beacon in beacons) {
                val txPower = beacon.getTxPower()
                val measure =  BeaconMeasureValue(
                    beacon.getScopeId() + "-" + beacon.getPrimaryId() + "-" + beacon.getSecondaryId(), beacon.getRssi().toDouble(),
                    BeaconScanner.ScanSource.BLUETOOTH.code.toString(),
                    if (txPower == 0) null else txPower)
                results.onNext(measure)
            }
        }
    }
}
