package com.norvivex.flex

/**
 * getMajorVersion and getVersionCode must agree: the major version is the code shifted right by
 * 16, so 337408 gives 5.
 */
interface AppConfig2 {

    fun getPackageName(): String
    fun getFlavor(): String
    fun getVersion(): String
    /** Major version i.e. for version '5.38.0' returns 5. */
    fun getMajorVersion(): Int
    fun getVersionName(asLabel: Boolean): String
    /** Calculates decimal version code i.e. for version '5.38.0' returns 337408. */
    fun getVersionCode(): Int
    fun reset()
    fun refresh()
    fun isSmallScreen(): Boolean
    fun hasSpecialDevice(): Boolean
    fun isSettingsAllowed(): Boolean
    fun isApiVersionSupported(): Boolean
    fun isTlsNew(): Boolean
    fun getNoChannelMessage(): String
    fun isBatteryOptimizationIgnored(): Boolean
    fun isOverlayPermissionGranted(): Boolean
    fun isFloatingCallWidgetEnabled(): Boolean
    /** The floating call widget can't be turned on for this app and device. */
    fun isFloatingWidgetForbidden(): Boolean
    /** The system grants this app no overlay ("display over other apps") permission. */
    fun isOverlayForbidden(): Boolean
    /** The device has no display of its own, so the app hides after login. */
    fun isDeviceWithoutScreen(): Boolean
}
