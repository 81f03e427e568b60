/*
 * Supplies the ptt100 flavor's AppConfig2: fixed package and flavor names, version data read from
 * string resources, screen and device checks from Android services, and feature switches read from
 * AccountSettings. Several answers depend on flags in the settings repository. openBatterySettings
 * and openOverlaySettings only set the flags that isBatteryOptimizationIgnored and
 * isOverlayPermissionGranted later read back. Resource numbers are parsed once at construction, so
 * a non-numeric value there fails when the object is built.
 */
package com.norvivex.flex

import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import android.hardware.display.DisplayManager
import android.os.Build
import android.util.DisplayMetrics
import beacon.presenter.AccountSettings
import app.config.ConfigHelper
import device.DeviceModels
import app.hardware.KnobReceiverT522
import app.ptt6.ElmeVia as TeloHardware
import properties.PropertyFactory
import logging.logD
import app.hardware.PttKeyReceiver as SosKeyReceiver
import com.norvivex.flex.ptt100.R
import drarenix.TeloKeyReceiver

class PttAppConfig(
	private val context: Context,
	private val settingsRepository: AccountSettings
) : AppConfig2 {

	private val appModePtt = context.resources.getString(R.string.app_mode_PTT)
	private val appModeSmart = context.resources.getString(R.string.app_mode_SMART)
	private val emcOld = context.resources.getString(R.string.emc_old)
	private val emcNew = context.resources.getString(R.string.emc_new)
	private val tlsNew = context.resources.getString(R.string.tls_new)

	private val defaultApiVersion: String =
		context.resources.getString(R.string.default_api_version)

	private val defaultApiVersionNumber: Int =
		defaultApiVersion.toInt()

	private val apiVersion55: Int =
		context.resources.getString(R.string.api_version_55_value).toInt()

	private val apiVersion56: Int =
		context.resources.getString(R.string.api_version_56_value).toInt()

	override fun isSmallScreen(): Boolean {
		val screenSize: Int = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
		val densityDpi: Int = context.resources.displayMetrics.densityDpi
		val cs = HeadsetCallbacks(screenSize, densityDpi, context)
		logD(cs)
		// && binds before ||, so this is true for an undefined size, or for a small layout at
		// medium density (160 dpi) or lower. A small layout at 240 dpi gives false.
		if (screenSize == Configuration.SCREENLAYOUT_SIZE_UNDEFINED || screenSize == Configuration.SCREENLAYOUT_SIZE_SMALL && densityDpi <= DisplayMetrics.DENSITY_MEDIUM)
			return true

		return false
	}

	override fun hasSpecialDevice(): Boolean {
		// True when DeviceModels.isDevice accepts any one of the four hardware model lists.
		return DeviceModels.isDevice(TeloKeyReceiver.deviceModels) || DeviceModels.isDevice(TeloHardware.supportedDevices) || DeviceModels.isDevice(KnobReceiverT522.T522_MODELS) || DeviceModels.isDevice(SosKeyReceiver.SOS_MODELS)
	}

	override fun getPackageName(): String = "com.norvivex.flex.ptt100"
	override fun getFlavor(): String = "ptt100"
	override fun getVersion(): String = context.getString(R.string.version)
	/**
	 * Takes the top half of the version code, which holds the first segment: 337408 shr 16 = 5.
	 */
	override fun getMajorVersion(): Int = getVersionCode() shr 16

	override fun getVersionName(asLabel: Boolean): String {
		val versionName = context.getString(R.string.app_version_name)
		return if (asLabel) PropertyFactory.formatVersion(versionName) else versionName
	}

	override fun getVersionCode(): Int {
		var versionCode = 0

		// Starts at byte 2, so the first three segments fill bits 16–23, 8–15 and 0–7. For
		// example, "5.38.0" gives 5 shl 16 + 38 shl 8 + 0 = 327680 + 9728 = 337408. The break
		// ignores any further segments. A non-integer segment leaves its byte zero but still uses
		// it up, and a segment over 255 is ORed into the byte above.
		var bytePos = Int.SIZE_BYTES - 2
		for (c in getVersion().split(".")) {
			try {
				val code = c.toInt()
				versionCode = versionCode or (code shl (bytePos * 8))
			}
			catch (e: NumberFormatException) {
				// skip version segment if it is not an integer.
			}
			if (--bytePos < 0) {
				break
			}
		}

		return versionCode
	}

	/**
	 * Both do nothing in this implementation.
	 */
	override fun reset() {}
	override fun refresh() {}

	fun openBatterySettings() {
		 settingsRepository.setFlag(context.getString(R.string.settings_key_disableBatteryOptimization))
	}

	fun openOverlaySettings() {
		settingsRepository.setFlag(context.getString(R.string.settings_key_overlayPermission))
	}

	override fun getNoChannelMessage(): String {
		return context.resources.getString(R.string.no_channel_available)
	}

	/**
	 * The app's own settings are allowed while "lock" holds "1": the user config "allow_stngs" the
	 * settings feature stores there (SwitchingCallback kind 11, LogoutHandler); none stored yet
	 * counts as "1".
	 */
	override fun isSettingsAllowed(): Boolean {
		return settingsRepository.isLockOn
	}

	override fun isTlsNew(): Boolean {
		// The same resource string is both the fallback passed to getTlsVersion and the value
		// compared, so a returned fallback yields true.
		return settingsRepository.getTlsVersion(context.getString(R.string.tls_new)) == tlsNew
	}

	override fun isApiVersionSupported(): Boolean {
		// !! throws if the repository returns null, and toInt throws on a non-numeric value. The
		// result is true only at or above the api_version_56_value number.
		val apiVersion = settingsRepository.getApiVersion(defaultApiVersion)!!.toInt()
		return apiVersion >= apiVersion56
	}

	override fun isBatteryOptimizationIgnored(): Boolean {
		return settingsRepository.isFlagSet(context.getString(R.string.settings_key_disableBatteryOptimization))
	}

	override fun isOverlayPermissionGranted(): Boolean {
		return settingsRepository.isFlagSet(context.getString(R.string.settings_key_overlayPermission))
	}

	override fun isFloatingCallWidgetEnabled(): Boolean {
		return settingsRepository.isFlagSet(context.getString(R.string.settings_key_floatingCallWidget))
	}

	/**
	 * Special devices show calls on their own main and call screens, so they get no floating call
	 * widget.
	 */
	override fun isFloatingWidgetForbidden(): Boolean = hasSpecialDevice()

	/**
	 * Low-RAM (Android Go) devices from Android 10 on don't grant the overlay permission to any
	 * app.
	 */
	override fun isOverlayForbidden(): Boolean =
		Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
			(context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice

	/** No display is attached to the device. */
	override fun isDeviceWithoutScreen(): Boolean =
		(context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager).displays.isEmpty()
}
