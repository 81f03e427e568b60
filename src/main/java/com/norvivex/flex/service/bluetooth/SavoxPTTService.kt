package com.norvivex.flex.service.bluetooth

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.crash.logException
import app.dispatch7.EmergencyInteractor
import logging.Logger2

/**
 * Service of the Savox Bluetooth PTT device: takes the bytes the device sends, hears of the
 * device's disconnect and keeps the emergency interactor of the current lone worker state for the
 * device's emergency key.
 */
class SavoxPTTService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * One read from the device; the bytes are logged in hex as they came.
     */
    fun parseBytes(bytes: ByteArray) {
        Logger2.log(TAG, "parseBytes ${bytes.joinToString(" ") { String.format("%02X", it) }}")
    }

    companion object {
        const val TAG = "SavoxPTTService"

        /** The emergency interactor of the current lone worker state; null before the first. */
        @Volatile
        @JvmStatic
        var emergencyInteractor: EmergencyInteractor? = null
            private set

        /**
         * Keeps the emergency interactor that the lone worker state started, replacing the
         * earlier one.
         */
        @JvmStatic
        fun dispatchCall(interactor: EmergencyInteractor) {
            Logger2.log(TAG, "dispatchCall")
            emergencyInteractor = interactor
        }

        /** An error of the device's stream is logged and reported. */
        @JvmStatic
        fun reportError(e: Throwable) {
            Logger2.log(TAG, "error ${e.message}")
            e.logException()
        }

        /** The device went away: the service has nothing left to serve and stops. */
        @JvmStatic
        fun notifyDisconnected(service: SavoxPTTService) {
            Logger2.log(TAG, "disconnected")
            service.stopSelf()
        }
    }
}
