/*
 * Contract for the current user, its updates, and users by channel.
 */
package app.directory

import app.config.UserEntity
import io.reactivex.Observable

interface UserRepository {
    val currentUser: UserEntity
    val currentUserFlow: Observable<UserEntity>
    fun getUsers(channelId: Int): MutableList<UserEntity>
}
