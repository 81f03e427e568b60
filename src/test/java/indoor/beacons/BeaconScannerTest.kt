package indoor.beacons

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanResult as LeScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Looper
import com.norvivex.connectiongateway.retrofit.indoor.dto.BeaconMeasureValue
import com.norvivex.flex.AppLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The indoor scanner as IndoorFeature.startScanning drives it (configure, reset,
 * setScanning): Wi-Fi and Bluetooth scan results come out as measured beacons; scanning while
 * not indoors gives an error result instead.
 */
@RunWith(RobolectricTestRunner::class)
class BeaconScannerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun wifiAndBluetoothScanResultsComeOutAsMeasuredBeacons() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val scanner = BeaconScanner(app, 1)
        scanner.configure(AppLog.LocationSource.MIXED, AppLog.BeaconFilter.ALL, false)
        val batches = scanner.observeBeacons().test()
        scanner.reset()
        scanner.setScanning(1, true)
        // The scanner hands on what it collected once 5 s (its clock) have passed since the reset.
        Thread.sleep(5_000)
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        shadowOf(wifi).setScanResults(listOf(ScanResult().apply { BSSID = "aa:bb:cc:dd:ee:01"; level = -61 }))
        app.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        val callbacks = shadowOf(adapter.bluetoothLeScanner).scanCallbacks
        callbacks.forEach {
            it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, LeScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"), null, -70, 0))
        }

        // Windows with no reading come out as failures; Bluetooth readings are handed on at the next tick.
        val measured = mutableMapOf<String, BeaconMeasureValue>()
        var waits = 0
        while (measured.size < 2 && waits++ < 150) {
            Thread.sleep(20)
            for (i in 0 until batches.valueCount()) batches.values()[i].value?.let { measured.putAll(it.beacons) }
        }
        assertEquals(-61.0, measured.getValue("AA:BB:CC:DD:EE:01").signalLevel!!, 0.0)
        assertEquals("0", measured.getValue("AA:BB:CC:DD:EE:01").beaconType)
        assertEquals(-70.0, measured.getValue("00:11:22:33:44:55").signalLevel!!, 0.0)
        assertEquals("1", measured.getValue("00:11:22:33:44:55").beaconType)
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
