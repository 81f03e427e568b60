package com.norvivex.flex.service.bluetooth

import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanResult
import android.content.Intent
import android.os.Looper
import androidx.preference.PreferenceManager
import app.connection3.ConnectionInfo
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.service.NorvivexService
import com.norvivex.flex.service.bluetooth.ble.BleScannerDevice
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.UUID

/**
 * With a BLE PTT button chosen in the settings (bt_device_uuid), the service scans for the
 * bonded button, joins it over GATT with the callback of its kind, and shows the Bluetooth
 * notification while the button is connected.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class BluetoothManagerTest {
    @get:Rule val started = StartedApp()

    /** A new process has no Bluetooth manager or BLE scanner yet (those an earlier test made keep that test's adapter). */
    @Before fun noBluetoothManagerYet() {
        BluetoothManager.stop()
        BleScannerDevice::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
    }

    /** A bonded "PTT-Z" button, saved as the app's Bluetooth device, on an enabled adapter. */
    private fun pairedPttButton(adapter: BluetoothAdapter): BluetoothDevice {
        shadowOf(adapter).setEnabled(true)
        val button = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(button).setName("PTT-Z")
        shadowOf(adapter).setBondedDevices(setOf(button))
        PreferenceManager.getDefaultSharedPreferences(started.app).edit().putString("bt_device_uuid", button.address).commit()
        return button
    }

    @Test
    fun bondedPttButtonIsScannedJoinedAndShownWhileConnected() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val button = pairedPttButton(adapter)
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

    @Test
    fun pttButtonHeldWhenItsLinkDropsGivesTheFloorBack() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val button = pairedPttButton(adapter)
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.single().onScanResult(1, ScanResult(button, null, -40, 0L))
        val gatt = shadowOf(button).bluetoothGatts.single()
        shadowOf(gatt).notifyConnection(button.address)
        val ptt = started.container.pttManager

        // The button notifies its PTT bit set: pressed, and held.
        val pressed = BluetoothGattCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
            .apply { value = byteArrayOf(1) }
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, pressed)
        started.idleUntil { ptt.getState().grantedUser != null }
        assertEquals("alice", ptt.getState().grantedUser?.name)

        shadowOf(gatt).notifyDisconnection(button.address) // the link drops: STATE_DISCONNECTED
        started.idleUntil { ptt.getState().grantedUser == null }
        assertNull(ptt.getState().grantedUser)
    }
}
