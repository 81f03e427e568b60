package connection.state;

/**
 * Hears an event stream: its connects and disconnects, each event by name, comment lines and
 * errors.
 */
public interface EventSourceListener {
    void onConnect();

    void onDisconnect();

    void onMessage(String event, MessageEvent messageEvent);

    void onComment(String comment);

    void onError(Throwable throwable);
}
