package app.call3

import app.config.UserProfile2
import com.norvivex.flex.service.model.DynamicCall
import io.reactivex.Observable

/**
 * Abstracts user lookup, channel moves and config access needed by the call logic.
 */
interface CallUserController {

    fun getCurrentUser(): UserProfile2

    fun moveUserToChannel(user: UserProfile2?, channelId: Int)

    fun isCurrentUserAtChannel(channel: DynamicCall): Boolean

    fun removeUserFromDynamicChannel(user: UserProfile2?, groupId: Int)

    /**
     * Emits triples whose last element is the option's boolean value.
     */
    fun getBooleanOption(option: String): Observable<Triple<Int, String, Boolean>>

    fun moveUserToPreviousChannel(userId: Int)

    fun getIntegerOption(option: String): Observable<Triple<Int, String, Int>>

    fun isPreventAutoCloseCalls(): Boolean

    fun sendCallRequest()

    /**
     * Returns null when no user with that id is known.
     */
    fun getUserById(userId: Int): UserProfile2?

    fun sendEmergencyStopRequest()

    fun sendEmergencyStop(user: UserProfile2?)

    /**
     * Ids that match no user are left out of the result.
     */
    fun getUsersByIds(userIdList: List<Int>): List<UserProfile2>

    /** Adds the user with this id to the users taking part in the emergency call. */
    fun addUserId(userId: Int)

    fun addUser(user: UserProfile2)

    /** Drops the emergency call users that are no longer known. */
    fun refresh()

}
