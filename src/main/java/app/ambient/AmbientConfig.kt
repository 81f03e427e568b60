package app.ambient

/**
 * Whether the device LED shows unread missed calls. Off unless set: the journal manager reads it
 * once, when it is created, and only then subscribes to the missed-call notifications.
 */
object AmbientConfig {
    @JvmStatic
    @Volatile
    var enabled: Boolean = false
}
