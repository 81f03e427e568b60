package callhistorymodel

/**
 * One call of the call history; userName is resolved from userId.
 */
data class CallHistoryEntry(val userId: Int, var userName: String? = null)
