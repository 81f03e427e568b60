/*
 * Asks for the runtime permissions the app lacks, and, depending on AppConfig2 flags, also asks
 * for a battery-optimization exemption and overlay access, then closes itself. onCreate gets the
 * missing set from getMissingPermissions and starts the system requests. It finishes at once only
 * when nothing is pending. The later callbacks finish the activity, and they call
 * ConnectionManager.disconnect when a permission or the overlay was refused. shouldFinish carries
 * the "nothing was missing" result from onCreate to onActivityResult.
 */
package com.norvivex.flex.app.main

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.os.Process
import android.provider.Settings
import androidx.core.app.ActivityCompat
import com.norvivex.flex.AppConfig
import com.norvivex.flex.AppConfig2
import com.norvivex.flex.PreferenceStore
import com.norvivex.flex.REQUEST_OVERLAY_PERMISSIONS
import app.connect.AppComponentHolder
import app.connection3.ConnectionManager
import logging.log
import logging.warn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.crash3.BatteryOptimizationCheck
import app.crash3.OverlayPermissionRequest
import app.wire.WireUtils
import unnamed.Dependencies

class PermissionsActivity : Activity(), KoinComponent {
    /**
     * Both lists are built once, when the companion is first loaded, so the store and SDK checks
     * inside them reflect that moment.
     */
    companion object {
        @SuppressLint("InlinedApi")
        val permissions = arrayListOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.INTERNET,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.DISABLE_KEYGUARD,
            Manifest.permission.RECEIVE_BOOT_COMPLETED,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.VIBRATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.NFC,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.ACCESS_NOTIFICATION_POLICY
        ).also { permissions ->
            if (!WireUtils.isGooglePlay()) {
                // Added only when WireUtils.isGooglePlay() is false at initialization time.
                permissions.add(Manifest.permission.SEND_SMS)
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            }
            // Appended only on API 31 (S) and later, where these permission constants exist.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                permissions.add(Manifest.permission.BLUETOOTH_SCAN)
                permissions.add(Manifest.permission.BLUETOOTH_CONNECT)
                permissions.add(Manifest.permission.HIGH_SAMPLING_RATE_SENSORS)
            }
        }

        /**
         * Smaller set, used when PreferenceStore reports isLocalMode. It leaves out the phone,
         * camera, storage, call, NFC, SMS and location entries and adds
         * CHANGE_WIFI_MULTICAST_STATE.
         */
        @SuppressLint("InlinedApi")
        val permissionsLite = arrayListOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.INTERNET,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.DISABLE_KEYGUARD,
            Manifest.permission.RECEIVE_BOOT_COMPLETED,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.VIBRATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.ACCESS_NOTIFICATION_POLICY,
            Manifest.permission.CHANGE_WIFI_MULTICAST_STATE
        ).also { permissions ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                permissions.add(Manifest.permission.BLUETOOTH_SCAN)
                permissions.add(Manifest.permission.BLUETOOTH_CONNECT)
            }
        }

        /**
         * Returns only the permissions this process lacks. It returns null when none are missing
         * or the device is below API 23, and never an empty list. For example, in lite mode with
         * only RECORD_AUDIO denied, the result is listOf(RECORD_AUDIO).
         */
        fun getMissingPermissions(context: Context): List<String>? {
            // Below API 23, permissions are granted at install time, so there is nothing to
            // request at runtime.
            if (Build.VERSION.SDK_INT < 23) return null
            val liteMode = PreferenceStore(context).isLocalMode
            return if (liteMode) {
                permissionsLite.filter { permission ->
                    context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED
                }.ifEmpty { null }
            } else {
                permissions.filter { permission ->
                    context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED
                }.ifEmpty { null }
            }
        }
    }

    /**
     * Resolved lazily from Koin, first touched by the log call in onCreate.
     */
    private val settings: AppConfig2 by inject()
    /**
     * True only when onCreate found no missing permissions. In that case no
     * onRequestPermissionsResult will arrive to finish the activity, so onActivityResult must do
     * it.
     */
    private var shouldFinish = false

    override fun onCreate(savedInstanceState: Bundle?) {
        log {
            "onCreate disBatOpt=${settings.isBatteryOptimizationIgnored()}"
        }
        super.onCreate(savedInstanceState)

        // Set when an overlay request is started here, so the checks at the end of onCreate don't
        // finish the activity before its result returns.
        var overlayRequestedAtQc = false
        val missingPermissions = getMissingPermissions(this)
        if (missingPermissions != null) {
            // Request code 0. The answer arrives in onRequestPermissionsResult, which finishes the
            // activity whatever the outcome.
            ActivityCompat.requestPermissions(this, missingPermissions.toTypedArray(), 0)
        } else {
            shouldFinish = true
        }

        // Runs only when AppConfig2 returns true and the API level offers the PowerManager
        // exemption query.
        if (settings.isBatteryOptimizationIgnored() && Build.VERSION.SDK_INT >= 23) {
            val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager

            warn(
                BatteryOptimizationCheck(
                    powerManager,
                    this,
                )
            )

            // The system dialog opens only if the app is not already exempt. The intent data must
            // be a package: uri naming this app.
            if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
                val intentOptimization = Intent()
                intentOptimization.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                intentOptimization.data = Uri.parse("package:$packageName")
                startActivity(intentOptimization)
            }
        }

        if (settings.isOverlayPermissionGranted()) {
            // The overlay is requested only when AppConfig2 flags it and the helper reports it is
            // not yet granted.
            val requestOverlay = !AppConfig.permissionHelper.isOverlayGranted(this)
            if (requestOverlay) {
                AppConfig.permissionHelper.requestOverlay(
                    OverlayPermissionRequest(this),
                    REQUEST_OVERLAY_PERMISSIONS
                )
                overlayRequestedAtQc = true
            }
        }

        // With no overlay request pending, both branches finish exactly when missingPermissions is
        // null and differ only in the logged text. Otherwise the permission-result callback
        // finishes the activity later.
        if (!overlayRequestedAtQc) {
            if (!settings.isOverlayPermissionGranted()) {
                warn { "all permissions are already granted" }
                if (missingPermissions == null) {
                    finish()
                }
            } else if (missingPermissions == null) {
                warn { "all permissions are already granted including overlay permission" }
                finish()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        log { "onRequestPermissionsResult" }
        // A result of 0 is PackageManager.PERMISSION_GRANTED. Each denied entry makes its own
        // disconnect call, so two denials disconnect twice. An empty array, as when the request is
        // interrupted, disconnects nothing.
        grantResults.withIndex().forEach { indexedResult ->
            if (indexedResult.value != 0) {
                warn {
                    "onRequestPermissionsResult disconnect: permission ${permissions[indexedResult.index]} is not granted"
                }
                Dependencies.get(AppComponentHolder, ConnectionManager::class.java).disconnect()
            }
        }
        // Finishes on every result, granted or not.
        finish()
    }

    public override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        returnIntent: Intent?
    ) {
        log { "onActivityResult" }
        super.onActivityResult(requestCode, resultCode, returnIntent)
        // Only request code 1 is handled here. Other codes go to super and are otherwise ignored.
        if (requestCode == 1) {
            // If the overlay is still missing while AppConfig2 flags it, disconnect and close
            // regardless of the other permissions.
            if (settings.isOverlayPermissionGranted() && !AppConfig.permissionHelper.isOverlayGranted(this)) {
                warn { "onActivityResult disconnect: overlay permission is not granted" }
                Dependencies.get(AppComponentHolder, ConnectionManager::class.java).disconnect()
                finish()
            } else if (shouldFinish) {
                finish()
            }
        }
    }
}
