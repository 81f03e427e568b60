/*
 * Mirrors the device-admin state into a process-wide flag: the platform's onEnabled and onDisabled
 * callbacks log the intent and set enabled, and adminComponent builds the component name for this
 * receiver.
 */
package com.norvivex.flex

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import download.EventBus
import util.Disposables

class DeviceAdminReceiver : android.app.admin.DeviceAdminReceiver() {
    override fun onDisabled(context: Context, intent: Intent) {
        EventBus.logDebugLazy { "onDisabled intent=${Disposables.intentToString(intent)}" }
        DeviceAdminReceiver.enabled = false
    }

    override fun onEnabled(context: Context, intent: Intent) {
        EventBus.logDebugLazy { "onEnabled intent=${Disposables.intentToString(intent)}" }
        DeviceAdminReceiver.enabled = true
    }

    companion object {
        /**
         * Volatile so other threads see the callbacks' writes; starts false in each new process
         * until onEnabled runs.
         */
        @Volatile
        var enabled: Boolean = false

        fun adminComponent(context: Context): ComponentName =
                ComponentName(context.applicationContext, DeviceAdminReceiver::class.java)
    }
}
