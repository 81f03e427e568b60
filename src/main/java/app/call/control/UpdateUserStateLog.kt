/*
 * Builds, only when invoked, a log line with a user id, whether a dynamic call was supplied and
 * the session-changed flag.
 */
package app.call.control

import app.config.UserProfile2
import com.norvivex.flex.service.model.DynamicCall

class UpdateUserStateLog(
    private val  userState: UserProfile2,
    private val  dynamicCall: DynamicCall?,
    private val  isSessionChanged: Boolean
) : Function0<Any> {
    /**
     * Only the presence of the dynamic call is logged: null gives dynamic=false, and none of its
     * fields are read.
     */
    override fun invoke() = "updateUser UserState user=${userState.userId} dynamic=${dynamicCall != null} isSessionChanged=${isSessionChanged}"
}
