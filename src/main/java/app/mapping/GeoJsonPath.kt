/*
 * Mutable data class holding a zone's drawing style; its generated equals and hashCode cover all
 * thirteen fields, which ZoneProperties relies on.
 */
package app.mapping

data class GeoJsonPath(
        var stroke: Boolean,
        var color: String,
        var weight: Double,
        var opacity: Double,
        var fill: Boolean,
        var fillColor: String,
        var fillOpacity: Double,
        var dashArray: String,
        var lineCap: String,
        var lineJoin: String,
        var clickable: Boolean,
        var pointerEvents: String,
        var className: String
)
