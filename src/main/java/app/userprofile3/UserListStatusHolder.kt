/*
 * Role and status selected for one user in a list, equal when the id, the role and the status all
 * match.
 */
package app.userprofile3

/**
 * selectedStatus is any ProfileItem, so it may be a Status or the fixed online or offline item.
 */
class UserListStatusHolder(
    val userId: Int,
    val selectedRole: Role,
    val selectedStatus: ProfileItem
) {
  override fun toString(): String {
    return "UserListStatusHolder(userId=$userId, selectedRole=$selectedRole, selectedStatus=$selectedStatus)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UserListStatusHolder) return false

    if (userId != other.userId) return false
    if (selectedRole != other.selectedRole) return false
    if (selectedStatus != other.selectedStatus) return false

    return true
  }

  override fun hashCode(): Int {
    // Seeded with the id, then the role and status hashes are each folded in with factor 31.
    var result = userId
    result = 31 * result + selectedRole.hashCode()
    result = 31 * result + selectedStatus.hashCode()
    return result
  }

}
