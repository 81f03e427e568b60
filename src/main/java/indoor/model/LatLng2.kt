/*
 * Holds a latitude and longitude pair with value equality and a matching hash.
 */
package indoor.model

class LatLng2(val latitude: Double, val longitude: Double) {

    override fun toString(): String {
        return "LatLng(latitude=$latitude, longitude=$longitude)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is LatLng2)
            return false

        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds each coordinate's 64 bits into an Int the way java.lang.Double.hashCode does, then
        // combines them as 31 * latitude + longitude.
        val latitudeBits = java.lang.Double.doubleToLongBits(latitude)
        val longitudeBits = java.lang.Double.doubleToLongBits(longitude)
        return 31 * latitudeBits.xor(latitudeBits.ushr(32)).toInt() +
            longitudeBits.xor(longitudeBits.ushr(32)).toInt()
    }
}
