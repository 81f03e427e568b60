/*
 * Maps button notifications from the named BLE headsets to push-to-talk state. When the device
 * connects, the callback starts service discovery and tells the listener. When discovery finishes,
 * notifications are enabled on the button characteristic by setting it locally and writing the
 * enable value to each of its descriptors. Each later notification sets pressed or released from
 * its lowest bit. When the device disconnects, PTT is released first so that no transmit state
 * stays active.
 */
package com.norvivex.flex.service.bluetooth.ble

import logging.Logger2

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile

import com.norvivex.flex.service.bluetooth.IBTDeviceConnectionListener

import app.connect.AppComponentHolder

import java.util.UUID

import app.controller.PlaybackController

class PeltorButtonCallback(
        private val deviceName: String,
        private val deviceConnectionCallback: IBTDeviceConnectionListener
) : BluetoothGattCallback() {

    /**
     * Fetched from AppComponentHolder when the instance is built; if it is null, button and
     * disconnect events change no PTT state.
     */
    private val pttManager: PlaybackController? =
            AppComponentHolder.getComponent(PlaybackController::class.java)

    init {
        Logger2.log(TAG, "Gatt DEVICE_NAME=$deviceName")
    }

    companion object {

        const val TAG = "3M Peltor"
        private const val DEVICE_NAME1 = "WS ALERT"
        private const val DEVICE_NAME2 = "3M CH"
        private const val DEVICE_NAME3 = "WS PROTAC"

        private val UUID_SERVICE = UUID.fromString("0000fe53-0000-1000-8000-00805f9b34fb")
        private val UUID_BUTTON_CHARACTERISTIC = UUID.fromString("FE53AB12-02D0-334D-B424-0002A5D5C51B")

        var PTT_MASK = 0x01

        /**
         * Case-sensitive prefix match against any of the three names, so "WS ALERT XP" and "3M
         * CH-1" both match, while "ws alert" does not.
         */
        fun isAllowed(deviceName: String): Boolean {
            return deviceName.startsWith(DEVICE_NAME1, false) ||
                    deviceName.startsWith(DEVICE_NAME2, false) ||
                    deviceName.startsWith(DEVICE_NAME3, false)
        }
    }

    override fun onCharacteristicChanged(gatt: BluetoothGatt, ch: BluetoothGattCharacteristic) {
        Logger2.log(TAG, "onCharacteristicChanged state ${ch.properties} device ${deviceName}")
        super.onCharacteristicChanged(gatt, ch)
        // Picks a 16-bit unsigned read when PROPERTY_BROADCAST is set, otherwise an 8-bit one, at
        // offset 0.
        val format = if (ch.properties and BluetoothGattCharacteristic.PROPERTY_BROADCAST != 0) BluetoothGattCharacteristic.FORMAT_UINT16 else BluetoothGattCharacteristic.FORMAT_UINT8
        val `val` = ch.getIntValue(format, 0)
        // Only the lowest bit counts: 0x01 or 0x05 means pressed, and 0x00 or 0x04 means released.
        if ((`val` and PTT_MASK) == PTT_MASK) {
            // button pressed
            pttManager?.applyState(true, 1)
        } else {
            // button released
            pttManager?.applyState(false, 1)
        }
    }

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        Logger2.log(TAG, "onConnectionStateChange $gatt, $status, $newState")
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            Logger2.log(TAG, "STATE_CONNECTED")
            gatt.discoverServices()
            deviceConnectionCallback.onBTConnected(deviceName)
        }
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            Logger2.log(TAG, "STATE_DISCONNECTED")
            // Sends a release before reporting the disconnect, so playback state never stays
            // pressed after the link drops.
            pttManager?.applyState(false, 1)
            deviceConnectionCallback.onBTDisconnected(deviceName)
        }
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        Logger2.log(TAG, "onServicesDiscovered $gatt, $status")
        // A device without this service or characteristic gets no notifications enabled, and the
        // method falls through to super quietly.
        val service = gatt.getService(UUID_SERVICE)
        if (service != null) {
            Logger2.log(TAG, "onServicesDiscovered getService(" + UUID_SERVICE + ")")
            val ch = service!!.getCharacteristic(UUID_BUTTON_CHARACTERISTIC)
            if (ch != null) {
                // Local enablement alone does not make the device send; each descriptor write
                // below requests that.
                gatt.setCharacteristicNotification(ch, true)

                val desList = ch.descriptors
                for (descriptor in desList) {
                    descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    gatt.writeDescriptor(descriptor)
                }
            }
        }
        super.onServicesDiscovered(gatt, status)
    }
}
