package ptv.call.video

import app.connect.ConnectionStatus
import app.connection3.ConnectionManager

/**
 * Calls getActiveConnection, the connection media goes over, on every invoke; the result may be null.
 */
internal class MediaConnectionGetter(private val receiver: ConnectionManager) : (() -> ConnectionStatus?) {
    override fun invoke(): ConnectionStatus? = receiver.getActiveConnection()
}
