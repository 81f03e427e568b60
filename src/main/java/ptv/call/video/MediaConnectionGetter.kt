package ptv.call.video

import app.connect.ConnectionStatus
import app.connection3.ConnectionManager

/**
 * Calls getMediaConnection on every invoke, and the result may be null.
 */
internal class MediaConnectionGetter(private val receiver: ConnectionManager) : (() -> ConnectionStatus) {
    override fun invoke(): ConnectionStatus = receiver.getActiveConnection()
}
