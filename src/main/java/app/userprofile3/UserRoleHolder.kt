/*
 * User id paired with an optional role name, compared and hashed on both.
 */
package app.userprofile3

class UserRoleHolder(
    val userId: Int,
    val role: String?
) {
  override fun toString(): String {
    return "UserRoleHolder(userId=$userId, role=$role)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UserRoleHolder) return false

    if (userId != other.userId) return false
    if (role != other.role) return false

    return true
  }

  override fun hashCode(): Int {
    var result = userId
    // A null role contributes 0, so user 7 without a role hashes to 217.
    result = 31 * result + (role?.hashCode() ?: 0)
    return result
  }

}
