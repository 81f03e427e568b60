/*
 * Names the states a connection can report, from connecting to lost.
 */
package app.callbacks2

enum class ConnectionState() {
    CONNECTING, CONNECTED, DISCONNECTED, RECONNECT, CONNECTION_LOST
}
