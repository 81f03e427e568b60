/*
 * Wraps a BeaconMeasureValue built from the given alt, altAccuracy, sigmaAlt and status together
 * with an absolute expiry time in epoch milliseconds. Both fields are mutable, so changing them
 * after the object is used as a hash key changes its hash.
 */
package indoor.model

import com.norvivex.connectiongateway.retrofit.indoor.dto.BeaconMeasureValue

class TempScanResult(
  lifetime: Long,
  alt: String?,
  altAccuracy: Double?,
  sigmaAlt: String?,
  status: Int?
) {

  public var expiresAt: Long = 0L

  public var value: BeaconMeasureValue = BeaconMeasureValue()

  init {
    // lifetime is added to the current wall-clock time: a lifetime of 5000 at time 1000 gives
    // 6000. A zero or negative lifetime yields a time at or before construction.
    expiresAt = System.currentTimeMillis() + lifetime
    value = BeaconMeasureValue(alt, altAccuracy, sigmaAlt, status)
  }

  public override fun toString(): String {
    return "TempScanResult(lifetime=" + this.expiresAt + ", value=" + this.value + ")"
  }

  public override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if ((other !is TempScanResult)) {
      return false
    }
    if ((this.expiresAt != other.expiresAt)) {
      return false
    }
    if ((this.value != other.value)) {
      return false
    }
    return true
  }

  public override fun hashCode(): Int {
    // Folds the Long into an Int the way Long.hashCode does: expiresAt 0x100000002 becomes
    // 0x100000003 after the xor, and its low 32 bits are 3.
    return (this.expiresAt xor (this.expiresAt ushr 32)).toInt() * 31 + this.value.hashCode()
  }
}
