package app.video.call

import app.connect.ConnectionStatus
import app.connection3.ConnectionManager

/**
 * Bound reference to [ConnectionManager.getActiveConnection], the connection media is sent over.
 */
class MediaConnectionRef(private val receiver: ConnectionManager) : Function0<ConnectionStatus?> {
    /**
     * The manager is queried on every invocation, and the result is not cached.
     */
    override fun invoke(): ConnectionStatus? = receiver.getActiveConnection()
}
