/*
 * Pairs a map file URI string with optional home data. Equality and hashing cover both fields, and
 * a missing home is treated the same in every instance.
 */
package indoor.model

class DeepMapDetails(fileUri: String, homeData: DeepMapHomeData?) {

  public final val fileUri: String

  public final val homeData: DeepMapHomeData?

  init {
    this.fileUri = fileUri
    this.homeData = homeData
  }

  public override fun toString(): String {
    return "DeepMapDetails(fileUri=" + this.fileUri + ", homeData=" + this.homeData + ")"
  }

  public override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if ((other !is DeepMapDetails)) {
      return false
    }
    if ((this.fileUri != other.fileUri)) {
      return false
    }
    if ((this.homeData != other.homeData)) {
      return false
    }
    return true
  }

  /**
   * A null homeData contributes 0: for fileUri "a" (hash 97) and no home, the result is 97 * 31 =
   * 3007.
   */
  public override fun hashCode(): Int {
    return this.fileUri.hashCode() * 31 + if ((this.homeData != null)) this.homeData.hashCode()
    else 0
  }
}
