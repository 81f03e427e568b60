package app.conference3

import app.connection3.ConnectionManager

/**
 * Defers the media connection lookup; every invoke asks the receiver again.
 */
class MediaConnectionGetter(private val receiver: ConnectionManager) : Function0<Any?> {
  override fun invoke(): Any? { return receiver.getMediaConnection() }
}
