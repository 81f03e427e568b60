/*
 * Listener contract for receiving arm state updates and a timestamp.
 */
package app.emergency6

import app.state.ArmState
import wrapper.EventListener

interface DataView : EventListener {
    fun onDataReceived(state: ArmState)
    fun setTimestamp(timestamp: Long)
}
