/*
 * Adapts a connection manager to a no-argument function that returns its active connection status,
 * or null, on each call.
 */
package app.conference3

import app.connect.ConnectionStatus
import app.connection3.ConnectionManager

class MediaConnectionGetter(private val receiver: ConnectionManager) : Function0<ConnectionStatus?> {
  override fun invoke(): ConnectionStatus? { return receiver.getActiveConnection() }
}
