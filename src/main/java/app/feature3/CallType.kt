package app.feature3

/**
 * What the user list is doing: no call, one of the call kinds it selects users for, or one of its
 * filters. The Bundle of CallGroupSelectionDialog carries it by name.
 */
enum class CallType {
    NONE,
    FDX_CALL,
    PTV_CALL,
    PTVM_CALL,
    BROADCAST_CALL,
    VIDEO_STREAMS,
    PINNED,
    PRIVATE,
    NOTIFIED
}
