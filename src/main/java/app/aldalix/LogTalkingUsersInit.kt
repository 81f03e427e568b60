/*
 * Builds a log message of the talking users' ids; for example, ids 3 and 7 give "init
 * talkingUsers=[3, 7]".
 */
package app.aldalix

import call.model.CallUserModel

class LogTalkingUsersInit(private val talkingUsers: List<CallUserModel>) : () -> String {
    override fun invoke(): String {
        val list = ArrayList<Int>(talkingUsers.size)
        for (user in talkingUsers) {
            list.add(user.id)
        }
        return "init talkingUsers=$list"
    }
}
