/*
 * Immutable home position made of homeLat, homeLon and a z value, compared field by field.
 * DeepMapPresets.unsetHome is one shared instance of this type.
 */
package indoor.model

class DeepMapHomeData(homeLat: Double, homeLon: Double, homeZ: Double) {

  public final val homeLat: Double

  public final val homeLon: Double

  public final val homeZ: Double

  init {
    this.homeLat = homeLat
    this.homeLon = homeLon
    this.homeZ = homeZ
  }

  public override fun toString(): String {
    return "DeepMapHomeData(homeLat=" + this.homeLat + ", homeLon=" + this.homeLon + ", homeZ=" + this.homeZ + ")"
  }

  public override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if ((other !is DeepMapHomeData)) {
      return false
    }
    if ((this.homeLat != other.homeLat)) {
      return false
    }
    if ((this.homeLon != other.homeLon)) {
      return false
    }
    if ((this.homeZ != other.homeZ)) {
      return false
    }
    return true
  }

  /**
   * Combines the homeLat, homeLon and homeZ hashes left to right with factor 31, covering the same
   * fields that equals compares.
   */
  public override fun hashCode(): Int {
    return (this.homeLat.hashCode() * 31 + this.homeLon.hashCode()) * 31 + this.homeZ.hashCode()
  }
}
