/*
 * Role paired with its selection flag and the models of its statuses, with value equality.
 */
package app.userprofile3

class RoleModel(
    val role: Role,
    val selected: Boolean,
    val statuses: List<StatusModel>
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RoleModel) return false

    if (role != other.role) return false
    if (selected != other.selected) return false
    // Statuses must match element by element and in the same order.
    if (!statuses.toTypedArray().contentEquals(other.statuses.toTypedArray())) return false

    return true
  }

  override fun hashCode(): Int {
    var result = role.hashCode()
    result = 31 * result + selected.hashCode()
    // Summing the element hashes ignores order, so equal lists always hash alike; statuses hashing
    // 3 and 5 add up to 8.
    var statusesHash = 0
    statuses.forEach {
      statusesHash += it.hashCode()
    }
    result = 31 * result + statusesHash
    return result
  }

  override fun toString(): String {
    return "RoleModel(role=$role, selected=$selected, statuses=$statuses)"
  }

}
