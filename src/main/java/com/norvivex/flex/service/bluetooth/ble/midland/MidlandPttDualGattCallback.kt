/*
 * Turns notifications from a dual push-to-talk button, matched by exact name, into push-to-talk
 * and emergency-call actions. Each notified value is written out as hex, normalized, and compared
 * with five fixed command strings. SOS press and release start and stop a radio emergency call
 * right away. PTT press and release drive the playback controller. Low battery is only logged.
 * Connecting starts service discovery, after which onServicesDiscovered enables notifications. Any
 * other connection state releases PTT before reporting the disconnect.
 */
package com.norvivex.flex.service.bluetooth.ble.midland

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile

import logging.Logger2

import app.connect.AppComponentHolder
import app.controller.PlaybackController

import util.normalizeHexString

import com.norvivex.flex.service.bluetooth.IBTDeviceConnectionListener

import emergency2.AudioSession

import java.util.UUID

class MidlandPttDualGattCallback(
    private val deviceName: String,
    private val deviceConnectionCallback: IBTDeviceConnectionListener,
) : BluetoothGattCallback() {

    private val TAG = this.javaClass.simpleName
    private val pttManager = AppComponentHolder.getComponent(PlaybackController::class.java)
    private val emergencyCallFeature = AudioSession()

    companion object {
        private const val DEVICE_NAME = "PTT-Dual"
        private val UUID_MIDLAND_SERVICE: UUID =
            UUID.fromString("00001100-D102-11E1-9B23-00025B00A5A5")
        private val UUID_MIDLAND_SERVICE_CHARACTERISTIC: UUID =
            UUID.fromString("00001102-D102-11E1-9B23-00025B00A5A5")
        private val UUID_CLIENT_CHARACTERISTIC_CONFIG: UUID =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        private const val SOS_PRESS = "000A40030B4080"
        private const val SOS_RELEASE = "000A40030B4081"
        private const val PTT_PRESS = "000A40030B4082"
        private const val PTT_RELEASE = "000A40030B4083"
        private const val BATTERY_LOW = "000A40030B4084"

        fun isAllowed(deviceName: String) = deviceName == DEVICE_NAME
    }

    /**
     * Each byte becomes two lowercase hex digits, with negative bytes shown unsigned. For example,
     * bytes 0x0A and 0x82 give "0a82", and an empty array gives an empty string.
     */
    private fun byteArrayToHexString(data: ByteArray) =
        buildString { data.forEach { append("%02x".format(it)) } }

    override fun onCharacteristicChanged(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?
    ) {
        Logger2.logDebug(TAG, "onCharacteristicChanged() called=${characteristic?.value}")
        super.onCharacteristicChanged(gatt, characteristic)

        try {
            // A null value is treated as empty, and the resulting empty string matches no command.
            val command = byteArrayToHexString(characteristic?.value ?: byteArrayOf())
            // The constants are uppercase, so a match depends on normalizeHexString bringing the
            // lowercase text into the same form.
            val fixedCommand = command.normalizeHexString()
            Logger2.logDebug(TAG, "onCharacteristicChanged() cmd=$fixedCommand")
            // The whole value is compared, so a notification with extra or missing bytes fits no
            // branch and is ignored.
            when (fixedCommand) {
                SOS_PRESS -> {
                    Logger2.logDebug(TAG, "onCharacteristicChanged() SOS_PRESS")
                    // The call starts on the press itself, with no hold timer. The matching
                    // release stops it.
                    emergencyCallFeature.startEmergencyCall(fromNotification = false, isRadio = true)
                }

                SOS_RELEASE -> {
                    Logger2.logDebug(TAG, "onCharacteristicChanged() SOS_RELEASE")
                    emergencyCallFeature.stopEmergencyCall()
                }

                PTT_PRESS -> {
                    Logger2.logDebug(TAG, "onCharacteristicChanged() PTT_PRESS")
                    pttManager.applyState(true, 1)
                }

                PTT_RELEASE -> {
                    Logger2.logDebug(TAG, "onCharacteristicChanged() PTT_RELEASE")
                    pttManager.applyState(false, 1)
                }

                // Only logged; no action is taken and nothing is reported to the listener.
                BATTERY_LOW -> {
                    Logger2.logDebug(TAG, "onCharacteristicChanged() BATTERY_LOW")
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Suppresses the lint permission warning for the GATT calls below; it has no effect at run
     * time.
     */
    @SuppressLint("MissingPermission")
    override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        Logger2.logDebug(TAG, "onConnectionStateChange() called $newState")
        super.onConnectionStateChange(gatt, status, newState)

        if (newState == BluetoothProfile.STATE_CONNECTED) {
            // Discovery is asynchronous; its result arrives in onServicesDiscovered.
            gatt?.discoverServices()
            deviceConnectionCallback.onBTConnected(deviceName)
        } else {
            // Any state other than connected releases PTT first, so a dropped link does not leave
            // it pressed.
            pttManager.applyState(false, 1)
            deviceConnectionCallback.onBTDisconnected(deviceName)
        }
    }

    @SuppressLint("MissingPermission")
    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        Logger2.logDebug(TAG, "onServicesDiscovered called $status")
        super.onServicesDiscovered(gatt, status)

        if (status == BluetoothGatt.GATT_SUCCESS) {
            val midlandService = gatt.getService(UUID_MIDLAND_SERVICE)
            val characteristic =
                midlandService?.getCharacteristic(UUID_MIDLAND_SERVICE_CHARACTERISTIC) ?: return
            gatt.setCharacteristicNotification(characteristic, true)
            // ENABLE_NOTIFICATION_VALUE is written only to the client characteristic
            // configuration descriptor. The return value of this write is not checked.
            characteristic?.descriptors?.let {
                // Only descriptors whose UUID matches are written. If none matches, nothing is
                // written and the device never starts sending.
                it.filter { d -> d.uuid == UUID_CLIENT_CHARACTERISTIC_CONFIG }.forEach {
                    Logger2.logDebug(TAG, "=onServicesDiscovered enum descriptor=$it ${it.uuid}")
                    it.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    gatt.writeDescriptor(it)
                }
            }

            // Logged after the loop whether or not any descriptor was written. It shows the
            // characteristic and how many descriptors it has.
            Logger2.logDebug(TAG, "<=onServicesDiscovered ch=$characteristic, ${characteristic?.descriptors?.size}")
        }
    }
}
