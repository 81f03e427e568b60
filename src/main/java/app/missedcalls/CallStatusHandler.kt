package app.missedcalls

/**
 * Broadcast actions of the missed-call notifications: mark one entry read, call the sender back,
 * or mark every missed call read. The intents carry "journalId", "notificationId" and, for the
 * call back, "callBackUserId".
 */
object CallStatusHandler {
    const val MARK_AS_READ = "com.norvivex.flex.missedcalls.MARK_AS_READ"
    const val SEND_CALL_BACK = "com.norvivex.flex.missedcalls.SEND_CALL_BACK"
    const val MARK_ALL_AS_READ = "com.norvivex.flex.missedcalls.MARK_ALL_AS_READ"
}
