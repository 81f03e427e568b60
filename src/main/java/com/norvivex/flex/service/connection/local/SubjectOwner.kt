package com.norvivex.flex.service.connection.local

/**
 * Told by a TimeoutTask that the peer with the given session has been silent past the timeout;
 * the second value is when it was last heard, which the listener reports as the peer's last
 * online time.
 */
interface SubjectOwner {
    fun onUserStateChanged(userId: Int, state: Long)
}
