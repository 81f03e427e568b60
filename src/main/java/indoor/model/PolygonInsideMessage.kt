/*
 * Formats a log line with the polygon ids and insidePolygon's value, which is read only when
 * invoked.
 */
package indoor.model

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class PolygonInsideMessage(val polygons: Map<Int, List<LatLng2>>, val insidePolygon: Ref.IntRef) :
    Lambda<Any>(0),
    Function0<Any> {
    override fun invoke(): Any {
        return "findClosestPolygon(${polygons.keys}): insidePolygonId: ${insidePolygon.element}"
    }
}
