package app.calls2

import app.config.UserInfo

internal class OnSetLog(private val users: List<UserInfo>, private val outgoing: Boolean) : Function0<String> {
    /**
     * Logs only user ids, plus the direction flag.
     */
    override fun invoke(): String = "SS onSet users=${users.map { it.userId }} outgoing=$outgoing"
}
