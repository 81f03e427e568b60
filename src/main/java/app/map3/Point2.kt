/*
 * Models a route point with a mutable delay and visit status plus optional descriptive fields; its
 * toString prints only the first eight properties.
 */
package app.map3

data class Point2(
    var delay: Long = 0,
    val pointNum: Int = 0,
    val idData: String? = null,
    var status: Status = Status.UNVISITED,
    val pointName: String? = null,
    val pointLatLng: LatLng2? = null,
    val pointLabel: String? = null,
    val pointDetail: String? = null,
    val pointNote: String? = null,
    val pointTag: PointTag? = null,
    val pointExtra: PointExtra? = null,
    val pointWeight: Double = 0.0,
    val pointMeta: PointMeta? = null
) {
    /**
     * Note, tag, extra, weight and meta are left out, yet the data class's equals and hashCode
     * still use them, so two points can print alike and differ.
     */
    override fun toString(): String =
        "Point(delay=$delay, pointNum=$pointNum, idData=$idData, status=$status, pointName=$pointName, " +
            "pointLatLng=$pointLatLng, pointLabel=$pointLabel, pointDetail=$pointDetail)"

    enum class Status(val label: String) {
        UNVISITED("unvisited"),
        VISITED("visited"),
        SKIPPED("skipped");

        companion object {
            /**
             * Maps each label back to its constant, e.g. "visited" to VISITED; an unknown label
             * looks up to null.
             */
            val byLabel = values().associateBy { it.label }
        }
    }

    class PointTag

    class PointExtra

    class PointMeta

    class LatLng2(
        val lat: Double,
        val lng: Double
    )
}
