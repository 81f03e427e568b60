package presence

/**
 * The users whose online state is followed: all of them, or single users by id.
 */
class OnlineUsersFilter(val subscriptions: Set<Subscription>) {

    sealed class Subscription {
        object All : Subscription()

        data class User(val userId: Int) : Subscription()
    }
}
