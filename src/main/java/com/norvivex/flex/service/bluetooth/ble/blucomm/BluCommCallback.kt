/*
 * Turns notifications from a button device into push-to-talk state. The device's name must exactly
 * equal DEVICE_NAME. When the device connects, service discovery starts and the listener is told.
 * onServicesDiscovered then enables notifications on the button characteristic through hasService.
 * onCharacteristicChanged reads each notified value as an integer: 1 presses PTT and any other
 * value releases it. Any connection state other than connected releases PTT and reports a
 * disconnect.
 */
package com.norvivex.flex.service.bluetooth.ble.blucomm

import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.util.Log

import logging.Logger2

import app.connect.AppComponentHolder
import app.controller.PlaybackController
import app.crash.BackgroundTask

import com.norvivex.flex.service.bluetooth.IBTDeviceConnectionListener



import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

import logging.logDebugLazy


/**
 * deviceName is never checked here; it is only passed back to the listener in connect and
 * disconnect reports.
 */
class BluCommCallback(
  private val deviceName: String,
  private val deviceConnectionCallback: IBTDeviceConnectionListener,
) : BluetoothGattCallback() {

  /**
   * Looked up once, when the object is built. Every use below goes through ?., so if the lookup
   * gives null, presses and releases are silently dropped.
   */
  private val pttManager = AppComponentHolder.getComponent(PlaybackController::class.java)

  companion object {
    private const val DEVICE_NAME = "Blu-PTT"

    private const val PTT_PRESS = 1

    //device sends in one character for whichever button is pressed
    //01 for ptt
    private const val PTT_MASK = 1

    private val UUID_SERVICE: UUID = UUID.fromString("89A8591D-BB19-485B-9F59-58492BC33E24")
    private val UUID_SERVICE_CHARACTERISTIC: UUID =
      UUID.fromString("894C8042-E841-461C-A5C9-5A73D25DB08E")

    private val UUID_SERVICE_NOTIFICATION_DESCRIPTOR: UUID =
      UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

    // The match is exact and case-sensitive on the whole name.
    fun isAllowed(deviceName: String) = deviceName == DEVICE_NAME
  }

  /**
   * Returns true only when all of these hold: the service exists, the characteristic exists, local
   * notification is switched on, and the descriptor write has started. If any of them is missing,
   * it returns false.
   */
  private fun hasService(gatt: BluetoothGatt): Boolean {
    val service = gatt.getService(UUID_SERVICE)
    if (service != null) {
      val characteristic = service.getCharacteristic(UUID_SERVICE_CHARACTERISTIC)
      if (characteristic != null) {
        if (gatt.setCharacteristicNotification(characteristic, true)) {
          val descriptor = characteristic.getDescriptor(UUID_SERVICE_NOTIFICATION_DESCRIPTOR)
          if (descriptor != null) {
            // Writing ENABLE_NOTIFICATION_VALUE to the client characteristic configuration
            // descriptor is what makes the device start sending. setCharacteristicNotification
            // only routes the notifications locally.
            descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            // The result only says that the write was started, not that the device accepted it.
            return gatt.writeDescriptor(descriptor)
          }
        } else {
          logDebugLazy { "hasService failed to request notification status" }
        }
      }
    }
    return false
  }

  override fun onCharacteristicChanged(
    gatt: BluetoothGatt?,
    characteristic: BluetoothGattCharacteristic?
  ) {
    super.onCharacteristicChanged(gatt, characteristic)
    logDebugLazy { "onCharacteristicChanged properties=${characteristic?.properties}" }

    try {
      characteristic?.let {
        // The read width comes from bit 0x01 of the characteristic's properties: set means a
        // 16-bit read, clear means an 8-bit one. Both reads start at offset 0.
        val fmt = getFormat(it.properties)
        // getIntValue returns null when the value is shorter than the format needs. Null is not
        // equal to PTT_PRESS, so a short value releases PTT.
        val value = it.getIntValue(fmt, 0)
        logDebugLazy { "onCharacteristicChanged format=$fmt value=$value" }
        // Only an exact 1 presses. For example, 0 or 2 both fall to the release branch.
        if (value == PTT_PRESS) {
          pttManager?.applyState(true, 1)
        } else {
          pttManager?.applyState(false, 1)
        }


      }
    } catch (ex: Exception) {
      // report the exception to the crash reporter
      if (Logger2.crashReportingEnabled) {
        FirebaseCrashlytics.getInstance().recordException(ex)
      }
      // append the stack trace to the log file, if one is open
      val logWriter = Logger2.logWriter
      // writer is null when no log file is open. In that case only the stack trace printed to
      // stderr below happens.
      val printWriter = logWriter.writer
      if (printWriter != null) {
        printWriter.println(
          SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date()) + " " + Log.getStackTraceString(ex)
        )
        // The entry is printed before close, so it ends up in the file being rotated. A
        // BackgroundTask thread is then started and stored as rotateThread, and bytesWritten is
        // reset to 0.
        logWriter.close()
        logWriter.rotate()
        val writerThread = Thread(BackgroundTask(logWriter, ex, 0))
        logWriter.rotateThread = writerThread
        writerThread.start()
        logWriter.bytesWritten = 0L
      }
      ex.printStackTrace()
    }
  }

  override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
    super.onConnectionStateChange(gatt, status, newState)
    logDebugLazy { "onConnectionStateChange newState=$newState" }
    // Discovery is asynchronous: its result comes back later through onServicesDiscovered.
    if (newState == BluetoothProfile.STATE_CONNECTED) {
      gatt?.discoverServices()
      deviceConnectionCallback.onBTConnected(deviceName)
    } else {
      // Any state other than connected releases PTT first, so losing the link mid-press does not
      // leave PTT held. Only then is the disconnect reported.
      pttManager?.applyState(false, 1)
      deviceConnectionCallback.onBTDisconnected(deviceName)
    }
  }

  override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
    super.onServicesDiscovered(gatt, status)
    logDebugLazy { "onServicesDiscovered status=$status" }
    // On a failed discovery nothing is retried, and notifications stay off.
    if (status == BluetoothGatt.GATT_SUCCESS) {
      val hasService = hasService(gatt)
      logDebugLazy { "onServiceDiscovered hasService=$hasService" }
    }
  }

  /**
   * type is the properties bitmask passed in from onCharacteristicChanged, not a format code.
   */
  private fun getFormat(type: Int): Int {
    return if (type and 0x01 != 0)
      BluetoothGattCharacteristic.FORMAT_UINT16
    else
      BluetoothGattCharacteristic.FORMAT_UINT8
  }
}
