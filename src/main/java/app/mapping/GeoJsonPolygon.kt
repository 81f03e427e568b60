/*
 * Holds a polygon's coordinates as arrays nested three levels deep.
 */
package app.mapping

data class GeoJsonPolygon(
        var coordinates: Array<Array<Array<Double>>>
)
