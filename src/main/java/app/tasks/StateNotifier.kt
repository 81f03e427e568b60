package app.tasks

import app.connection3.ConnectionInfo
import app.connection3.ConnectionManagerImpl

/**
 * Posted to the main handler: hands a connection manager's new state snapshot to its listener.
 * The only kind posted is 9 (ConnectionManagerImpl's state change).
 */
class StateNotifier(private val owner: Any, private val value: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            9 -> (owner as ConnectionManagerImpl).service.onConnectionChanged(value as ConnectionInfo)
        }
    }
}
