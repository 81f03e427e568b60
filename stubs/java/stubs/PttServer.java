/*
 * Stand-in for the PTT server (the real one can't be had here). It speaks the app's own protocol
 * (src/main/proto/NorvivexProto.proto) over TLS on this machine only: each message is a 2-byte
 * type (the ordinal of app.connect.MessageType), a 4-byte length and the protobuf payload; voice
 * comes tunnelled in the same stream (type 1). It authenticates against the accounts of
 * stubs/data.json, sends channels (with the user's permissions in each), users and config, moves users between channels
 * (a temporary channel goes once its last user has left it), grants the
 * floor to one talker a channel, relays voice to the talker's channel and passes text messages,
 * calls and notifications on to their targets (a declined call it ends with a call end to the
 * caller, a password change it answers itself); an emergency call request opens the caller's
 * emergency channel. It hands out the OFS orders of its data to the users they list and keeps
 * each user's answer (accept, reject, done) and comments in them.
 */
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.norvivex.flex.NorvivexProto;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class PttServer {
    static final int VERSION = 0, UDP_TUNNEL = 1, AUTHENTICATE = 2, PING = 3, REJECT = 4, SERVER_SYNC = 5,
            CHANNEL_REMOVE = 6, CHANNEL_STATE = 7, USER_REMOVE = 8, USER_STATE = 9, CALL_REQ = 26, CALL_RES = 27, CALL_END = 28,
            PTT_REQUEST = 29, PTT_UPDATE = 30, TA_MESSAGE_REQ = 32, TA_MESSAGE = 33, TA_MESSAGE_LIST = 34, NOTIFICATION = 41, SERVER_RECORD = 45, TA_MESSAGE_REMOVE = 46,
            OFS = 38, OFS_ACTION = 39;
    static final String KEYSTORE_PASSWORD = "standin";
    /** PermissionQuery, and the one permission bit the app reads of its answer: Enter (the user may join the channel). */
    static final int PERMISSION_QUERY = 20, ENTER = 4;

    private final StandInData data;
    private final ServerSocket server;
    private final Map<Integer, Client> clients = new ConcurrentHashMap<>();
    /** Channel id -> session that holds the floor. */
    private final Map<Integer, Integer> talkers = new ConcurrentHashMap<>();
    /** Session -> session of the other side of its call. */
    private final Map<Integer, Integer> calls = new ConcurrentHashMap<>();
    /** Sessions whose call request is still ringing (not yet answered by the called user). */
    private final java.util.Set<Integer> ringing = ConcurrentHashMap.newKeySet();
    private final AtomicInteger nextSession = new AtomicInteger(1);
    private final AtomicInteger nextMessage = new AtomicInteger(1);
    /** Ids of the channels the server opens (emergency channels), past those of the data. */
    private final AtomicInteger nextChannel = new AtomicInteger(100);
    /** The temporary channels (calls', streams') still open: each goes once its last user has left it. */
    private final Set<Integer> temporary = ConcurrentHashMap.newKeySet();
    /** The text messages passed on, oldest first, as the receivers got them. */
    private final List<NorvivexProto.TAMessage> history = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The user names an operator banned (kick with ban): their logins are refused. */
    private final java.util.Set<String> banned = ConcurrentHashMap.newKeySet();

    /** Serves TLS with the key in keyStore (PKCS12, made by keytool when it isn't there yet). */
    public PttServer(StandInData data, int port, Path keyStore) throws Exception {
        this.data = data;
        if (!Files.exists(keyStore)) {
            makeKeyStore(keyStore);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            keys.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, KEYSTORE_PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        server = tls.getServerSocketFactory().createServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    /** A self-signed key for 127.0.0.1; clients trust it through the trust store it is kept in. */
    static void makeKeyStore(Path keyStore) throws IOException, InterruptedException {
        Files.createDirectories(keyStore.toAbsolutePath().getParent());
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-keystore", keyStore.toString(), "-storetype", "PKCS12", "-storepass", KEYSTORE_PASSWORD,
                "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1,dns:localhost").inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
    }

    public int port() {
        return server.getLocalPort();
    }

    public void start() {
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    new Thread(new Client(socket)::run, "ptt-client").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "ptt-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public void stop() throws IOException {
        server.close();
        for (Client c : clients.values()) {
            c.close();
        }
    }

    /**
     * An operator changes a user's config on the server: the account's config takes the value and,
     * when the user is logged in, every user is sent its user state with the new config.
     */
    public void setUserConfig(String user, String key, String value) {
        JsonObject account = data.accountByName(user);
        if (!account.has("config")) {
            account.add("config", new JsonObject());
        }
        account.getAsJsonObject("config").addProperty(key, value);
        for (Client c : clients.values()) {
            if (c.account == account) {
                c.broadcast(USER_STATE, c.userState(true).build());
            }
        }
    }

    /**
     * An operator kicks a logged-in user off the server with a reason: the user is sent a Reject
     * with the reason and its socket is closed; the others are told it left (UserRemove with the
     * reason). With ban, its later logins are refused (Reject ServerBan).
     */
    public void kick(String user, String reason, boolean ban) {
        JsonObject account = data.accountByName(user);
        if (ban) {
            banned.add(user);
        }
        for (Client c : clients.values()) {
            if (c.account == account && clients.remove(c.session) != null) {
                c.release();
                c.send(REJECT, NorvivexProto.Reject.newBuilder().setReason(reason)
                        .setType(ban ? NorvivexProto.Reject.RejectType.ServerBan : NorvivexProto.Reject.RejectType.None).build());
                c.close();
                c.broadcast(USER_REMOVE, NorvivexProto.UserRemove.newBuilder().setSession(c.session).setReason(reason).setBan(ban).build());
                removeIfEmpty(c.channelId);
            }
        }
    }

    /**
     * An operator dispatches an order (the JSON form of stubs/data.json's "ofs"): it replaces the
     * order of the same id, or is added, and goes to the logged-in users it lists. An order that
     * names no decision_time is decided now: the server notes the time of its dispatch.
     */
    public void putOrder(String json) {
        JsonObject order = com.google.gson.JsonParser.parseString(json).getAsJsonObject();
        if (!order.has("decision_time")) {
            order.addProperty("decision_time", System.currentTimeMillis());
        }
        JsonObject old = order(order.get("id").getAsInt());
        if (old != null) {
            data.orders().remove(old);
        }
        data.orders().add(order);
        sendOrder(order);
    }

    /** The order of stubs/data.json's "ofs" with this id, as it stands now (null: none). */
    public JsonObject order(int id) {
        for (JsonElement e : data.orders()) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private void sendOrder(JsonObject order) {
        NorvivexProto.OFS ofs = ofs(order);
        for (Client c : clients.values()) {
            if (order.getAsJsonObject("users").has(c.account.get("id").getAsString())) {
                c.send(OFS, ofs);
            }
        }
    }

    private static NorvivexProto.OFS ofs(JsonObject order) {
        NorvivexProto.OFS.Builder ofs = NorvivexProto.OFS.newBuilder().setId(order.get("id").getAsInt())
                .setStatus(NorvivexProto.OFS.Status.valueOf(order.get("status").getAsString()));
        for (Map.Entry<String, JsonElement> u : order.getAsJsonObject("users").entrySet()) {
            ofs.addUsers(NorvivexProto.OfsUser.newBuilder().setId(Integer.parseInt(u.getKey()))
                    .setStatus(NorvivexProto.OfsUser.Status.valueOf(u.getValue().getAsString())));
        }
        if (order.has("comment")) {
            ofs.setComment(order.get("comment").getAsString());
        }
        if (order.has("pickup_time")) {
            ofs.setPickupTime(order.get("pickup_time").getAsLong());
        }
        if (order.has("delivery_time")) {
            ofs.setDeliveryTime(order.get("delivery_time").getAsLong());
        }
        if (order.has("decision_time")) {
            ofs.setDecisionTime(order.get("decision_time").getAsLong());
        }
        if (order.has("config")) {
            for (Map.Entry<String, JsonElement> e : order.getAsJsonObject("config").entrySet()) {
                ofs.addConfig(keyValue(e.getKey(), e.getValue().getAsString()));
            }
        }
        return ofs.build();
    }

    private final class Client {
        final Socket socket;
        final DataOutputStream out;
        int session;
        JsonObject account;
        int channelId;
        /** The further channels the user listens to (multi-listen): their talk reaches him too. */
        final Set<Integer> listening = ConcurrentHashMap.newKeySet();
        /** The user's last position, as his client sent it (a geo point goes to every user). */
        volatile NorvivexProto.GeoPoint geoPoint;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        void run() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (true) {
                    int type = in.readUnsignedShort();
                    byte[] payload = new byte[in.readInt()];
                    in.readFully(payload);
                    handle(type, payload);
                }
            } catch (EOFException e) {
                // the client went away
            } catch (IOException e) {
                // closed
            } finally {
                leave();
            }
        }

        synchronized void send(int type, byte[] payload) {
            try {
                out.writeShort(type);
                out.writeInt(payload.length);
                out.write(payload);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void send(int type, MessageLite message) {
            send(type, message.toByteArray());
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }

        void handle(int type, byte[] payload) throws InvalidProtocolBufferException {
            if (type == VERSION) {
                send(VERSION, NorvivexProto.Version.newBuilder().setVersion(NorvivexProto.Version.parseFrom(payload).getVersion())
                        .setRelease("stand-in").setOsVersion(System.getProperty("os.name")).build());
                return;
            }
            if (type == AUTHENTICATE) {
                authenticate(NorvivexProto.Authenticate.parseFrom(payload));
                return;
            }
            if (account == null) {
                return;
            }
            switch (type) {
                case PING:
                    send(PING, payload);
                    break;
                case USER_STATE: {
                    NorvivexProto.UserState state = NorvivexProto.UserState.parseFrom(payload);
                    // A user moves himself, or (a call's creator into its temporary channel) another user.
                    Client moved = state.hasSession() && state.getSession() != session ? clients.get(state.getSession()) : this;
                    // Another user named by his user id alone (a broadcast call's creator adds its listeners).
                    if (!state.hasSession() && state.hasUserId() && state.getUserId() != account.get("id").getAsInt()) {
                        moved = clientOf(state.getUserId());
                    }
                    if (moved != null && state.hasChannelId() && state.getChannelId() != moved.channelId) {
                        int left = moved.channelId;
                        moved.release();
                        moved.channelId = state.getChannelId();
                        broadcast(USER_STATE, moved.userState(true).build());
                        removeIfEmpty(left);
                    }
                    // A user's listening channels: an id to listen to, or -id - 1 to stop.
                    if (moved != null && state.getListeningChannelsCount() > 0) {
                        for (long id : state.getListeningChannelsList()) {
                            if (id >= 0) {
                                moved.listening.add((int) id);
                            } else {
                                moved.listening.remove((int) (-id - 1));
                            }
                        }
                        broadcast(USER_STATE, moved.userState(true).build());
                    }
                    // A user's own position goes to every user.
                    if (moved == this && state.hasGeoPoint()) {
                        geoPoint = state.getGeoPoint();
                        broadcast(USER_STATE, userState(false).build());
                    }
                    break;
                }
                case CHANNEL_STATE: {
                    // A channel's config change (e.g. an emergency released) goes to every user; a new
                    // temporary channel (a call's, sent without an id) gets the next free id first.
                    NorvivexProto.ChannelState channel = NorvivexProto.ChannelState.parseFrom(payload);
                    boolean opened = channel.getTemporary() && !channel.hasChannelId();
                    if (opened) {
                        channel = channel.toBuilder().setChannelId(nextChannel.getAndIncrement()).build();
                        temporary.add(channel.getChannelId());
                    }
                    broadcast(CHANNEL_STATE, channel);
                    if (opened) {
                        broadcast(PERMISSION_QUERY, permissions(channel.getChannelId()));
                    }
                    break;
                }
                case PTT_REQUEST:
                    floor(NorvivexProto.PttRequest.parseFrom(payload).getStart());
                    break;
                case UDP_TUNNEL:
                    if (Integer.valueOf(session).equals(talkers.get(channelId))) {
                        for (Client c : clients.values()) {
                            if (c != this && (c.channelId == channelId || c.listening.contains(channelId))) {
                                c.send(UDP_TUNNEL, payload);
                            }
                        }
                    }
                    break;
                case TA_MESSAGE:
                    text(NorvivexProto.TAMessage.parseFrom(payload));
                    break;
                case TA_MESSAGE_REMOVE: {
                    // A sender deletes its own message; it is gone from the conversation for all.
                    int id = NorvivexProto.TAMessageRemove.parseFrom(payload).getMsgId();
                    history.removeIf(m -> m.getMsgId() == id && m.getSenderId() == account.get("id").getAsInt());
                    break;
                }
                case TA_MESSAGE_REQ:
                    send(TA_MESSAGE_LIST, history(NorvivexProto.TAMessageReq.parseFrom(payload)));
                    break;
                case CALL_REQ: {
                    NorvivexProto.CallReq req = NorvivexProto.CallReq.parseFrom(payload);
                    if (req.getCalledSession() == 0) {
                        emergency();
                        break;
                    }
                    Client called = clients.get(req.getCalledSession());
                    if (called != null) {
                        calls.put(session, called.session);
                        calls.put(called.session, session);
                        ringing.add(session);
                        called.send(CALL_REQ, req.toBuilder().setCallingSession(session).build());
                    } else {
                        send(CALL_END, new byte[0]);
                    }
                    break;
                }
                case CALL_RES:
                case CALL_END: {
                    // A declined call is over: the server drops it and tells the caller with a call
                    // end after the answer (the caller's app only logs a decline).
                    boolean over = type == CALL_END || NorvivexProto.CallRes.parseFrom(payload).getResult() == NorvivexProto.CallRes.Result.decline;
                    Integer peer = over ? calls.remove(session) : calls.get(session);
                    if (over && peer != null) {
                        calls.remove(peer);
                    }
                    Client other = peer == null ? null : clients.get(peer);
                    if (other != null) {
                        other.send(type, payload);
                        if (type == CALL_RES && over) {
                            other.send(CALL_END, new byte[0]);
                        }
                    }
                    // A caller who hangs up before the answer leaves the called user a missed call
                    // (the journal entry is the caller's app's to post on the REST gateway).
                    boolean missed = ringing.remove(session) && type == CALL_END;
                    if (peer != null) {
                        ringing.remove(peer);
                    }
                    if (missed && other != null && other.account != null) {
                        other.send(NOTIFICATION, NorvivexProto.Notification.newBuilder().setType("INDIVIDUAL_CALL_MISSED")
                                .setActor(account.get("id").getAsInt()).addUserId(other.account.get("id").getAsInt()).build());
                    }
                    break;
                }
                case NOTIFICATION: {
                    NorvivexProto.Notification n = NorvivexProto.Notification.parseFrom(payload).toBuilder()
                            .setActor(account.get("id").getAsInt()).build();
                    if (changesPassword(n, account, this)) {
                        break;
                    }
                    for (Client c : clients.values()) {
                        if (c != this && n.getUserIdList().contains(c.account.get("id").getAsInt())) {
                            c.send(NOTIFICATION, n);
                        }
                    }
                    break;
                }
                case OFS_ACTION:
                    ofsAction(NorvivexProto.OfsAction.parseFrom(payload));
                    break;
                case PERMISSION_QUERY: {
                    // A user asks for his permissions in a channel the server has; an unknown channel gets no answer.
                    int id = NorvivexProto.PermissionQuery.parseFrom(payload).getChannelId();
                    if (hasChannel(id)) {
                        send(PERMISSION_QUERY, permissions(id));
                    }
                    break;
                }
                default:
                    // not used by this stand-in
            }
        }

        void authenticate(NorvivexProto.Authenticate auth) {
            JsonObject found = data.accountByName(auth.getUsername());
            NorvivexProto.Reject.RejectType reject = null;
            if (found == null) {
                reject = NorvivexProto.Reject.RejectType.InvalidUsername;
            } else if (!StandInData.passwordMatches(found, auth.getPassword())) {
                reject = NorvivexProto.Reject.RejectType.WrongUserPW;
            } else if (banned.contains(auth.getUsername())) {
                reject = NorvivexProto.Reject.RejectType.ServerBan;
            } else {
                for (Client c : clients.values()) {
                    if (c.account == found) {
                        reject = NorvivexProto.Reject.RejectType.UsernameInUse;
                    }
                }
            }
            if (reject != null) {
                send(REJECT, NorvivexProto.Reject.newBuilder().setType(reject).setReason(reject.name()).build());
                close();
                return;
            }
            account = found;
            session = nextSession.getAndIncrement();
            channelId = found.has("channel") ? found.get("channel").getAsInt() : 0;
            NorvivexProto.ServerRecord.Builder record = NorvivexProto.ServerRecord.newBuilder().setId(found.get("server_id").getAsInt());
            for (Map.Entry<String, JsonElement> e : data.serverConfig().entrySet()) {
                record.addConfig(keyValue(e.getKey(), e.getValue().getAsString()));
            }
            send(SERVER_RECORD, record.build());
            for (JsonElement e : data.channels()) {
                JsonObject ch = e.getAsJsonObject();
                NorvivexProto.ChannelState.Builder state = NorvivexProto.ChannelState.newBuilder()
                        .setChannelId(ch.get("id").getAsInt()).setName(ch.get("name").getAsString());
                if (ch.get("parent").getAsInt() >= 0) {
                    state.setParent(ch.get("parent").getAsInt());
                }
                send(CHANNEL_STATE, state.build());
                send(PERMISSION_QUERY, permissions(ch.get("id").getAsInt()));
            }
            for (Client c : clients.values()) {
                send(USER_STATE, c.userState(true).build());
            }
            clients.put(session, this);
            send(USER_STATE, userState(true).build());
            for (Client c : clients.values()) {
                if (c != this) {
                    c.send(USER_STATE, userState(true).build());
                }
            }
            send(SERVER_SYNC, NorvivexProto.ServerSync.newBuilder().setSession(session).build());
            // The sync ends with the user's chats (the last message of each): the client collects
            // the user list until a message list comes, and only then tells its listeners of users.
            send(TA_MESSAGE_LIST, history(NorvivexProto.TAMessageReq.newBuilder().setType(NorvivexProto.TAMessageReq.Type.AllChats).build()));
        }

        /**
         * NewOfs: the orders that list this user are sent to it. Accept, Reject and Done set the
         * user's own status in the order, Update takes the order's new comment; the changed order
         * goes to the logged-in users it lists.
         */
        void ofsAction(NorvivexProto.OfsAction action) {
            String me = account.get("id").getAsString();
            if (!action.hasAction()) {
                return;
            }
            if (action.getAction() == NorvivexProto.OfsAction.Action.NewOfs) {
                for (JsonElement e : data.orders()) {
                    if (e.getAsJsonObject().getAsJsonObject("users").has(me)) {
                        send(OFS, ofs(e.getAsJsonObject()));
                    }
                }
                return;
            }
            JsonObject order = order(action.getOfsId());
            if (order == null || !order.getAsJsonObject("users").has(me)) {
                return;
            }
            switch (action.getAction()) {
                case Accept:
                    order.getAsJsonObject("users").addProperty(me, "Accepted");
                    break;
                case Reject:
                    order.getAsJsonObject("users").addProperty(me, "Rejected");
                    break;
                case Done:
                    order.getAsJsonObject("users").addProperty(me, "Done");
                    break;
                case Update:
                    if (action.getOfs().hasComment()) {
                        order.addProperty("comment", action.getOfs().getComment());
                    }
                    break;
                default:
                    return;
            }
            sendOrder(order);
        }

        /** The user as every user sees it; with its user config, whose rights others read too (allow_individual_call, adic, v_call, acptv). */
        NorvivexProto.UserState.Builder userState(boolean withConfig) {
            NorvivexProto.UserState.Builder state = NorvivexProto.UserState.newBuilder().setSession(session)
                    .setName(account.get("name").getAsString()).setUserId(account.get("id").getAsInt()).setChannelId(channelId);
            for (int id : listening) {
                state.addListeningChannels(id);
            }
            if (geoPoint != null) {
                state.setGeoPoint(geoPoint);
            }
            if (withConfig && account.has("config")) {
                for (Map.Entry<String, JsonElement> e : account.getAsJsonObject("config").entrySet()) {
                    state.addConfig(keyValue(e.getKey(), e.getValue().getAsString()));
                }
            }
            return state;
        }

        /** One talker a channel: a request while another talks is answered with the current talker. */
        void floor(boolean start) {
            if (start) {
                Integer holder = talkers.putIfAbsent(channelId, session);
                if (holder == null) {
                    toChannel(PTT_UPDATE, NorvivexProto.PttUpdate.newBuilder().setChannelId(channelId).setGrantedSession(session)
                            .setGrantedInfo(account.get("name").getAsString()).build());
                } else {
                    send(PTT_UPDATE, NorvivexProto.PttUpdate.newBuilder().setChannelId(channelId).setGrantedSession(holder).build());
                }
            } else {
                release();
            }
        }

        /**
         * An emergency call request (a CallReq to no session): the caller's emergency channel, under
         * Root and configured with "emergency" = the caller's user id, goes to every user, and the
         * caller is moved into it.
         */
        void emergency() {
            int channel = nextChannel.getAndIncrement();
            broadcast(CHANNEL_STATE, NorvivexProto.ChannelState.newBuilder().setChannelId(channel).setParent(0)
                    .setName("Emergency " + account.get("name").getAsString())
                    .addConfig(keyValue("emergency", account.get("id").getAsString())).build());
            broadcast(PERMISSION_QUERY, permissions(channel));
            release();
            channelId = channel;
            broadcast(USER_STATE, userState(false).build());
        }

        void release() {
            if (talkers.remove(channelId, session)) {
                toChannel(PTT_UPDATE, NorvivexProto.PttUpdate.newBuilder().setChannelId(channelId).setGrantedSession(0).build());
            }
        }

        /** To a channel's members (sender included, as the sent copy) or to one user. */
        void text(NorvivexProto.TAMessage message) {
            if (message.hasState() && !message.hasUserId() && !message.hasChannelId()) {
                state(message);
                return;
            }
            NorvivexProto.TAMessage relayed = message.toBuilder().setMsgId(nextMessage.getAndIncrement())
                    .setSenderId(account.get("id").getAsInt()).setTimestamp(System.currentTimeMillis())
                    .setState(NorvivexProto.TAMessage.State.SentToReceiver).build();
            history.add(relayed);
            for (Client c : clients.values()) {
                boolean target = message.hasUserId()
                        ? c.account.get("id").getAsInt() == message.getUserId()
                        : c.channelId == message.getChannelId();
                if (target || c == this) {
                    c.send(TA_MESSAGE, c == this ? relayed.toBuilder().setSent(true).build() : relayed);
                }
            }
        }

        /**
         * A receiver's state change of a stored message (a state with no target: seen, read,
         * confirmed): the stored message takes the state and its sender is told; no new message is stored.
         */
        void state(NorvivexProto.TAMessage change) {
            for (int i = 0; i < history.size(); i++) {
                NorvivexProto.TAMessage m = history.get(i);
                if (m.getMsgId() == change.getMsgId()) {
                    NorvivexProto.TAMessage changed = m.toBuilder().setState(change.getState()).build();
                    history.set(i, changed);
                    for (Client c : clients.values()) {
                        if (c.account.get("id").getAsInt() == m.getSenderId()) {
                            c.send(TA_MESSAGE, changed.toBuilder().setSent(true).build());
                        }
                    }
                }
            }
        }

        /**
         * The stored messages this user may see, newest first: the last one of each conversation
         * (AllChats), or up to count (0: all) of one channel's or one user's conversation.
         */
        NorvivexProto.TAMessageList history(NorvivexProto.TAMessageReq req) {
            int me = account.get("id").getAsInt();
            Map<Integer, NorvivexProto.TAMessage> lastOfChat = new java.util.LinkedHashMap<>();
            List<NorvivexProto.TAMessage> found = new java.util.ArrayList<>();
            for (int i = history.size() - 1; i >= 0; i--) {
                NorvivexProto.TAMessage m = history.get(i);
                boolean mine = m.hasUserId() && (m.getUserId() == me || m.getSenderId() == me);
                int other = m.getSenderId() == me ? m.getUserId() : m.getSenderId();
                if (req.getType() == NorvivexProto.TAMessageReq.Type.AllChats) {
                    if (!m.hasUserId() || mine) {
                        lastOfChat.putIfAbsent(m.hasUserId() ? other * 2 : m.getChannelId() * 2 + 1, m);
                    }
                } else if (req.hasChannelId() ? !m.hasUserId() && m.getChannelId() == req.getChannelId() : mine && other == req.getUserId()) {
                    found.add(m);
                }
            }
            if (req.getType() == NorvivexProto.TAMessageReq.Type.AllChats) {
                found.addAll(lastOfChat.values());
            } else if (req.getCount() > 0 && found.size() > req.getCount()) {
                found = found.subList(0, req.getCount());
            }
            NorvivexProto.TAMessageList.Builder list = NorvivexProto.TAMessageList.newBuilder();
            for (NorvivexProto.TAMessage m : found) {
                list.addMessage(m.getSenderId() == me ? m.toBuilder().setSent(true).build() : m);
            }
            return list.build();
        }

        void toChannel(int type, MessageLite message) {
            for (Client c : clients.values()) {
                if (c.channelId == channelId || c.listening.contains(channelId)) {
                    c.send(type, message);
                }
            }
        }

        void broadcast(int type, MessageLite message) {
            for (Client c : clients.values()) {
                c.send(type, message);
            }
        }

        void leave() {
            if (account == null || clients.remove(session) == null) {
                return;
            }
            release();
            Integer peer = calls.remove(session);
            if (peer != null && clients.get(peer) != null) {
                calls.remove(peer);
                clients.get(peer).send(CALL_END, new byte[0]);
            }
            broadcast(USER_REMOVE, NorvivexProto.UserRemove.newBuilder().setSession(session).build());
            removeIfEmpty(channelId);
        }
    }

    /** A temporary channel no user is in any more goes, with a ChannelRemove to every user. */
    private void removeIfEmpty(int channelId) {
        for (Client c : clients.values()) {
            if (c.channelId == channelId) {
                return;
            }
        }
        if (temporary.remove(channelId)) {
            for (Client c : clients.values()) {
                c.send(CHANNEL_REMOVE, NorvivexProto.ChannelRemove.newBuilder().setChannelId(channelId).build());
            }
        }
    }

    /**
     * A user's permissions in a channel, as the server sends them with each channel it tells of and
     * answers a user's query: the data limits no channel, so every user may enter each (Enter: the
     * client lists the channel and its users, and may join it).
     */
    private static NorvivexProto.PermissionQuery permissions(int channelId) {
        return NorvivexProto.PermissionQuery.newBuilder().setChannelId(channelId).setPermissions(ENTER).build();
    }

    /**
     * A password change (a notification with old_ps and new_ps) is the server's own to answer: a wrong
     * current password gets result 1, the same password again 3, otherwise the account keeps the new
     * one (the next login needs it) and gets 0; the answer is a notification of the type asked with
     * result_id.
     */
    private boolean changesPassword(NorvivexProto.Notification n, JsonObject account, Client client) {
        Map<String, String> config = new HashMap<>();
        n.getConfigList().forEach(kv -> config.put(kv.getKey(), kv.getValue()));
        if (!config.containsKey("old_ps") || !config.containsKey("new_ps")) {
            return false;
        }
        int result = !StandInData.passwordMatches(account, config.get("old_ps")) ? 1
                : StandInData.passwordMatches(account, config.get("new_ps")) ? 3 : 0;
        if (result == 0) {
            account.addProperty("password", config.get("new_ps"));
        }
        client.send(NOTIFICATION, NorvivexProto.Notification.newBuilder().setType(n.getType())
                .addConfig(keyValue("result_id", String.valueOf(result))).build());
        return true;
    }

    /** The logged-in client of the account with this id (null: none). */
    private Client clientOf(int userId) {
        for (Client c : clients.values()) {
            if (c.account.get("id").getAsInt() == userId) {
                return c;
            }
        }
        return null;
    }

    /** Whether the channel is one of the data or one the server opened (numbered from 100 on). */
    private boolean hasChannel(int id) {
        for (JsonElement e : data.channels()) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return true;
            }
        }
        return id >= 100 && id < nextChannel.get();
    }

    private static NorvivexProto.KeyValue keyValue(String key, String value) {
        return NorvivexProto.KeyValue.newBuilder().setKey(key).setValue(value).build();
    }
}
