/*
 * Keeps one loopback UDP socket per integer id, creating or replacing each socket on demand and
 * closing them all together when asked. getOrCreateSocket holds the manager's lock for its whole
 * check-and-create step, and closeAll takes the same lock around each removal.
 */
package app.connect

import download.EventBus
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap

internal class LocalSocketManager {
    
    val openSockets: ConcurrentHashMap<Int, DatagramSocket> = ConcurrentHashMap()
    
    fun getOrCreateSocket(id: Int): DatagramSocket? = synchronized(this) {
        var socket = openSockets[id]
        // A closed socket left in the map is replaced instead of returned, so the result is open
        // unless creating the new socket throws.
        if (socket == null || socket.isClosed) {
            EventBus.debug { "connectNewLocalSocket: id=$id ->" }
            socket = DatagramSocket()
            socket.reuseAddress = true
            // Loopback socket connected to its own local port
            socket.connect(
                InetAddress.getByName("127.0.0.1"), socket.localPort
            )
            openSockets[id] = socket
            EventBus.debug { "connectNewLocalSocket: id=$id <-" }
        }
        return socket
    }
    
    fun closeAll() {
        EventBus.info { "closeAll" }
        // Loops over the concurrent map's live key view and locks once per id, so a socket created
        // for another id during the loop may or may not be closed.
        for (closeId in openSockets.keys) {
            synchronized(this) {
                EventBus.debug { "closeLocalSocket: id=$closeId" }
                try {
                    val closeSocket = openSockets.remove(closeId)
                    closeSocket?.close()
                } catch (e: Exception) {
                    EventBus.debug {
                        "closeLocalSocket: error closing local socket: ${e.message}"
                    }
                }
            }
        }
    }
}
