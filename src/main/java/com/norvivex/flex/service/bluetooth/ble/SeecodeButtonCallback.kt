/*
 * Handles the GATT events of a BLE push-to-talk button. On connect it starts service discovery and
 * reports the link. Once services are found it turns on notifications for the button
 * characteristic, and each notified value is masked to set the playback controller's state. A
 * disconnect clears that state before it is reported.
 */
package com.norvivex.flex.service.bluetooth.ble

import logging.Logger2
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import app.connect.AppComponentHolder
import app.controller.PlaybackController
import com.norvivex.flex.service.bluetooth.IBTDeviceConnectionListener
import java.util.UUID

class SeecodeButtonCallback(private val deviceName: String, private val deviceConnectionCallback: IBTDeviceConnectionListener) : BluetoothGattCallback() {

    /**
     * Every use goes through a safe call, so button events are ignored when no controller is
     * returned.
     */
    private val pttManager = AppComponentHolder.getComponent(PlaybackController::class.java)

    override fun onCharacteristicChanged(gatt: BluetoothGatt, ch: BluetoothGattCharacteristic) {
        Logger2.log("BluetoothManager", "onCharacteristicChanged state ${ch.properties} device $deviceName")
        super.onCharacteristicChanged(gatt, ch)

        ch.apply {
            // the lowest bit of the properties selects a 16-bit or an 8-bit button value
            val value = when (this.properties and 1 != 0) {
                true -> BluetoothGattCharacteristic.FORMAT_UINT16
                else -> BluetoothGattCharacteristic.FORMAT_UINT8
            }

            val buttonState = this.getIntValue(value, 0)
            // Every bit of PTT_MASK must be set: with mask 1, a value of 0x03 counts as pressed
            // and 0x02 as released.
            if (buttonState and PTT_MASK == PTT_MASK) {
                pttManager?.applyState(true, 1)
            } else {
                pttManager?.applyState(false, 1)
            }
        }
    }

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            Logger2.log("BluetoothManager", "STATE_CONNECTED")
            // Connection is reported at once, before discovery finishes in onServicesDiscovered.
            gatt.discoverServices()

            deviceConnectionCallback.onBTConnected(deviceName)
        }
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            Logger2.log("BluetoothManager", "STATE_DISCONNECTED")
            // Release comes first so a press held when the link drops does not stay active.
            pttManager?.applyState(false, 1)
            deviceConnectionCallback.onBTDisconnected(deviceName)
        }
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        val service: BluetoothGattService? = gatt.getService(UUID_SEECODE_SERVICE)

        // If the service or characteristic is absent, nothing is enabled and no button events
        // arrive.
        if (service != null) {
            val characteristic = service.getCharacteristic(UUID_SEECODE_BUTTON_CHARACTERISTIC)
            if (characteristic != null) {
                gatt.setCharacteristicNotification(characteristic, true)

                // descriptor for seecode notification
                for (descriptor: BluetoothGattDescriptor in characteristic.descriptors) {
                    // The enable value is written to each descriptor of the characteristic, not
                    // only the first.
                    descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    gatt.writeDescriptor(descriptor)
                }
            }
        }
        super.onServicesDiscovered(gatt, status)
    }

    companion object {
        private val UUID_SEECODE_SERVICE = UUID.fromString("0000ffa0-0000-1000-8000-00805f9b34fb")
        private val UUID_SEECODE_BUTTON_CHARACTERISTIC = UUID.fromString("0000ffa8-0000-1000-8000-00805f9b34fb")

        var DEVICE_NAME = "SHP-612Plus 98 or SHM-612 00bf"
        var PTT_MASK = 1

        fun isAllowed(deviceName: String): Boolean {
            // Passes when the given name is a case-sensitive substring of DEVICE_NAME, so "SHM-612
            // 00bf" matches but "shm-612" does not.
            return DEVICE_NAME.contains(deviceName, false)
        }
    }
}
