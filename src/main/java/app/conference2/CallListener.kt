package app.conference2

import app.map3.WelsaFen
import wrapper.EventListener

/**
 * Call events. onUserUpdated also carries the user's position in the list, and a null tour when none
 * is known for it.
 */
interface CallListener : EventListener {
    fun onStateChanged(state: Int)
    fun onUsersChanged(guards: Collection<WelsaFen>)
    fun onTimeout(timeout: Long)
    fun onUserJoined(guard: WelsaFen)
    fun onUserUpdated(guard: WelsaFen?, position: Int)
}
