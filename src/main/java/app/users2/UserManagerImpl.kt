/*
 * Holds the in-memory user roster and the current user, and turns per-user config strings into
 * profile fields. createUser puts each user into a SparseArray keyed by userId and into a
 * CopyOnWriteArrayList that sortUsers reorders. cacheUser stores profiles in a separate HashMap
 * keyed by accountType, which removeUser reads. applyUserConfig sets a field for each known key
 * and then pushes every change into one PublishSubject, which observeUserConfig,
 * observeBooleanConfig and observeIntConfig filter per option. List changes go out through the
 * UserListListener, and clean or cleanLight reset the state.
 */
package app.users2

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.util.SparseArray
import app.callbacks4.EventFilterTask
import app.channel.ChannelManager
import app.config.ConfigHelper
import app.config.UserProfile2
import app.connect.ServiceFacade
import app.connection4.ErrorLogger
import logging.Logger2
import beacon.presenter.AccountSettings
import com.norvivex.flex.AppConfig2
import com.norvivex.flex.AppLog
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import kotlin.Triple
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import rx.dispatch.TaskDispatcher
import settings.SettingsStore
import download.log

class UserManagerImpl @SuppressLint("UseSparseArrays") constructor(
    private val listener: UserListListener,
    private val settings: AccountSettings,
    private val resourceSettings: AppConfig2,
    val serviceManagers: ServiceFacade) :
    UserManager,
    SharedPreferences.OnSharedPreferenceChangeListener {
    var preferences: SharedPreferences? = null
    var configManager: SettingsStore? = null
    @JvmField
    var pendingUser: UserProfile2? = null
    @JvmField
    var ready = false

    private var currentUser: UserProfile2? = null
    private val currentUserListeners = ArrayList<UserSyncListener>()

    private val currentUserSubject = PublishSubject.create<UserProfile2>()
    private var enabled = true

    /**
     * Last offline-visibility mode resolved by updateHideOfflineUsers, used only to detect a
     * change.
     */
    private var hideOfflineFlag = AppLog.OfflineVisibility.SHOW_OFFLINE_ALL

    /**
     * Primary lookup by userId; createUser, removeUser and cleanLight keep it paired with
     * userList.
     */
    private val usersById = SparseArray<UserProfile2>(1000)
    private val userList = CopyOnWriteArrayList<UserProfile2>()
    /**
     * Filled only by cacheUser under each profile's accountType, so it can hold users that are not
     * in usersById.
     */
    private val usersByIdMap = HashMap<Int, UserProfile2?>(1000)
    /**
     * Fixed to DEFAULT order, so sortUsers ignores the sort order in settings; use
     * getUserComparator for another order.
     */
    private val userComparator: Comparator<UserProfile2> = UserComparator(
        this,
        AccountSettings.SortOrder.DEFAULT
    )

    private var extraUsers = ArrayList<UserProfile2>(1000)
    private val userConfigUpdateSubject = PublishSubject.create<Triple<Int, String, String>>()

    init {
        Logger2.debug(TAG, "UserManagerImpl")
    }


    companion object{
        val TAG = UserManagerImpl::class.java.simpleName

        /**
         * Returned by getCurrentUser whenever no current user is set, so callers never get null;
         * the one shared instance has userId -1.
         */
        @JvmField
        val guestUser = UserProfile2().apply {
            userId = -1
            name = "User"
        }
    }

    /**
     * Sorts a copy, then clears userList and refills it in the new order, so the list holds the
     * same elements afterwards.
     */
    override fun sortUsers() {
        val transit = ArrayList<UserProfile2>()
        transit.addAll(userList)
        Collections.sort(transit, userComparator)
        userList.clear()
        userList.addAll(transit)
    }

    override fun observeUserConfig(filter: String): Observable<Triple<Int, String, String>> {
        return userConfigUpdateSubject.filter(EventFilterTask(filter, 2))
    }

    /**
     * An unknown id or a user with no current channel is not hidden. An overridden user is always
     * hidden. Otherwise the user is hidden only when the channel is active, not visible to the
     * current user, and its dirty field equals this userId.
     */
    override fun isUserHidden(userId: Int): Boolean {
        val target = getUserById(userId) ?: return false
        return if (target.overridden) true
        else {
            val channel = target.currentChannel ?: return false
            channel.active && !channel.isVisibleTo(getCurrentUser()) && channel.dirty == userId
        }
    }

    override fun observeBooleanConfig(option: String): Observable<Triple<Int, String, Boolean>> {
        // A config value counts as true only when it is "1", as in applyUserConfig.
        return userConfigUpdateSubject
            .filter { it.second == option }
            .map { Triple(it.first, option, "1" == it.third) }
    }

    /**
     * The unchecked cast assumes the TaskDispatcher mapper yields Int values; the compiler does
     * not check this.
     */
    override fun observeIntConfig(option: String): Observable<Triple<Int, String, Int>> {
        @Suppress("UNCHECKED_CAST")
        return userConfigUpdateSubject
            .filter { it.second == option }
            .map(TaskDispatcher(option, 26)) as Observable<Triple<Int, String, Int>>
    }

    override fun removeUser(channelManager: ChannelManager?, prevId: Int, userId: Int): Boolean {
        log { "removeUser" }
        var res = false
        // Both 0 and -1 mean there is no previous id to clear.
        if (prevId != -1 && prevId != 0) {
            val user = usersByIdMap[prevId]
            if (user != null) {
                // The entry is removed under accountType, the key cacheUser stored it under;
                // accountType is then set to -1.
                usersByIdMap.remove(user.accountType)

                user.setOnline(false)
                user.accountType = -1

                // Moving the user to channel -1 happens before the listener is told. When either
                // branch runs, channelManager must be non-null.
                channelManager!!.addUserToChannel(user, -1)
                log { "removeUser update" }
                listener.onUserUpdate(user)
                res = true
            }
        }
        // Drop the user from both usersById and userList so the two stay in sync.
        if (userId != -1) {
            val user = getUserById(userId)
            channelManager!!.addUserToChannel(user, -1)
            usersById.remove(user!!.userId)
            for (next in userList) {
                // Only the first entry with this id is removed. Calling remove while iterating is
                // allowed here because a CopyOnWriteArrayList iterator works on a snapshot.
                if (next.userId == user.userId) {
                    userList.remove(next)
                    break
                }
            }
            log { "removeUser remove" }
            listener.onUserRemove(user)
        } else {
            // With userId -1, the result depends only on whether the prevId branch found a cached
            // user.
            return res
        }
        return true
    }

    override fun getVisibleUsers(): List<UserProfile2> {
        val users: MutableList<UserProfile2> = ArrayList()
        // Iteration uses the copy-on-write snapshot, so concurrent changes to userList do not
        // affect this pass.
        for (user in Collections.unmodifiableList(userList)) {
            val manager = serviceManagers.getComponent(UserManager::class.java)
            if (!user.isAccessibleTo(manager?.getCurrentUser())) {
                users.add(user)
            }
        }
        return users
    }

    /**
     * Each subscriber first gets the user current at subscription time, or guestUser. After that
     * it gets every user passed to publishCurrentUser, all passing through
     * ErrorLogger.locationLogger.
     */
    override fun observeCurrentUser(): Observable<UserProfile2> {
        return currentUserSubject
            .startWith(getCurrentUser())
            .filter(ErrorLogger.locationLogger)
    }

    override fun checkMissingFields(user: UserProfile2?, configs: MutableList<String>) {
        val configList = configs as ArrayList<String>
        Logger2.info(TAG, "checkMissingFields configs.size=" + configList.size)
        // An empty list leaves the user untouched. Otherwise a missing "name_alias" clears
        // displayName, and for a guest a missing logout action removes that setting.
        if (configList.isEmpty()) return

        if (!configList.contains("name_alias")) {
            user!!.displayName = ""
        }
        if (user!!.guest) {
            if (!configList.contains(AppLog.logoutAction)) {
                user.removeSetting(AppLog.logoutAction)
            }
        }
    }

    override fun cacheUser(user: UserProfile2) {
        usersByIdMap.put(user.accountType, user)
    }

    /**
     * Only "name_alias_enable" is handled. It toggles a static flag shared by every UserProfile2,
     * and the listener refreshes the list only if the flag actually flipped.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        if ("name_alias_enable" == key) {
            val lasts = UserProfile2.useDisplayName

            UserProfile2.useDisplayName =
                sharedPreferences.getBoolean("name_alias_enable", false)
            log { "onSharedPreferenceChanged useAlias=" + UserProfile2.useDisplayName }
            if (lasts != UserProfile2.useDisplayName) {
                listener.onListUpdated()
            }
        }
    }

    override fun notifyUserUpdated(userId: Int) {
        val target = getUserById(userId)

        if (target != null) {
            // A guest user goes to onCurrentUserUpdate instead of onUserUpdate; an unknown id
            // triggers no callback.
            if (!target.guest) {
                listener.onUserUpdate(target)
            } else {
                listener.onCurrentUserUpdate()
            }
        }
    }

    override fun applyUserConfig(user: UserProfile2, key: String?, value: String?) {
        // A value that does not parse as an int leaves num at 0, so "12" gives 12 while "abc" or
        // "" gives 0. Only max_list_len and priority use num.
        var num = 0
        try {
            num = value!!.toInt()
        } catch (e: Exception) {
            // Left blank intentionally
        }

        if ("name_alias" == key) {
            user.displayName = value
        }

        if ("allow_map" == key) user.hasChannel = "1" == value
        if ("no_ptt_btn" == key) user.loaded = "1" == value
        if ("max_list_len" == key) user.channelNumber = num
        if ("allow_cad" == key) user.adult = "1" == value
        if ("allow_individual_call" == key) user.watched = "1" == value
        if ("adic" == key) user.primary = "1" == value
        if ("ufdx" == key) user.pinned = "1" == value
        if ("allow_msg" == key) user.parental = "1" == value
        if ("priority" == key) {
            user.position = num
            // For a guest, the global sequence takes the priority only when a SettingsStore is set
            // and its "allow_priority" is true; otherwise it becomes 0, so priority 5 gives
            // sequence 5 or 0.
            if (user.guest) UserProfile2.sequence =
                if (configManager != null) if (configManager!!.getBoolean("allow_priority")) num else 0 else 0
        }

        if ("v_call" == key) user.muted = "1" == value
        if ("ptv" == key) user.locked = "1" == value
        if ("acptv" == key) user.subscribed = "1" == value
        if ("ptvn" == key) user.visible = "1" == value
        if ("v_em" == key) {
            // resourceSettings is reset before the active flag is written.
            resourceSettings.reset()
            user.active = "1" == value
        }
        if ("t_ptt" == key) user.selected = "1" == value
        // For these keys an empty value leaves the existing field unchanged instead of clearing
        // it.
        if ("br" == key) if (value!!.isNotEmpty()) user.label = value
        if ("abcall" == key) if (value!!.isNotEmpty()) user.ready = "1" == value
        if ("rmc" == key) if (value!!.isNotEmpty()) user.releaseEmergency = "1" == value

        if ("shst" == key) if (value!!.isNotEmpty()) {
            // The "shst" value only switches the logger option; no profile field changes.
            Logger2.init(serviceManagers.context, Logger2.crashReportingEnabled, null,
                "1" == value, null)
        }

        // Every call emits, including keys that matched no branch above, so observers see raw keys
        // and values for all config updates.
        userConfigUpdateSubject.onNext(Triple(user.userId, key!!, value!!))
    }

    override fun updateHideOfflineUsers(key: String) {
        val last = hideOfflineFlag
        val configManager = serviceManagers.getComponent(SettingsStore::class.java)
        // The "nofu" string, which defaults to SHOW_OFFLINE_ALL, is turned into a mode for the
        // current user by ConfigHelper. The list is refreshed only when that mode differs from the
        // last one.
        val config = configManager.getString("nofu", AppLog.OfflineVisibility.SHOW_OFFLINE_ALL.toString())
        val flag = with(ConfigHelper) { getCurrentUser().getShowOfflineMode(config) }

        if (last != flag) {
            hideOfflineFlag = flag
            Logger2.debug(TAG, "updateHideOfflineUsersFlag $last != $flag")
            listener.onListUpdated()
        }
    }

    /**
     * The user starts offline with lastSeen at the epoch, Date(0). A repeated userId replaces the
     * SparseArray entry but adds a second element to userList.
     */
    override fun createUser(userId: Int, name: String): UserProfile2 {
        val user = UserProfile2()
        user.userId = userId
        user.name = name
        user.setOnline(false)
        user.lastSeen = Date(0)
        usersById.put(userId, user)
        userList.add(user)
        return user
    }

    override fun getListener(): UserListListener {
        return listener
    }

    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun publishCurrentUser(user: UserProfile2) {
        currentUserSubject.onNext(user)
    }

    override fun getUserComparator(sortType: AccountSettings.SortOrder): Comparator<UserProfile2> {
        return UserComparator(this,
            sortType)
    }

    override fun disable() {
        enabled = false
    }

    override fun addExtraUser(user: UserProfile2) {
        extraUsers.add(user)
    }

    override fun getCurrentUserListeners(): List<UserSyncListener> {
        // This returns the live backing list, so callers see later adds and removes.
        return currentUserListeners
    }

    override fun addCurrentUserListener(listener: UserSyncListener) {
        currentUserListeners.add(listener)
    }

    override fun getCachedUser(userId: Int): UserProfile2? {
        // usersByIdMap is keyed by accountType through cacheUser, so a lookup succeeds only when
        // the key matches that stored value.
        return usersByIdMap[userId]
    }

    override fun getUserList(): List<UserProfile2> {
        // This is a read-only view over the live list, not a copy; it reflects later sorts and
        // removals.
        return Collections.unmodifiableList(userList)
    }

    override fun getCurrentUser(): UserProfile2 {
        return currentUser ?: guestUser
    }

    override fun getSettings(): AccountSettings = settings

    override fun removeCurrentUserListener(listener: UserSyncListener) {
        currentUserListeners.remove(listener)
    }

    override fun getUserById(userId: Int): UserProfile2? {
        return usersById[userId]
    }

    override fun setReady(boolean: Boolean) {
        ready = boolean
    }

    override fun getExtraUsers(): ArrayList<UserProfile2> {
        // This returns the mutable backing list itself; clean empties the same instance.
        return extraUsers
    }

    override fun setCurrentUser(value: UserProfile2) {
        currentUser = value
    }

    override fun setPendingUser(user: UserProfile2) {
        pendingUser = user
    }

    /**
     * Full reset on disconnect: users, extra users, the cache and the current user are dropped,
     * then listeners see the emptied list.
     */
    fun clean() {
        // cleanLight notifies listeners first, so during that callback the current user, the cache
        // and the extra users still hold their old values.
        cleanLight()
        usersByIdMap.clear()
        extraUsers.clear()
        currentUser = null
        pendingUser = null
        ready = false
    }

    /**
     * Reset on reconnect: only the user list is dropped; the current user and the cache stay.
     */
    fun cleanLight() {
        usersById.clear()
        userList.clear()
        // The list is emptied before listeners are called, so a listener reading getUserList sees
        // it empty.
        listener.onListUpdated()
    }
}
