package callhistory

/**
 * Fills call history entries with the names of the users they refer to.
 */
interface CallHistoryMapper {

    val userManager: Users

    interface Users {
        fun findUser(userId: Int): User?
    }

    interface User {
        val name: String?
    }
}
