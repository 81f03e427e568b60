package app.video.call

import app.connection3.ConnectionManager

/**
 * Bound reference to [ConnectionManager.getMediaConnection].
 */
class MediaConnectionRef(private val receiver: ConnectionManager) : Function0<Any?> {
    /**
     * The manager is queried on every invocation, and the result is not cached.
     */
    override fun invoke(): Any? = receiver.getMediaConnection()
}
