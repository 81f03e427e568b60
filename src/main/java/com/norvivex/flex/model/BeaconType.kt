package com.norvivex.flex.model

/**
 * Advertising format of a Bluetooth beacon. Eddystone frames give their reference power at 0 m,
 * iBeacon frames at 1 m, which the distance estimate takes into account.
 */
enum class BeaconType {
    IBEACON,
    EDDYSTONE
}
