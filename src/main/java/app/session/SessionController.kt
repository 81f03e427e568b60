package app.session

import app.base.BaseController
import app.statetimer.log.State
import app.statetimer.log.StateMachine

/**
 * Session lifecycle on a StateMachine, with finish-state callbacks keyed by tag.
 */
interface SessionController : StateMachine, BaseController {

    fun resetSession()

    fun isFinished(): Boolean

    fun removeFinishState(tag: String)

    fun addFinishState(tag: String, callback: (State) -> Unit)
}
