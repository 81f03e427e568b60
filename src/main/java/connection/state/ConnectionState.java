package connection.state;

// Enum containing the different connection states.
public enum ConnectionState {
    /**
     * Ordinals follow declaration order, so inserting a constant shifts the ones after it.
     */
    RAW,
    CONNECTING,
    OPEN,
    CLOSED,
    SHUTDOWN
}
