/*
 * Carries one map click's coordinates, level name and beacon id.
 */
package app.beacon

data class BeaconPlacementPreDeploymentMapClickResult(
    val lat: Double = Double.MIN_VALUE,
    val lon: Double = Double.MIN_VALUE,
    val levelName: String = "",
    val beaconId: String = ""
)
