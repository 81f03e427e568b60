package app.beacon.placement

/**
 * Vertical and horizontal padding for the map camera.
 */
data class CameraPadding(
    val left: Double = 0.0,
    val top: Double = 0.0,
    val right: Double = 0.0,
    val bottom: Double = 0.0,
)
