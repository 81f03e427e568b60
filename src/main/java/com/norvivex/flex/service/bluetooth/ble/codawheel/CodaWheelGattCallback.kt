package com.norvivex.flex.service.bluetooth.ble.codawheel

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothProfile
import com.norvivex.flex.service.bluetooth.IBTDeviceConnectionListener
import logging.Logger2

/**
 * GATT callback of the CodaWheel Bluetooth button. Connection and disconnection are reported to
 * the listener as for the other buttons; the device's service and button characteristic are not
 * known here, so no notification is subscribed and no button press arrives.
 */
class CodaWheelGattCallback(private val deviceName: String, private val deviceConnectionCallback: IBTDeviceConnectionListener) : BluetoothGattCallback() {

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        super.onConnectionStateChange(gatt, status, newState)
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            Logger2.log("BluetoothManager", "STATE_CONNECTED")
            gatt.discoverServices()
            deviceConnectionCallback.onBTConnected(deviceName)
        }
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            Logger2.log("BluetoothManager", "STATE_DISCONNECTED")
            deviceConnectionCallback.onBTDisconnected(deviceName)
        }
    }

    companion object {
        /**
         * The advertised names of CodaWheel buttons; none is known here, so no device matches
         * until one is added.
         */
        var DEVICE_NAMES: List<String> = emptyList()

        fun isAllowed(deviceName: String): Boolean = DEVICE_NAMES.any { it == deviceName }
    }
}
