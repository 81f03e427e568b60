/*
 * Declares the contract for the in-memory user roster: lookup by user id, a cache under a separate
 * key, extra users, the current user with its listeners and stream, sorting, and per-user config
 * updates published as (user id, key, value) triples.
 */
package app.users2

import app.channel.ChannelManager
import app.config.UserProfile2
import beacon.presenter.AccountSettings
import app.base.BaseController
import io.reactivex.Observable
import kotlin.Triple
import java.util.Comparator

interface UserManager : BaseController {
    fun getListener(): UserListListener
    fun isEnabled(): Boolean

    fun publishCurrentUser(user: UserProfile2)

    /**
     * Each Triple is (user id, config key, raw value) as pushed by applyUserConfig; the Boolean
     * and Int variants keep the first two parts and convert the value.
     */
    fun observeUserConfig(filter: String): Observable<Triple<Int, String, String>>

    fun isUserHidden(userId: Int): Boolean
    fun observeBooleanConfig(option: String): Observable<Triple<Int, String, Boolean>>
    fun getUserComparator(sortType: AccountSettings.SortOrder): Comparator<UserProfile2>

    fun disable()
    fun observeIntConfig(option: String): Observable<Triple<Int, String, Int>>
    fun addExtraUser(user: UserProfile2)
    /**
     * prevId and userId drive two independent removals, and the result is true if either one
     * acted.
     */
    fun removeUser(channelManager: ChannelManager?, prevId: Int, userId: Int): Boolean
    fun getCurrentUserListeners(): List<UserSyncListener>
    fun getVisibleUsers(): List<UserProfile2>
    fun getCachedUser(userId: Int): UserProfile2?
    fun getUserList(): List<UserProfile2>
    fun getUserById(userId: Int): UserProfile2?
    fun getExtraUsers(): ArrayList<UserProfile2>
    fun getCurrentUser(): UserProfile2
    /** The account settings the users are sorted and shown by. */
    fun getSettings(): AccountSettings
    fun setCurrentUser(value: UserProfile2)
    fun sortUsers()
    fun notifyUserUpdated(userId: Int)
    fun applyUserConfig(user: UserProfile2, key: String?, value: String?)
    fun updateHideOfflineUsers(key: String)
    /**
     * The new user is registered for both getUserById and getUserList.
     */
    fun createUser(userId: Int, name: String): UserProfile2

    fun setReady(boolean: Boolean)
    fun addCurrentUserListener(listener: UserSyncListener)
    fun observeCurrentUser(): Observable<UserProfile2>
    fun checkMissingFields(user: UserProfile2?, configs: MutableList<String>)
    fun cacheUser(user: UserProfile2)

    fun setPendingUser(user: UserProfile2)
    fun removeCurrentUserListener(listener: UserSyncListener)
}
