package app.fenbetec

/**
 * Phase of a call as the call screens show it. The screens receive it as its ordinal in the
 * "call_type" intent extra (0 when missing, so INCOMING), so the order matters.
 */
enum class CallState {
    INCOMING,
    OUTGOING,
    ACTIVE,
    CLOSED,
    DISMISSED
}
