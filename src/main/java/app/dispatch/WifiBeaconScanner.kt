/*
 * Collects WiFi access points as beacons. start registers a broadcast receiver for scan-result
 * intents and arms an interval timer whose subscription is kept in a composite disposable. stop
 * unregisters the receiver, clears that composite and drops the context. Each scan-results
 * broadcast becomes one BeaconsMeasured result keyed by upper-cased BSSID and is pushed to the
 * results subject.
 */
package app.dispatch

import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.util.Log
import com.norvivex.connectiongateway.retrofit.indoor.dto.BeaconMeasureValue
import com.norvivex.flex.features.indoor.common_entities.dto.BeaconsMeasured
import logging.Logger2
import app.dispatch8.TaggedCallback
import app.call.flow.SwitchingCallback
import app.emergency5.RxDispatcher
import app.crash.BackgroundTask
import indoor.model.IndoorResult
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import util.Disposables
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class WifiBeaconScanner : BeaconScanner {
    private var context: Context? = null
    private var wifiManager: WifiManager? = null
    private val scanReceiver: BroadcastReceiver = ScanResultsReceiver()
    private val resultsSubject: io.reactivex.subjects.PublishSubject<IndoorResult<BeaconsMeasured>> = io.reactivex.subjects.PublishSubject.create<IndoorResult<BeaconsMeasured>>()
    private var scanning: AtomicBoolean = AtomicBoolean(false)
    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun start(context: Context, intervalSeconds: Long) {
        this.context = context
        wifiManager =
            context.getApplicationContext().getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Only broadcasters holding ACCESS_WIFI_STATE can deliver to this receiver. With a null
        // handler, onReceive runs on the main thread.
        if (this.context != null) this.context!!.registerReceiver(
            scanReceiver,
            IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION),
            Manifest.permission.ACCESS_WIFI_STATE,
            null
        )
        scanning.set(true)
        // The timer's first tick comes after intervalSeconds and runs on the io scheduler. Its
        // disposable joins the composite so stop can cancel it.
        Disposables.add(disposables,
            Observable.interval(intervalSeconds, TimeUnit.SECONDS).takeWhile(TaggedCallback(this, 6))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(SwitchingCallback(this, 4),
                    RxDispatcher.errorLoggerFifteen))
    }

    override fun stop() {
        try {
            // Unregistering throws if the receiver is not registered. The exception is only
            // logged, and the cleanup below still runs.
            if (context != null) context!!.unregisterReceiver(scanReceiver)
        } catch (e: Exception) {
            // Reported to Crashlytics only when crash reporting is enabled.
            if (Logger2.crashReportingEnabled) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            val logWriter = Logger2.logWriter
            val printWriter = logWriter.writer
            if (printWriter != null) {
                // The stack trace is appended with a millisecond timestamp. The log file is then
                // closed, rotated and handed to a background thread, and its byte counter is
                // reset.
                printWriter.println(SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date()) + " "
                        + Log.getStackTraceString(e))
                logWriter.close()
                logWriter.rotate()
                val writerThread = Thread(BackgroundTask(logWriter, e, 0))
                logWriter.rotateThread = writerThread
                writerThread.start()
                logWriter.bytesWritten = 0L
            }
            e.printStackTrace()
        }
        // clear, unlike dispose, leaves the composite usable, so a later start can add a new
        // timer.
        disposables.clear()
        scanning.set(false)
        context = null
    }

    override val results: Observable<IndoorResult<BeaconsMeasured>>
        get() = resultsSubject

    private inner class ScanResultsReceiver : BroadcastReceiver() {
        public override fun onReceive(context: Context, intent: Intent) {
            // Other actions and a missing WifiManager are ignored.
            if (intent.getAction() != null && intent.getAction() == WifiManager.SCAN_RESULTS_AVAILABLE_ACTION) if (wifiManager != null) {
                val results = wifiManager!!.getScanResults()
                if (results != null) {
                    val beaconsMap: MutableMap<String, BeaconMeasureValue> = HashMap<String, BeaconMeasureValue>()
                    for (result in results) {
                        // Keying by the upper-cased BSSID merges entries that differ only in
                        // letter case, and the last one wins.
                        beaconsMap[result.BSSID.uppercase(Locale.getDefault())] = BeaconMeasureValue(
                            result.BSSID.uppercase(Locale.getDefault()),
                            result.level.toDouble(), BeaconScanner.ScanSource.WIFI.code.toString())
                    }
                    // A scan with no access points still emits a result, with an empty map.
                    this@WifiBeaconScanner.resultsSubject.onNext(IndoorResult<BeaconsMeasured>(BeaconsMeasured(beaconsMap)))
                }
            }
        }
    }
}
