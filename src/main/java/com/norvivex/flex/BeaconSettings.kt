package com.norvivex.flex

/**
 * Indoor beacon settings looked up by their string codes.
 */
object BeaconSettings {

    /**
     * How indoor Bluetooth beacons are identified: by MAC address, or by the iBeacon unique id
     * (proximity UUID, major and minor). Read from the same "btbt" setting as
     * [AppLog.BeaconFilter], whose ALL and IBEACON modes use the same codes.
     */
    enum class BeaconFilter(val code: String) {
        MAC("1"),
        UNIQUE_ID("2");

        companion object {
            @JvmStatic
            val byCode: Map<String?, BeaconFilter> = values().associateBy { it.code }
        }
    }
}
