/*
 * Immutable latitude/longitude pair with value equality. UNKNOWN is a shared instance with both
 * values at -1.0, and any position built with those values equals it.
 */
package indoor.model

class GpsPosition(lat: Double, lon: Double) {

  public final val lat: Double

  public final val lon: Double

  init {
    this.lat = lat
    this.lon = lon
  }

  public override fun toString(): String {
    return "GpsPosition(lat=" + this.lat + ", lon=" + this.lon + ")"
  }

  public override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if ((other !is GpsPosition)) {
      return false
    }
    if ((this.lat != other.lat)) {
      return false
    }
    if ((this.lon != other.lon)) {
      return false
    }
    return true
  }

  public override fun hashCode(): Int {
    return this.lat.hashCode() * 31 + this.lon.hashCode()
  }

  public companion object {
    public final val UNKNOWN: GpsPosition = GpsPosition(-1.0, -1.0)
  }
}
