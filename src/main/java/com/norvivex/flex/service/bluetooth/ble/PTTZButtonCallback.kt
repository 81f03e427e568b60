/*
 * Turns the notifications from a BLE button into push-to-talk state. When the device connects, the
 * callback starts service discovery and reports the connection. Once services are found, it turns
 * on notifications for the button characteristic. After that, each notification's low bit drives
 * PlaybackController.applyState. When the device disconnects, PTT is released before the
 * disconnection is reported to the listener.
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

class PTTZButtonCallback(
        private val deviceName: String,
        private val deviceConnectionCallback: IBTDeviceConnectionListener
) : BluetoothGattCallback() {

    /**
     * Looked up once per instance; when null, every applyState call below is skipped through the
     * safe call.
     */
    private val pttManager: PlaybackController? =
            AppComponentHolder.getComponent(PlaybackController::class.java)

    init {
        Logger2.log(TAG, "Gatt DEVICE_NAME=$DEVICE_NAME")
    }

    companion object {

        /**
         * These are mutable companion fields, so a change here affects every instance and every
         * isAllowed call.
         */
        var DEVICE_NAME = "PTT-Z"
        var TAG = "PTT-Z"

        private val UUID_PTTZ_SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb")
        private val UUID_PTTZ_BUTTON_CHARACTERISTIC = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb")

        var PTT_MASK = 0x01

        /**
         * Reversed prefix test: true when the given name is a case-sensitive prefix of
         * DEVICE_NAME, so "PTT" and "PTT-Z" match but "PTT-Z2" does not.
         */
        fun isAllowed(deviceName: String): Boolean {
            return DEVICE_NAME.startsWith(deviceName, false)
        }
    }

    override fun onCharacteristicChanged(gatt: BluetoothGatt, ch: BluetoothGattCharacteristic) {
        Logger2.log(TAG, "onCharacteristicChanged state ${ch.properties} device ${deviceName}")
        super.onCharacteristicChanged(gatt, ch)
        // Reads a 16-bit unsigned value when the PROPERTY_BROADCAST bit is set, otherwise an 8-bit
        // one, both at offset 0. With PTT_MASK 0x01, 0x03 means pressed and 0x02 means released.
        val format = if (ch.properties and BluetoothGattCharacteristic.PROPERTY_BROADCAST != 0) BluetoothGattCharacteristic.FORMAT_UINT16 else BluetoothGattCharacteristic.FORMAT_UINT8
        val `val` = ch.getIntValue(format, 0)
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
            // Forces a release so that a lost link cannot leave PTT held down.
            pttManager?.applyState(false, 1)
            deviceConnectionCallback.onBTDisconnected(deviceName)
        }
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        Logger2.log(TAG, "onServicesDiscovered $gatt, $status")
        val service = gatt.getService(UUID_PTTZ_SERVICE)
        // If the service or the characteristic is absent, nothing is enabled and no error is
        // reported.
        if (service != null) {
            val ch = service.getCharacteristic(UUID_PTTZ_BUTTON_CHARACTERISTIC)
            if (ch != null) {
                // This only enables local delivery; the descriptor writes below ask the device
                // itself to send notifications.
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
