package app.actions

/**
 * What the simple placement screen was opened with. mode is the code of the role in its
 * "beacon_placement_access_rights_args" argument (AppLog.UserRole.code), 0 when it has none.
 */
data class BeaconScanArgs(val mode: Int = 0)
