package ptv.call.video

import app.connection3.ConnectionManager

/**
 * Calls getMediaConnection on every invoke, and the result may be null.
 */
internal class MediaConnectionGetter(private val receiver: ConnectionManager) : (() -> Any?) {
    override fun invoke() = receiver.getMediaConnection()
}
