/*
 * Holds a user's id and name as a value that compares by both fields and prints as just the name.
 */
package app.belvaren

class UserItem(val userId: Int, val userName: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserItem) return false
        return userId == other.userId && userName == other.userName
    }

    override fun hashCode(): Int {
        // Mixes both fields that equals compares, so equal items always hash alike.
        return 31 * userId + userName.hashCode()
    }

    override fun toString(): String {
        return userName
    }

}
