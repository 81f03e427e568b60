package s9

/**
 * The beacon protocols the scanner tells apart.
 */
enum class BeaconType {
    IBEACON,
    EDDYSTONE
}
