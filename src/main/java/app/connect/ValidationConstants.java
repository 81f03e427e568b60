package app.connect;

import com.google.protobuf.MessageLite;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import logging.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Routes the server's messages to the clients registered for their type. A feature's client is
 * added when the feature is enabled and removed when it is disabled; messages are handed to the
 * clients on the main thread.
 */
public final class ValidationConstants {
    public static final int LIMIT = 100;

    /** Message type -> clients registered for it; a type without clients has no entry. */
    public final HashMap<MessageType, List<ClientRegistry>> handlers = new HashMap<>();

    public void register(ClientRegistry client) {
        Logger2.log("a", "add " + client.getClass().getSimpleName() + ", messageTypes=" + client.getClients());
        synchronized (handlers) {
            for (MessageType type : client.getClients()) {
                List<ClientRegistry> clients = handlers.get(type);
                if (clients == null) {
                    clients = new ArrayList<>();
                    handlers.put(type, clients);
                }
                if (!clients.contains(client)) {
                    clients.add(client);
                }
            }
        }
    }

    public Set<MessageType> getSupportedTypes() {
        synchronized (handlers) {
            return new HashSet<>(handlers.keySet());
        }
    }

    /**
     * Hands the message to every client registered for its type, on the main thread. One failing
     * client does not stop delivery to the others.
     */
    public void dispatchMessage(MessageType type, MessageLite message) {
        Observable.just(type.ordinal()).observeOn(AndroidSchedulers.mainThread()).subscribe(it -> {
            List<ClientRegistry> clients;
            synchronized (handlers) {
                List<ClientRegistry> registered = handlers.get(type);
                if (registered == null) {
                    return;
                }
                clients = new ArrayList<>(registered);
            }
            for (ClientRegistry client : clients) {
                try {
                    client.sendMessage(type, message);
                } catch (Exception e) {
                    Logger2.logError(e);
                }
            }
        }, Logger2::logError);
    }
}
