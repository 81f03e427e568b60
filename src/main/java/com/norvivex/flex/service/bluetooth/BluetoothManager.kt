package com.norvivex.flex.service.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.content.Context
import android.media.AudioManager
import android.preference.PreferenceManager
import app.braderel.MultiPurposeListener
import com.norvivex.flex.service.bluetooth.ble.BleHelper
import com.norvivex.flex.service.bluetooth.ble.BleScannerDevice
import logging.log

/**
 * The Bluetooth accessory chosen in the settings (its address under "bt_device_uuid"): a BLE
 * button device is found by a scan and joined over GATT, and the headset audio goes over SCO.
 * NorvivexService starts and stops the one instance.
 */
@SuppressLint("MissingPermission")
class BluetoothManager private constructor(private val context: Context) : IBTDeviceConnectionListener {

    private val adapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
    private var gatt: BluetoothGatt? = null
    private var notification: BluetoothNotification? = null

    /**
     * Looks the chosen device up among the bonded ones and scans for it; the scan reports the
     * device to connectFoundDevice.
     */
    fun connect() {
        val address = PreferenceManager.getDefaultSharedPreferences(context).getString("bt_device_uuid", "") ?: ""
        val bt = adapter ?: return
        val device = try {
            bt.bondedDevices?.firstOrNull { it.address == address }
        } catch (e: SecurityException) {
            log { "connect bondedDevices e=${e.message}" }
            null
        }
        log { "connect address=$address found=${device != null}" }
        if (device != null) {
            BleScannerDevice.getInstance(MultiPurposeListener(this, 0), bt).scanLe(device)
        }
    }

    fun release() {
        gatt?.disconnect()
        gatt?.close()
        gatt = null
        notification?.stop()
        notification = null
        stopSco()
    }

    fun startSco(inCommunication: Boolean) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        log { "startSco inCommunication=$inCommunication scoOn=${audioManager.isBluetoothScoOn}" }
        if (inCommunication) {
            audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        }
        audioManager.startBluetoothSco()
        audioManager.isBluetoothScoOn = true
    }

    private fun stopSco() {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (audioManager.isBluetoothScoOn) {
            audioManager.isBluetoothScoOn = false
            audioManager.stopBluetoothSco()
        }
    }

    override fun onBTConnected(deviceName: String) {
        log { "onBTConnected $deviceName" }
        notification = BluetoothNotification(context, deviceName)
    }

    override fun onBTDisconnected(deviceName: String) {
        log { "onBTDisconnected $deviceName" }
        notification?.stop()
        notification = null
    }

    companion object {
        @Volatile
        private var instance: BluetoothManager? = null

        @JvmStatic
        fun start(context: Context) {
            val manager = instance ?: BluetoothManager(context.applicationContext).also { instance = it }
            manager.connect()
        }

        @JvmStatic
        fun stop() {
            instance?.release()
            instance = null
        }

        @JvmStatic
        fun reconnectBtSco() {
            instance?.startSco(false)
        }

        @JvmStatic
        fun reconnectBtInCom() {
            instance?.startSco(true)
        }

        /**
         * Joins the device the scan found, with the GATT callback of its kind; a device of no
         * known kind is left alone.
         */
        @JvmStatic
        fun connectFoundDevice(manager: BluetoothManager, device: BluetoothDevice) {
            val name = device.name ?: return
            val callback = BleHelper.getCallback(name, manager) ?: return
            manager.gatt?.close()
            manager.gatt = device.connectGatt(manager.context, false, callback)
        }
    }
}
