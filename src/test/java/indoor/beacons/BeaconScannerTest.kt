package indoor.beacons

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Looper
import com.norvivex.flex.AppLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 75: the indoor scanner as IndoorFeature.startScanning drives it (configure, reset,
 * setScanning): Wi-Fi scan results come out as one measured batch; scanning while not indoors
 * gives an error result instead.
 */
@RunWith(RobolectricTestRunner::class)
class BeaconScannerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun wifiScanResultsComeOutAsMeasuredBeacons() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE)
        val scanner = BeaconScanner(app, 1)
        scanner.configure(AppLog.LocationSource.WIFI, AppLog.BeaconFilter.ALL, false)
        val batches = scanner.observeBeacons().test()
        scanner.reset()
        scanner.setScanning(1, true)
        // The scanner hands on what it collected once 5 s (its clock) have passed since the reset.
        Thread.sleep(5_000)
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        shadowOf(wifi).setScanResults(listOf(ScanResult().apply { BSSID = "aa:bb:cc:dd:ee:01"; level = -61 }))
        app.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        shadowOf(Looper.getMainLooper()).idle()

        // A window with no reading comes out as a failure; the next one holds the scan.
        var waits = 0
        while (batches.values().none { it.isSuccess } && waits++ < 250) Thread.sleep(20)
        val beacon = batches.values().first { it.isSuccess }.value!!.beacons.getValue("AA:BB:CC:DD:EE:01")
        assertEquals(-61.0, beacon.signalLevel!!, 0.0)
        assertEquals("0", beacon.beaconType)
        scanner.stopScanners()
    }

    @Test
    fun scanningOutsideGivesAnErrorResult() {
        val scanner = BeaconScanner(app, 1)
        val results = scanner.observeBeacons().test()
        scanner.setScanning(1, false)
        results.awaitCount(1)
        assertTrue(results.values().single().isFailure)
    }
}
