/*
 * Central app settings: it holds the broadcast permission and intent action names, gates overlay
 * and dialog work by API level, and checks the installed package's signing certificates against an
 * expected fingerprint. verifySignatures turns each certificate into an uppercase hex SHA-1 string
 * and returns false on any mismatch or exception, logging the exception to crash reporting and the
 * file log.
 */
package com.norvivex.flex

import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import app.crash.BackgroundTask
import app.ui.sendSecure
import com.norvivex.flex.ptt100.R
import flavor.startsWithPtt100
import logging.Logger2
import properties.PropertyFactory
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date

object AppConfig {
    /**
     * Receivers of the app's own broadcasts must hold this permission.
     */
    const val BROADCAST_PERMISSION = "com.norvivex.flex.BROADCASTS.FROM_FLEX"

    /**
     * The overlay permission checks and request.
     */
    val permissionHelper = OverlayPermissionHelper

    /**
     * Chosen once, when the object is first used, from whether NORVIVEX_GOOGLE_PLAY passes
     * startsWithPtt100.
     */
    val toFlexAction: String =
            if (ClientVariant.NORVIVEX_GOOGLE_PLAY.startsWithPtt100()) "com.norvivex.flex.ptt.BROADCASTS.TO_FLEX"
            else "com.norvivex.flex.BROADCASTS.TO_FLEX"

    @SuppressWarnings("deprecation")
    @SuppressLint("DeprecatedApi")
    fun closeSystemDialogs(context: Context) {
        // At API level 31 and above this method does nothing.
        if (Build.VERSION.SDK_INT < 31) {
            val closeSystemDialogs = Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
            context.sendSecure(closeSystemDialogs)
        }
    }

    fun hasOverlayPermission(context: Context): Boolean {
        var perm = false
        // Both lambdas run synchronously inside runIfApi23, so perm is set before the return;
        // below API 23 the result is always true.
        runIfApi23({ perm = Settings.canDrawOverlays(context) }) {
            perm = true
        }
        return perm
    }

    /**
     * Runs exactly one of the two lambdas, picked by the device API level.
     */
    fun runIfApi23(action: () -> Unit, otherwise: () -> Unit) {
        if (Build.VERSION.SDK_INT >= 23) {
            action()
        } else {
            otherwise()
        }
    }

    fun verifySignatures(context: Context): Boolean {
        // A one-element list; the resource string is passed through
        // PropertyFactory.mapToFingerprint before any comparison.
        val expectedKey: Array<String> =
                arrayOf(PropertyFactory.mapToFingerprint(context.getString(R.string.app_key_gp_fp)))
        try {
            // A null signatures array makes the !! below throw, which the catch turns into false.
            val sigInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            // Every signature's uppercase hex SHA-1 digest must be one of the expected fingerprints
            for (signature in sigInfo.signatures!!) {
                MessageDigest.getInstance("SHA1").digest(signature.toByteArray())?.let { bytes ->
                    val hexDigits = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')
                    val hex = CharArray(bytes.size * 2)
                    for (i in bytes.indices) {
                        // Masking with 0xff turns the signed byte into 0..255; for example byte -1
                        // becomes 255, whose nibbles 15 and 15 give "FF", and 0x0A gives "0A".
                        val value = bytes[i].toInt() and 0xff
                        hex[i * 2] = hexDigits[value ushr 4]
                        hex[i * 2 + 1] = hexDigits[value and 0x0f]
                    }
                    if (!expectedKey.contains(String(hex))) {
                        return false
                    }
                }
                        ?: return false
            }
            return true
        } catch (e: Exception) {
            // Report to crash reporting and append the stack trace to the file log
            if (Logger2.crashReportingEnabled) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            val fileLog = Logger2.logWriter
            val writer = fileLog.writer
            if (writer != null) {
                writer.println(
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date()) + " " + Log.getStackTraceString(e)
                )
                // Close before rotating so the stack-trace line is written out first.
                fileLog.close()
                fileLog.rotate()
                // The thread is stored as rotateThread before it starts, and the byte counter
                // restarts at zero after rotation.
                val worker = Thread(BackgroundTask(fileLog, e, 0))
                fileLog.rotateThread = worker
                worker.start()
                fileLog.bytesWritten = 0L
            }
            // Printed whether or not a file writer exists; every exception path returns false.
            e.printStackTrace()
            return false
        }
    }
}
