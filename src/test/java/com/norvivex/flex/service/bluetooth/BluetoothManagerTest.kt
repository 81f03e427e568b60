package com.norvivex.flex.service.bluetooth

import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanResult
import android.content.Intent
import android.os.Looper
import androidx.preference.PreferenceManager
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.service.NorvivexService
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 129: with a BLE PTT button chosen in the settings (bt_device_uuid), the service scans for the
 * bonded button, joins it over GATT with the callback of its kind, and shows the Bluetooth
 * notification while the button is connected.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class BluetoothManagerTest {
    @get:Rule val started = StartedApp()

    @Test
    fun bondedPttButtonIsScannedJoinedAndShownWhileConnected() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val button = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(button).setName("PTT-Z")
        shadowOf(adapter).setBondedDevices(setOf(button))
        PreferenceManager.getDefaultSharedPreferences(started.app).edit().putString("bt_device_uuid", button.address).commit()
        val service = Robolectric.buildService(NorvivexService::class.java, Intent("tasstaclient.action.none")).create()

        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.single().onScanResult(1, ScanResult(button, null, -40, 0L))
        val gatt = shadowOf(button).bluetoothGatts.single()
        shadowOf(gatt).notifyConnection(button.address)
        shadowOf(Looper.getMainLooper()).idle()
        val notifications = shadowOf(started.app.getSystemService(NotificationManager::class.java)!!)
        assertEquals("PTT-Z", notifications.getNotification(BluetoothNotification.NOTIFICATION_ID)!!.extras.getCharSequence("android.text").toString())

        shadowOf(gatt).notifyDisconnection(button.address)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(notifications.getNotification(BluetoothNotification.NOTIFICATION_ID))
        service.destroy()
    }
}
