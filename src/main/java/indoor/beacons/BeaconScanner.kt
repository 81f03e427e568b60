/*
 * Runs one or two beacon scanners, chosen by the mode and filter set in configure, and exposes
 * their results as a stream. The call order is configure, then setScanning, which calls
 * initScanners and then startScanners; stopScanners tears them down. Each scanner's results go to
 * a callback that gets this instance. Consumers read from beaconsSubject through observeBeacons,
 * which folds each time window into one result. Two concurrent maps hold BLE and classic entries
 * with expiry times, and the collect methods prune them.
 */
package indoor.beacons

import io.reactivex.subjects.PublishSubject

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Context
import app.beacon3.BeaconResponseMapper
import app.call.flow.SwitchingCallback
import app.dispatch.BluetoothBeaconScanner
import app.dispatch.KontaktBeaconScanner
import app.dispatch.WifiBeaconScanner
import app.dispatch8.TaggedCallback
import com.norvivex.flex.AppLog
import com.norvivex.flex.features.indoor.common_entities.dto.BeaconsMeasured
import io.reactivex.subjects.Subject
import indoor.model.IndoorResult
import indoor.model.IndoorUnknownException
import indoor.model.TempScanResult
import io.reactivex.Observable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class BeaconScanner(
    private val context: Context,
    private var windowSeconds: Long
) : BeaconSource {
    /**
     * Guards setScanning and stopScanners, both synchronized, so scanners start only once until
     * stopScanners clears it.
     */
    private var running = false

    /**
     * In MIXED mode this is the Wi-Fi scanner and secondScanner is the Bluetooth one; in BT and
     * WIFI modes only this one is set.
     */
    private var firstScanner: app.dispatch.BeaconScanner? = null
    private var secondScanner: app.dispatch.BeaconScanner? = null
    private val defaultDelayMillis: Long = 5000
    private var scanMode = AppLog.LocationSource.MIXED
    private var filterType = AppLog.BeaconFilter.ALL

    /**
     * Exposed as a plain field so module code outside this class can push results; setScanning
     * also emits into it.
     */
    @JvmField internal var beaconsSubject = PublishSubject.create<IndoorResult<BeaconsMeasured>>()
    /**
     * Entries are keyed by string and carry expiresAt, which collectBleBeacons uses to drop stale
     * ones.
     */
    @JvmField internal val bleBeacons = ConcurrentHashMap<String, TempScanResult>()
    private val classicBeacons = ConcurrentHashMap<String, TempScanResult>()
    private var bleCreatedMillis = System.currentTimeMillis()
    private var classicCreatedMillis = System.currentTimeMillis()
    private var lastResetMillis = System.currentTimeMillis()

    /**
     * Clears both beacon maps and records when that happened.
     */
    override fun reset() {
        bleBeacons.clear()
        classicBeacons.clear()
        lastResetMillis = System.currentTimeMillis()
    }

    /**
     * windowSeconds is read when this is called, so a later setScanning does not change an
     * Observable already built. RxJava's time buffer emits a list every window even when nothing
     * arrived, so the mapper also gets empty lists.
     */
    override fun observeBeacons(): Observable<IndoorResult<BeaconsMeasured>> {
        return beaconsSubject
            .buffer(windowSeconds, TimeUnit.SECONDS)
            .map(BeaconResponseMapper.measuredResults as io.reactivex.functions.Function<List<IndoorResult<BeaconsMeasured>>, IndoorResult<BeaconsMeasured>>)
    }


    /***
     * Filter beacons by expiration time
     */
    fun collectBleBeacons(): IndoorResult<BeaconsMeasured> {
        // Keeps only entries whose expiry is still in the future; with the strict comparison, an
        // entry expiring at exactly the current millisecond is dropped.
        val newBeaconList = LinkedHashMap<String, TempScanResult>().also {
            for ((key, value) in bleBeacons) {
                if (value.expiresAt > System.currentTimeMillis()) {
                    it[key] = value
                }
            }
        }
        // Writes the survivors back so expired entries do not come back on the next collect.
        bleBeacons.clear()
        bleBeacons.putAll(newBeaconList)
        // Each key maps to the value held inside its TempScanResult.
        return IndoorResult(
            BeaconsMeasured(
                newBeaconList
                    .mapValuesTo(HashMap()) { it.value.value }
            )
        )
    }

    /**
     * Same pruning as collectBleBeacons, applied to the classic map.
     */
    fun collectClassicBeacons(): IndoorResult<BeaconsMeasured> {
        val newBeaconList = LinkedHashMap<String, TempScanResult>().also {
            for ((key, value) in classicBeacons) {
                if (value.expiresAt > System.currentTimeMillis()) {
                    it[key] = value
                }
            }
        }
        classicBeacons.clear()
        classicBeacons.putAll(newBeaconList)
        return IndoorResult(
            BeaconsMeasured(
                newBeaconList
                    .mapValuesTo(HashMap()) { it.value.value }
            )
        )
    }

    fun enableBluetooth() {
        // getDefaultAdapter can return null on devices without Bluetooth, and then nothing
        // happens. Only the OFF state triggers enable, so an adapter that is turning on is left
        // alone.
        BluetoothAdapter.getDefaultAdapter()?.run {
            if (state == BluetoothAdapter.STATE_OFF) enable()
        }
    }

    /**
     * The when covers both filter values: ALL gives the generic Bluetooth scanner, IBEACON the one
     * that needs the context.
     */
    fun createScanner(): app.dispatch.BeaconScanner? {
        return when (filterType) {
            AppLog.BeaconFilter.ALL -> BluetoothBeaconScanner()
            AppLog.BeaconFilter.IBEACON -> KontaktBeaconScanner(context)
        }
    }

    /**
     * Must run before setScanning, since initScanners reads scanMode and filterType only at start.
     * useBluetooth set to true overrides source with BT.
     */
    fun configure(
        source: AppLog.LocationSource, filter: AppLog.BeaconFilter,
        useBluetooth: Boolean
    ) {
        filterType = filter
        scanMode = if (useBluetooth) AppLog.LocationSource.BT else source
    }

    @Synchronized
    fun setScanning(seconds: Long, active: Boolean) {
        // An inactive request only emits an error result; it neither stops the scanners nor clears
        // running.
        if (!active) {
            beaconsSubject.onNext(IndoorResult(false, error = IndoorUnknownException()))
            return
        }
        // A repeat start while running is ignored, along with its seconds value.
        if (running) return
        running = true
        // Stored before initScanners so start receives the new window.
        windowSeconds = seconds
        initScanners()
    }

    fun initScanners() {
        when (scanMode) {
            // Bluetooth is enabled before the Bluetooth scanner is created and started.
            AppLog.LocationSource.MIXED -> {
                firstScanner = WifiBeaconScanner()
                enableBluetooth()
                secondScanner = createScanner()
                startScanners()
            }
            AppLog.LocationSource.BT -> {
                enableBluetooth()
                firstScanner = createScanner()
                startScanners()
            }
            AppLog.LocationSource.WIFI -> {
                firstScanner = WifiBeaconScanner()
                startScanners()
            }
        }
    }

    @SuppressLint("CheckResult")
    fun startScanners() {
        // Each subscription is made before start, so results emitted once start runs already have
        // a subscriber; the returned Disposable is discarded, hence the lint suppression.
        firstScanner?.apply {
            results.subscribe(SwitchingCallback(this@BeaconScanner, 3))
            start(context, windowSeconds)
        }
        secondScanner?.apply {
            results.subscribe(TaggedCallback(this@BeaconScanner, 5))
            start(context, windowSeconds)
        }
    }

    @Synchronized
    fun stopScanners() {
        // Does nothing when not running; nulls both scanners so the next initScanners builds fresh
        // ones.
        if (!running) return
        running = false
        firstScanner
            ?.stop()
        firstScanner = null
        secondScanner
            ?.stop()
        secondScanner = null
    }
}
