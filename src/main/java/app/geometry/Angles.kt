package app.geometry

/**
 * Marker angles, kept as whole degrees in 0..359.
 */
object Angles {
    /**
     * Rounds to whole degrees and wraps into 0..359: -90.0 gives 270, 360.4 gives 0.
     */
    @JvmStatic
    fun fromDegrees(degrees: Double): Int = Math.floorMod(Math.round(degrees).toInt(), 360)
}
