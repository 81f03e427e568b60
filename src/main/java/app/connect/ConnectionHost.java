package app.connect;

/**
 * The connection manager's side of a connection: it forwards the connection's events to the
 * service container.
 */
public interface ConnectionHost extends ConnectionEventListener {
}
