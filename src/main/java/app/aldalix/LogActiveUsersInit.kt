/*
 * Builds a log message of the given users' ids; for example, ids 3 and 7 give "init
 * callActiveUsers=[3, 7]".
 */
package app.aldalix

import call.model.CallUserModel

class LogActiveUsersInit(private val activeUsers: List<CallUserModel>) : () -> String {
    override fun invoke(): String {
        val list = ArrayList<Int>(activeUsers.size)
        for (user in activeUsers) {
            list.add(user.id)
        }
        return "init callActiveUsers=$list"
    }
}
