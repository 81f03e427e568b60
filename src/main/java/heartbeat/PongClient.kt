package heartbeat

/**
 * Answers the gateway's SSE "ping" events, keeping the event subscription alive.
 */
interface PongClient {
    fun pong()
}
