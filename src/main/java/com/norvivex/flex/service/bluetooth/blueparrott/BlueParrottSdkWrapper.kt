/*
 * Connects a headset's button SDK to push-to-talk features. start obtains the HeadsetApi, attaches
 * a Listener and registers a receiver for Bluetooth ACL connections, so the SDK connects whenever
 * a link comes up; stop detaches the listener, disconnects and unregisters. Once connected, the
 * Listener turns on SDK mode, forwards button down and up to pttDown and pttUp, and shows
 * connection progress and errors as text through setChannelName. headset is shared lateinit state,
 * so start must run before the receiver or listener touch it.
 */
package com.norvivex.flex.service.bluetooth.blueparrott

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.fenbetec.PttFeatures
import torleza.TorleZaListener
import torleza.HeadsetApi
import logging.log

class BlueParrottSdkWrapper(
    private val context: Context,
    private val features: PttFeatures
) {

    /**
     * Assigned only in start; reading it earlier throws UninitializedPropertyAccessException,
     * which is why stop checks isInitialized first.
     */
    lateinit var headset: HeadsetApi

    /**
     * One instance is kept so removeListener in stop gets the same object that addListener
     * received in start.
     */
    private var listener: Listener = Listener()

    fun start() {
        headset = HeadsetApi.getHeadset(context)

        log { "start v=4.1.01 connected=${headset.isConnected} headsetConnected=${isBluetoothHeadsetConnected()}" }

        headset.addListener(listener)

        val filter = IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED)
        context.registerReceiver(btReceiver, filter)

        // The ACL broadcast only reports new links, so a headset already connected when start runs
        // is connected here instead; the isConnected check avoids a second connect.
        if (isBluetoothHeadsetConnected() && !headset.isConnected) headset.connect()
    }

    fun stop() {
        log { "stop init=${::headset.isInitialized}" }

        // Guards stop when start never ran, so stop can be called safely in any order.
        if (::headset.isInitialized) {
            log { "stop DBG1" }
            headset.removeListener(listener)
            log { "stop DBG2" }
            headset.disconnect()
        }

        // The receiver is registered in start only after headset is assigned.
        if (::headset.isInitialized) context.unregisterReceiver(btReceiver)
    }

    private val btReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val action = intent.action
            log { "onReceive action=${action}" }
            // Other actions are ignored; the filter only admits ACL_CONNECTED, so this check is a
            // second guard.
            if (action == BluetoothDevice.ACTION_ACL_CONNECTED) {
                log { "onReceive BluetoothDevice.ACTION_ACL_CONNECTED" }
                // 0: headset is disconnected
                if (headset.connectState == 0) {
                    log { "onReceive connect to headsetSDK" }
                    headset.connect()
                }
            }
        }
    }

    /**
     * Inner, so its callbacks can read the wrapper's headset and features. Only button down and up
     * reach the PTT features; taps, long presses and mode or value updates are only logged.
     */
    inner class Listener : TorleZaListener() {
        override fun onButtonDown(id: Int) {
            log { "onButtonDown id=$id" }
            features.pttDown()
        }

        override fun onButtonUp(id: Int) {
            log { "onButtonUp id=$id" }
            features.pttUp()
        }

        override fun onDoubleTap(id: Int) {
            log { "onDoubleTap id=$id" }
        }

        override fun onLongPress(id: Int) {
            log { "onLongPress id=$id" }
        }

        override fun onTap(id: Int) {
            log { "onTap id=$id" }
        }

        override fun onModeUpdate() {
            log { "onModeUpdate" }
        }

        override fun onValuesRead() {
            log { "onValuesRead" }
        }

        override fun onConnect() {
            log { "onConnect enabling SDK was=${headset.isSdkModeEnabled}" }
            // SDK mode is switched on once per connection, and only when the headset does not
            // already report it enabled.
            if (!headset.isSdkModeEnabled) {
                headset.enableSdkMode()
            }
        }

        override fun onDisconnect() {
            log { "onDisconnect disable SDK" }
        }

        override fun onConnectFailure(i: Int) {
            log { "onConnectFailure $i" }
            // The numeric code becomes user-visible text by reusing the channel name display.
            val status = getConnectErrorDescription(i)
            features.setChannelName(status)
        }

        override fun onConnectProgress(i: Int) {
            log { "onConnectProgress $i" }
            // For example, onConnectProgress(4) sets the channel name to "Scanning for BLE
            // service"; a code outside 1 to 8 shows "Unknown status code".
            val status = getStatusDescription(i)
            features.setChannelName(status)
        }

        override fun onModeUpdateFailure(i: Int) {
            log { "onModeUpdateFailure $i" }
            val status = getUpdateErrorDescription(i)
            features.setChannelName(status)
        }

        /**
         * Maps codes 1 to 11 to messages; any other value, including 0 or a negative value, falls
         * to the generic message.
         */
        private fun getConnectErrorDescription(i: Int): String {
            when (i) {
                1 -> return "Classic connection requires Android Kit Kat or greater"
                2 -> return "Bluetooth Not Available - turn on Bluetooth"
                3 -> return "Parrott Button already connected"
                4 -> return "Already Connecting"
                5 -> return "No Headset Connected"
                6 -> return "Headset does not support Parrott Button"
                7 -> return "Your headset firmware is out of date - Please update to the latest version"
                8 -> return "The BlueParrott SDK is out of date - please update to the latest version"
                9 -> return "Headset disconnected unexpectedly"
                10 -> return "Timeout connecting to Parrott Button"
                11 -> return "BLE Connection requires Android Lollipop or greater"
                else -> return "Unknown error connecting to Parrott Button"
            }
        }

        private fun getStatusDescription(i: Int): String {
            when (i) {
                1 -> return "Connection Process Started"
                2 -> return "Found Headset"
                3 -> return "Reusing existing connection"
                4 -> return "Scanning for BLE service"
                5 -> return "Found BlueParrott BLE service"
                6 -> return "Connecting to BLE service"
                7 -> return "Reading headset values"
                8 -> return "Attempting connect over classic Bluetooth"
                else -> return "Unknown status code"
            }
        }

        private fun getUpdateErrorDescription(i: Int): String {
            when (i) {
                1 -> return "Parrot Button is not connected - must call connect first"
                2 -> return "Could not write to headset - BLE write failed"
                3 -> return "Error updating - timed out"
                else -> return "Unknown error updatingParrott Button"
            }
        }
    }

    companion object {
        /**
         * Lint for the Bluetooth permission is suppressed; at runtime any exception is caught
         * instead.
         */
        @SuppressLint("MissingPermission")
        fun isBluetoothHeadsetConnected() =
            try {
                BluetoothAdapter.getDefaultAdapter()
                    .getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED
            } catch (e: Exception) {
                log { "isBluetoothHeadsetConnected failed: ${e.message}" }
                false
            }
    }

}
