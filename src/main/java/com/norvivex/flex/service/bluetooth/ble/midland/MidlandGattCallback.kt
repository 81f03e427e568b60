/*
 * Maps notifications from a button device, matched by exact name, to push-to-talk and
 * emergency-call actions. The first byte of each notification picks the action. PTT press and
 * release drive the playback controller. An SOS press arms a 2-second timer that starts a radio
 * emergency call unless an SOS release cancels it first, so the button must be held for the call
 * to begin. Connecting starts service discovery, and onServicesDiscovered then enables
 * notifications. Any other connection state releases PTT.
 */
package com.norvivex.flex.service.bluetooth.ble.midland

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile

import logging.Logger2

import app.connect.AppComponentHolder
import app.controller.PlaybackController

import com.norvivex.flex.service.bluetooth.IBTDeviceConnectionListener

import emergency2.AudioSession

import io.reactivex.Observable

import java.util.UUID
import java.util.concurrent.TimeUnit

import io.reactivex.disposables.Disposable

class MidlandGattCallback(
  private val deviceName: String,
  private val deviceConnectionCallback: IBTDeviceConnectionListener,
) : BluetoothGattCallback() {

  private val TAG = this.javaClass.simpleName
  private val pttManager = AppComponentHolder.getComponent(PlaybackController::class.java)
  /**
   * Each callback owns its own AudioSession, created together with the callback.
   */
  private val emergencyCallFeature = AudioSession()
  /**
   * Handle to the pending SOS timer. It stays set after the timer fires or is cancelled, and is
   * only replaced by the next SOS press.
   */
  private var emergencyDispose: Disposable? = null

  companion object {
    private const val DEVICE_NAME = "Midland BTT Button"
    private val UUID_MIDLAND_SERVICE: UUID =
      UUID.fromString("b26c1523-94cb-414b-b448-262f1c613e67")
    private val UUID_MIDLAND_SERVICE_CHARACTERISTIC: UUID =
      UUID.fromString("b26c1524-94cb-414b-b448-262f1c613e67")

    private val UUID_MIDLAND_CHARACTERISTIC_DESCRIPTOR: UUID =
      UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

    private const val SOS_PRESS: Byte = 6 //0x06
    private const val RELEASE_SOS: Byte = 7 //0x07
    private const val PTT_PRESS: Byte = 102 //0x66
    private const val PTT_RELEASE: Byte = 103 //0x67

    fun isAllowed(deviceName: String) = deviceName == DEVICE_NAME

    /**
     * The tick of an SOS press's 2 s timer: the press was held, so the emergency call starts as a
     * radio's.
     */
    @JvmStatic
    fun resetEmergencyEvent(callback: MidlandGattCallback, tick: Long) {
      callback.emergencyCallFeature.startEmergencyCall(fromNotification = false, isRadio = true)
    }
  }

  override fun onCharacteristicChanged(
    gatt: BluetoothGatt?,
    characteristic: BluetoothGattCharacteristic?
  ) {
    Logger2.logDebug(TAG, "onCharacteristicChanged() called ${characteristic?.value}")
    super.onCharacteristicChanged(gatt, characteristic)

    try {
      // A null value gives a null command, which matches no branch. An empty array throws and
      // lands in the catch below. Either way, the notification is ignored.
      val command = characteristic?.value?.get(0)
      if (command == SOS_PRESS) {
        // Observable.timer emits once after 2 s, by default on RxJava's computation scheduler. So
        // the emergency call starts off the GATT callback thread.
        emergencyDispose = Observable.timer(2, TimeUnit.SECONDS).subscribe { _ ->
          emergencyCallFeature.startEmergencyCall(fromNotification = false, isRadio = true)
        }
      } else if (command == RELEASE_SOS) {
        // With a null handle this check gives null rather than false, so a release with no earlier
        // press does nothing. Once the timer has fired, a release cannot stop the call that has
        // started.
        if (emergencyDispose?.isDisposed == false) {
          emergencyDispose?.dispose()
        }
      } else if (command == PTT_PRESS) {
        // Any first byte other than the four constants is ignored.
        pttManager?.applyState(true, 1)
      } else if (command == PTT_RELEASE) {
        pttManager?.applyState(false, 1)
      }
    } catch (ex: Exception) {
      ex.printStackTrace()
    }
  }

  override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
    Logger2.logDebug(TAG, "onConnectionStateChange() called $newState")
    super.onConnectionStateChange(gatt, status, newState)

    if (newState == BluetoothProfile.STATE_CONNECTED) {
      gatt?.discoverServices()
      deviceConnectionCallback.onBTConnected(deviceName)
    } else {
      // Releasing PTT before reporting the disconnect keeps a dropped link from leaving PTT held.
      pttManager?.applyState(false, 1)
      deviceConnectionCallback.onBTDisconnected(deviceName)
    }
  }

  override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
    Logger2.logDebug(TAG, "onServicesDiscovered() called $status")
    super.onServicesDiscovered(gatt, status)

    if (status == BluetoothGatt.GATT_SUCCESS) {
      val midlandService = gatt.getService(UUID_MIDLAND_SERVICE)
      // If either the service or the characteristic is missing, setup ends silently and
      // notifications stay off.
      val characteristic =
        midlandService?.getCharacteristic(UUID_MIDLAND_SERVICE_CHARACTERISTIC) ?: return
      // The result is ignored. It is the descriptor write below that asks the device to send
      // notifications.
      gatt.setCharacteristicNotification(characteristic, true)
      val descriptor = characteristic.getDescriptor(UUID_MIDLAND_CHARACTERISTIC_DESCRIPTOR) ?: return
      descriptor?.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
      gatt.writeDescriptor(descriptor)
    }
  }
}
