/*
 * Builds, only when invoked, the incoming-accept log line with the user id and the call's direct
 * value.
 */
package app.call.control

import app.config.UserProfile2
import com.norvivex.flex.service.model.DynamicCall

class UserAcceptLog(
    private val userState: UserProfile2,
    private val dynamicCall: DynamicCall
) : Function0<Any> {
    override fun invoke() = "updateUser UserState=IncomingEventAccept user=${userState.userId} direct=${dynamicCall.direct}"
}
