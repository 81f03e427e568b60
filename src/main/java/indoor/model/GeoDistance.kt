package indoor.model

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

internal class GeoDistance {

    companion object {

        /**
         * Result is in meters. For example, 1° of longitude along the equator gives 6371009 *
         * π/180 ≈ 111,195 m.
         */
        fun greatCircleDistance(from: LatLng2, to: LatLng2): Double {
            val r = 6371009.0 // mean Earth radius in meters
            val fromLatRad = from.latitude.toRadians()
            val fromLonRad = from.longitude.toRadians()
            val toLatRad = to.latitude.toRadians()
            val toLonRad = to.longitude.toRadians()

            val dLon = fromLonRad.minus(toLonRad)

            // haversine formula
            val d = haversineTerm(fromLatRad, toLatRad, dLon)

            return r * 2 * asin(sqrt(d))
        }

        // Returns the distance in meters between point P and line segment A-B. Distance is "shortest distance" between the
        // point and any point on the line segment.  If closest point falls beyond line segment endpoint then distance is
        // measured to appropriate end point.
        fun distanceToSegment(P: LatLng2, A: LatLng2, B: LatLng2): Double {
            // Coinciding endpoints would make the denominator of t zero.
            if (A == B) {
                return greatCircleDistance(B, P)
            }

            // t treats latitude and longitude as flat coordinates. For example, with A=(0,0),
            // B=(0,2) and P=(1,1), t = 2/4 = 0.5, so the closest point is (0,1), about 111,195 m
            // from P.
            val latSM = B.latitude.toRadians() - A.latitude.toRadians()
            val lonSM = B.longitude.toRadians() - A.longitude.toRadians()

            val latPM = P.latitude.toRadians()
            val lonPM = P.longitude.toRadians()

            val latAM = A.latitude.toRadians()
            val lonAM = A.longitude.toRadians()

            val t = ((latPM - latAM) * latSM + (lonPM - lonAM) * lonSM) / (lonSM * lonSM + latSM * latSM)

            val closestPtM =
                when {
                    // t outside 0..1 means the projection falls past an endpoint, so the distance
                    // goes to that endpoint.
                    t <= 0.0 -> return greatCircleDistance(P, A)
                    t >= 1.0 -> return greatCircleDistance(P, B)
                    else -> LatLng2(
                        A.latitude + t * (B.latitude - A.latitude),
                        A.longitude + t * (B.longitude - A.longitude)
                    )
                }

            // Great circle distance from closest point on line segment to P.
            return greatCircleDistance(P, closestPtM)
        }

        private fun Double.toRadians() = Math.toRadians(this)

        /**
         * sin²(angle/2), which equals (1 − cos angle)/2.
         */
        fun halfVersine(angle: Double): Double {
            val d = sin(0.5 * angle)
            return d * d
        }

        /**
         * Takes the two latitudes and then the longitude difference, all in radians. The result is
         * 0..1 in exact arithmetic.
         */
        fun haversineTerm(latAMRadians: Double, latBMRadians: Double, lonSMRadians: Double): Double {
            return halfVersine(latAMRadians - latBMRadians) + cos(latBMRadians) * (cos(latAMRadians) * halfVersine(lonSMRadians))
        }
    }
}
