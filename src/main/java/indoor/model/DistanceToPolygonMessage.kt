/*
 * Builds a log message about the closest polygon entry and its distance, formatted only when
 * invoked.
 */
package indoor.model

import kotlin.jvm.internal.Lambda

class DistanceToPolygonMessage(
    val polygons: Map<Int, List<LatLng2>>,
    val closestEntry: Map.Entry<Int, List<LatLng2>>,
    val distanceToPolygon: Double
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "findClosestPolygon(${polygons.keys}): distanceToPolygon ${closestEntry.key}: $distanceToPolygon"
    }
}
