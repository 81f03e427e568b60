package com.norvivex.flex.service.bluetooth

/**
 * Told by a Bluetooth device's GATT callback when the device, named as it advertises itself,
 * connects or disconnects.
 */
interface IBTDeviceConnectionListener {
    fun onBTConnected(deviceName: String)
    fun onBTDisconnected(deviceName: String)
}
