package beaconplacement

/**
 * The beacon placement screen's hook for the result of its readiness check: whoever runs the
 * check stores the callback here and reports true or false through it.
 */
class BeaconPlacementScreen {
    var callback: ((Boolean) -> Unit)? = null
}
