/*
 * Adapts UserManager data into UserEntity values. currentUser and currentUserFlow map again on
 * every read, and getUsers filters the full user list by channel and then by online status before
 * mapping each remaining user.
 */
package app.directory

import app.config.UserEntity
import app.config.UserEntityMapper
import app.config.UserProfile2
import app.users2.UserManager
import io.reactivex.Observable
import rx.dispatch.TaskDispatcher

class UserRepositoryImpl(
    val userMapper: UserEntityMapper,
    val userManager: UserManager
) : UserRepository {
    override val currentUser: UserEntity
        get() = userMapper.toUserEntity(userManager.getCurrentUser())

    override val currentUserFlow: Observable<UserEntity>
        get() = userManager.observeCurrentUser()
            .map(TaskDispatcher(userMapper, 10)) as Observable<UserEntity>

    /**
     * Keeps the source list order. Example: A on channel 3 and online, B on channel 3 and offline,
     * C with no channel; channelId 3 returns only A's entity.
     */
    override fun getUsers(channelId: Int): MutableList<UserEntity> {
        val allUsers = userManager.getUserList()
        val filtered = ArrayList<Any?>()
        for (element in allUsers) {
            val user = element as UserProfile2
            val userChannel = user.currentChannel
            // Users whose current channel is null are skipped instead of failing the comparison.
            if (userChannel != null && userChannel.channelId == channelId) {
                filtered.add(element)
            }
        }
        val onlineUsers = ArrayList<Any?>()
        for (element in filtered) {
            val user = element as UserProfile2
            if (user.online) {
                onlineUsers.add(element)
            }
        }
        // Presized to the count of online matches, since every one of them is mapped.
        val destination = ArrayList<UserEntity>(onlineUsers.size)
        for (user in onlineUsers) {
            destination.add(userMapper.toUserEntity(user as UserProfile2))
        }
        return destination
    }
}
