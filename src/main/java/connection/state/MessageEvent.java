package connection.state;

import java.net.URI;

/**
 * One server-sent event: its data lines joined by newlines, the last event id seen on the stream
 * and the stream's origin.
 */
public final class MessageEvent {
    public final String data;
    public final String lastEventId;
    public final URI origin;

    public MessageEvent(String data, String lastEventId, URI origin) {
        this.data = data;
        this.lastEventId = lastEventId;
        this.origin = origin;
    }

    public String getData() {
        return data;
    }

    public String getLastEventId() {
        return lastEventId;
    }

    public URI getOrigin() {
        return origin;
    }
}
