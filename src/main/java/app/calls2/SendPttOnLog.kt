package app.calls2

import app.config.UserInfo

internal class SendPttOnLog(private val users: List<UserInfo>) : Function0<String> {
    /**
     * Logs only user ids. An empty list prints as "[]".
     */
    override fun invoke(): String = "SS SendPttOn users=${users.map { it.userId }}"
}
