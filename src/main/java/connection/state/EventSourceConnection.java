package connection.state;

import java.io.Closeable;
import java.io.IOException;
import java.net.URI;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * A server-sent events client over OkHttp. connect() opens the stream on its own thread and reads
 * it until close(); a dropped stream is opened again after a delay that doubles up to
 * maxReconnectTime, starting from the server's "retry" value.
 */
public final class EventSourceConnection implements Closeable {

    public interface Logging {
        void debug(String message);

        void info(String message);

        void warning(String message);

        void error(String message, Throwable e);

        void closeError(Throwable e);
    }

    public static final class Builder {
        public final EventSourceListener listener;
        public final URI uri;
        public OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        public Headers headers = new Headers.Builder().build();
        public Logging logger;
        public long reconnectTimeMs = 1000;
        public long maxReconnectTimeMs = 30000;

        public Builder(EventSourceListener listener, URI uri) {
            this.listener = listener;
            this.uri = uri;
        }
    }

    public final AtomicReference<ConnectionState> state = new AtomicReference<>(ConnectionState.RAW);
    public final EventSourceListener listener;
    public final URI uri;
    public final Headers headers;
    public final Logging logger;
    public final OkHttpClient client;
    public final long maxReconnectTimeMs;
    public volatile long reconnectTimeMs;
    public volatile String lastEventId;
    public volatile Call call;
    public Thread thread;

    public EventSourceConnection(Builder builder) {
        this.listener = builder.listener;
        this.uri = builder.uri;
        this.headers = builder.headers;
        this.logger = builder.logger;
        this.client = builder.clientBuilder.build();
        this.reconnectTimeMs = builder.reconnectTimeMs;
        this.maxReconnectTimeMs = builder.maxReconnectTimeMs;
    }

    /**
     * Starts reading the stream. Only a RAW or CLOSED source starts; one already running is left
     * alone.
     */
    public synchronized void connect() {
        ConnectionState current = state.get();
        if ((current != ConnectionState.RAW && current != ConnectionState.CLOSED)
                || (thread != null && thread.isAlive())) {
            debug("connect: already " + current);
            return;
        }
        state.set(ConnectionState.CONNECTING);
        thread = new Thread(this::run, "EventSource " + uri.getHost());
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Tells the listener the stream left the given state: leaving OPEN is a disconnect, and the
     * reading thread then opens the stream again.
     */
    public void notifyStateChanged(ConnectionState previous) {
        if (previous == ConnectionState.OPEN) {
            listener.onDisconnect();
        }
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    @Override
    public void close() {
        ConnectionState previous = state.getAndSet(ConnectionState.SHUTDOWN);
        if (previous == ConnectionState.SHUTDOWN) {
            return;
        }
        Call current = call;
        if (current != null) {
            current.cancel();
        }
        if (previous == ConnectionState.OPEN) {
            listener.onDisconnect();
        }
        Thread reader = thread;
        if (reader != null) {
            reader.interrupt();
        }
    }

    private void run() {
        long delay = reconnectTimeMs;
        while (state.get() != ConnectionState.SHUTDOWN) {
            state.compareAndSet(ConnectionState.CLOSED, ConnectionState.CONNECTING);
            boolean opened = false;
            try {
                Request.Builder request = new Request.Builder().url(uri.toString()).headers(headers)
                        .header("Accept", "text/event-stream");
                if (lastEventId != null && !lastEventId.isEmpty()) {
                    request.header("Last-Event-ID", lastEventId);
                }
                call = client.newCall(request.build());
                try (Response response = call.execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected response " + response.code() + " from " + uri);
                    }
                    ResponseBody body = response.body();
                    if (body == null) {
                        throw new IOException("Empty response from " + uri);
                    }
                    if (!state.compareAndSet(ConnectionState.CONNECTING, ConnectionState.OPEN)) {
                        break;
                    }
                    opened = true;
                    delay = reconnectTimeMs;
                    info("connected to " + uri);
                    listener.onConnect();
                    read(body.source());
                }
            } catch (IOException | RuntimeException e) {
                ConnectionState now = state.get();
                if (now == ConnectionState.SHUTDOWN) {
                    break;
                }
                // A stream cut by restart (state moved to CLOSED) is no error.
                if (now == ConnectionState.CONNECTING || now == ConnectionState.OPEN) {
                    error("stream failed", e);
                    listener.onError(e);
                }
            }
            ConnectionState previous = state.getAndSet(ConnectionState.CLOSED);
            if (previous == ConnectionState.SHUTDOWN) {
                state.set(ConnectionState.SHUTDOWN);
                break;
            }
            if (opened && previous == ConnectionState.OPEN) {
                listener.onDisconnect();
            }
            if (opened) {
                delay = reconnectTimeMs;
            }
            try {
                TimeUnit.MILLISECONDS.sleep(delay);
            } catch (InterruptedException e) {
                break;
            }
            delay = Math.min(delay * 2, maxReconnectTimeMs);
        }
        debug("reader stopped");
    }

    /**
     * Reads events until the stream ends: "event", "data", "id" and "retry" fields, comment lines
     * starting with ':', and a blank line that dispatches the event gathered so far.
     */
    private void read(BufferedSource source) throws IOException {
        String eventName = "message";
        StringBuilder data = null;
        String line;
        while (state.get() == ConnectionState.OPEN && (line = source.readUtf8Line()) != null) {
            if (line.isEmpty()) {
                if (data != null) {
                    listener.onMessage(eventName, new MessageEvent(data.toString(), lastEventId, uri));
                }
                eventName = "message";
                data = null;
                continue;
            }
            if (line.startsWith(":")) {
                listener.onComment(line.substring(1).trim());
                continue;
            }
            int colon = line.indexOf(':');
            String field = colon < 0 ? line : line.substring(0, colon);
            String value = colon < 0 ? "" : line.substring(colon + 1);
            if (value.startsWith(" ")) {
                value = value.substring(1);
            }
            switch (field) {
                case "event":
                    eventName = value;
                    break;
                case "data":
                    if (data == null) {
                        data = new StringBuilder(value);
                    } else {
                        data.append('\n').append(value);
                    }
                    break;
                case "id":
                    lastEventId = value;
                    break;
                case "retry":
                    try {
                        reconnectTimeMs = Long.parseLong(value.trim());
                    } catch (NumberFormatException e) {
                        warning("bad retry value " + value);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void debug(String message) {
        if (logger != null) {
            logger.debug(message);
        }
    }

    private void info(String message) {
        if (logger != null) {
            logger.info(message);
        }
    }

    private void warning(String message) {
        if (logger != null) {
            logger.warning(message);
        }
    }

    private void error(String message, Throwable e) {
        if (logger != null) {
            logger.error(message, e);
        }
    }
}
