/*
 * Context helpers for colors, app storage, service lookup, toasts and broadcasts. Local receivers
 * and broadcasts all go through LocalBroadcastManager.getInstance, so they stay inside this
 * process, while registerSecureReceiver registers system-wide and picks the permission a sender
 * must hold from the package name. Null receivers and null intents are ignored rather than
 * rejected.
 */
@file:JvmName("ContextUtilsKt")

package app.ui

import android.app.ActivityManager
import android.app.admin.DevicePolicyManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Environment
import android.util.Log
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.io.File

fun Context.getColorCompat(@ColorRes colorRes: Int): Int {
    // API 23 added the theme-aware Context.getColor; older releases fall back to the deprecated
    // Resources.getColor.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        getColor(colorRes)
    } else {
        resources.getColor(colorRes)
    }
}

fun Context.getExternalDirectory(type: String?): File? {
    Log.v("FileUtils", "getDirectory ${Environment.getExternalStorageState()}")
    // Returns the app-specific external directory for the given type, or null when shared storage
    // is not available.
    return this.getExternalFilesDir(type)
}

fun Context.isServiceRunning(cls: Class<*>): Boolean {
    val manager = getActivityManager()
    // Compares the fully qualified class name against each running service the system reports.
    for (service in manager.getRunningServices(Int.MAX_VALUE)) {
        if (cls.name == service.service.className) {
            return true
        }
    }
    return false
}

fun <T: BroadcastReceiver> Context.registerLocalReceiver(receiver: T?, filter: IntentFilter) {
    if (receiver != null) {
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter)
    }
}

fun <T: BroadcastReceiver> Context.registerSecureReceiver(receiver: T?, filter: IntentFilter): Intent? {
    return if (receiver != null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permission = when {
                // Both checks are case-sensitive. For example, a package starting with the ptt
                // prefix and containing ptt100 gets the plain TO_FLEX permission, any other ptt
                // package gets the ptt-specific one, and every other package gets the plain one.
                applicationContext.packageName.startsWith("com.norvivex.flex.ptt", false) -> {
                    when {
                        applicationContext.packageName.contains("ptt100", false) -> {
                            "com.norvivex.flex.BROADCASTS.TO_FLEX"
                        }
                        else -> "com.norvivex.flex.ptt.BROADCASTS.TO_FLEX"
                    }
                }
                else -> "com.norvivex.flex.BROADCASTS.TO_FLEX"
            }
            // Only senders holding the chosen permission reach the receiver; the result is the
            // current sticky intent matching the filter, or null if there is none.
            registerReceiver(receiver, filter, permission, null)
        } else {
            // Before API 23 no permission is applied.
            registerReceiver(receiver, filter)
        }
    } else {
        // A null receiver registers nothing and yields null, the same result as a registration
        // that found no sticky intent.
        null
    }
}

fun Context.sendLocalBroadcast(intent: Intent) {
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
}

fun <T: BroadcastReceiver> Context.unregisterLocalReceiver(receiver: T?) {
    if (receiver != null) {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
    }
}

fun Context.getActivityManager() = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

fun Context.getDevicePolicyManager() = getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager

/**
 * Unlike sendSecure, this sends with no size check and no receiver permission.
 */
internal fun Context.sendBroadcastSafe(intent: Intent?) {
    val intent = intent ?: return
    sendBroadcast(intent)
}

internal fun Context.showToastResId(resId: Int, duration: Int) = Toast.makeText(this, resId, duration).show()

internal fun Context.showToast(msg: String, duration: Int) = Toast.makeText(this, msg, duration).show()
