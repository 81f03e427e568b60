package indoormodel

/** An indoor map: its id, centre, levels and areas. */
class IndoorMap(
    val id: String,
    val center: Coordinate,
    val levels: List<Level>,
    val areas: List<Area>
) {
    class Coordinate(val latitude: Double, val longitude: Double)

    /** One floor of the map, by its level number. */
    class Level(val number: Int)

    /** A part of the map with its centre and the outline points around it. */
    class Area(val center: Coordinate, val outline: List<Coordinate>)
}
