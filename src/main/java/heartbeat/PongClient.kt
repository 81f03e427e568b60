package heartbeat

import app.callbacks5.SessionControl

/**
 * Answers the gateway's SSE "ping" events, keeping the event subscription alive; the same gateway
 * session (re)subscribes the event stream with its filter (SseEventSink).
 */
interface PongClient : SessionControl {
    fun pong()
}
