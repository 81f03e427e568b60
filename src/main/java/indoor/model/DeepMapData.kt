/*
 * Immutable value holder for a top and a bottom x/y pair plus a home position on three axes, with
 * field-by-field equality. DeepMapPresets builds one per map provider and reads only the home
 * fields.
 */
package indoor.model

class DeepMapData(
  topX: Double,
  topY: Double,
  bottomX: Double,
  bottomY: Double,
  homeX: Double,
  homeY: Double,
  homeZ: Double
) {

  public final val topX: Double

  public final val topY: Double

  public final val bottomX: Double

  public final val bottomY: Double

  public final val homeX: Double

  public final val homeY: Double

  public final val homeZ: Double

  init {
    this.topX = topX
    this.topY = topY
    this.bottomX = bottomX
    this.bottomY = bottomY
    this.homeX = homeX
    this.homeY = homeY
    this.homeZ = homeZ
  }

  public override fun toString(): String {
    return "DeepMapData(topX=" + this.topX + ", topY=" + this.topY + ", bottomX=" + this.bottomX + ", bottomY=" + this.bottomY + ", homeX=" + this.homeX + ", homeY=" + this.homeY + ", homeZ=" + this.homeZ + ")"
  }

  /**
   * Equal only when the other object is a DeepMapData and all seven Double fields match, checked
   * in declaration order; the first mismatch returns false.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if ((other !is DeepMapData)) {
      return false
    }
    if ((this.topX != other.topX)) {
      return false
    }
    if ((this.topY != other.topY)) {
      return false
    }
    if ((this.bottomX != other.bottomX)) {
      return false
    }
    if ((this.bottomY != other.bottomY)) {
      return false
    }
    if ((this.homeX != other.homeX)) {
      return false
    }
    if ((this.homeY != other.homeY)) {
      return false
    }
    if ((this.homeZ != other.homeZ)) {
      return false
    }
    return true
  }

  /**
   * Folds the seven field hashes in declaration order, multiplying the running value by 31 before
   * each addition, so swapping two fields' values usually changes the hash.
   */
  public override fun hashCode(): Int {
    return (((((this.topX.hashCode() * 31 + this.topY.hashCode()) * 31 + this.bottomX.hashCode()) * 31 + this.bottomY.hashCode()) * 31 + this.homeX.hashCode()) * 31 + this.homeY.hashCode()) * 31 + this.homeZ.hashCode()
  }
}
