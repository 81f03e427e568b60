/*
 * Status paired with whether it is selected, with value equality and hashing.
 */
package app.userprofile3

class StatusModel(
    val status: Status,
    val selected: Boolean
) {
  override fun toString(): String {
    return "StatusModel(status=$status, selected=$selected)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StatusModel) return false

    if (status != other.status) return false
    if (selected != other.selected) return false

    return true
  }

  override fun hashCode(): Int {
    var result = status.hashCode()
    // The flag maps to 1 or 0 and is folded in with factor 31.
    result = 31 * result + if (selected) 1 else 0
    return result
  }

}
