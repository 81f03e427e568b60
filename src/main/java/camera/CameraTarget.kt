package camera

/** Where the map camera is pointed. */
sealed class CameraTarget {

    /**
     * A region centred on latitude/longitude at zoom; size is its diameter in metres and levels the
     * level numbers it covers.
     */
    class Region(
        val latitude: Double,
        val longitude: Double,
        val zoom: Double,
        val size: Float,
        val levels: List<Int>
    ) : CameraTarget() {
        companion object {
            /** The zoom and size used when a map gives no area of its own. */
            @JvmField
            val DEFAULT = Region(0.0, 0.0, 18.0, 50f, emptyList())
        }
    }
}
