package call

/**
 * Why an individual call ended, as BrideVelView.endCall is told. UNKNOWN is given when the call
 * ends because its plugin was disabled.
 */
enum class CallEndReason {
    UNKNOWN
}
