/*
 * A call request event in which an id of -1 marks a request that is not yet assigned.
 */
package calls

import app.statetimer.log.StateEvent

data class CallRequest(val id: Int, val targetChannel: Int, val priority: Int?) : StateEvent {
    val isAssigned: Boolean
        get() {
            return id != -1
        }
}
