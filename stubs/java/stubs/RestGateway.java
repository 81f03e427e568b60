/*
 * Stand-in for the REST connection gateway (the real one can't be had here). It serves the
 * endpoints that the app's Retrofit interfaces call, on this machine only: sessions with tokens
 * checked against the accounts in stubs/data.json, and a store for each resource path that keeps
 * what is posted or put and serves it back. Each change is sent as an event on the SSE stream.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class RestGateway {
    private static final String SSE_PATH = "/actions/events/subscribe/sse";

    private final StandInData data;
    private final HttpServer server;
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> store = new ConcurrentHashMap<>();
    private final List<OutputStream> streams = new CopyOnWriteArrayList<>();
    private int nextId = 1000;
    /** When each user's timed action (the yellow alarm) was last started or continued, until its stop. */
    private final Map<Integer, Long> timers = new ConcurrentHashMap<>();
    /** Each request as "METHOD path", in the order they came. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public RestGateway(StandInData data, int port) throws IOException {
        this.data = data;
        for (Map.Entry<String, JsonElement> e : data.rest().entrySet()) {
            JsonObject route = e.getValue().getAsJsonObject();
            store.put(e.getKey(), route.has("items") ? route.getAsJsonArray("items").deepCopy() : new JsonArray());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        String method = ex.getRequestMethod();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(method + " " + path);
        if (path.equals("api/sessions") && method.equals("POST")) {
            session(ex, body);
            return;
        }
        if (path.startsWith("actions/updates/") && method.equals("GET")) {
            download(ex, path);
            return;
        }
        // The update check runs before any login (the app asks it with no token), so it is open.
        if (!tokens.containsKey(token(ex)) && !path.startsWith("api/updates/")) {
            reply(ex, 401, result(false, "unauthorized"));
            return;
        }
        if (("/" + path).equals(SSE_PATH)) {
            subscribe(ex);
            return;
        }
        String base = routeOf(path);
        if (base == null) {
            reply(ex, 404, result(false, "no such endpoint: " + path));
            return;
        }
        JsonObject route = data.rest().getAsJsonObject(base);
        String id = path.length() > base.length() ? path.substring(base.length() + 1) : null;
        if (id != null && route.has("item")) {
            // One item is asked for as <id>.json and comes back wrapped under the route's item name.
            id = id.replaceFirst("\\.json$", "");
        }
        JsonArray items = store.get(route.has("of") ? route.get("of").getAsString() : base);
        if (route.has("action")) {
            // An action changes the state kept under another path: what it posts is kept there.
            JsonObject item = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            item.addProperty("action", path);
            item.addProperty("user_id", tokens.get(token(ex)));
            JsonArray target = store.get(route.get("action").getAsString());
            JsonObject answer = result(true, "ok");
            synchronized (target) {
                if (route.has("numbered_as")) {
                    // What the action starts is numbered by the server, and the answer names its
                    // number (an emergency started: its emergency_id, which its stop then gives).
                    item.addProperty("id", nextId++);
                    answer.add(route.get("numbered_as").getAsString(), item.get("id"));
                }
                target.add(item);
            }
            if (route.has("timed_by")) {
                timed(route, path, tokens.get(token(ex)), answer);
            }
            event(route, "create", item);
            reply(ex, 200, answer);
            return;
        }
        if (route.has("queue")) {
            queue(ex, route, items, id, body, tokens.get(token(ex)));
            return;
        }
        switch (method) {
            case "GET": {
                JsonObject item = find(items, id);
                if ("count".equals(id)) {
                    JsonObject count = result(true, "ok");
                    count.addProperty("count", items.size());
                    reply(ex, 200, count);
                } else if (id != null && item == null) {
                    reply(ex, 404, result(false, "not found"));
                } else {
                    reply(ex, 200, id == null ? list(route, page(items, ex.getRequestURI().getQuery())) : wrap(route, item));
                }
                break;
            }
            case "POST":
            case "PUT": {
                JsonObject item = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
                Integer userId = tokens.get(token(ex));
                // A route marked posted_in_list takes its items posted in a list of one under the
                // list's name (as api/waypoints does), keeps that one and answers with the list.
                boolean inList = route.has("posted_in_list") && item.has(route.get("list").getAsString())
                        && item.get(route.get("list").getAsString()).isJsonArray();
                if (inList) {
                    item = item.getAsJsonArray(route.get("list").getAsString()).get(0).getAsJsonObject();
                    item.addProperty("user_id", userId);
                    if (item.has("id") && item.get("id").getAsInt() == 0) {
                        item.remove("id"); // a new one: the server numbers it
                    }
                }
                if (route.has("unwrap") && item.has(route.get("unwrap").getAsString())) {
                    item = item.getAsJsonObject(route.get("unwrap").getAsString());
                    item.addProperty("user_id", userId);
                    item.addProperty("server_id", data.accountById(userId).get("server_id").getAsInt());
                }
                if (route.has("resolved")) {
                    // A given <name>_id also sets the <name> it names in the server's own list, by id
                    // and name (a new or changed issue's status_id gives its status; its assigned_to_id,
                    // resolved against "accounts", the server's users, gives its assigned_to).
                    for (Map.Entry<String, JsonElement> e : route.getAsJsonObject("resolved").entrySet()) {
                        JsonArray list = "accounts".equals(e.getValue().getAsString()) ? data.accounts() : store.get(e.getValue().getAsString());
                        JsonObject named = item.has(e.getKey()) ? find(list, item.get(e.getKey()).getAsString()) : null;
                        if (named != null) {
                            JsonObject ref = new JsonObject();
                            ref.add("id", named.get("id"));
                            ref.add("name", named.get("name"));
                            item.add(e.getKey().replaceFirst("_id$", ""), ref);
                        }
                    }
                }
                if (route.has("created_at_of") && item.has(route.get("created_at_of").getAsString())) {
                    // The server keeps when the item was made under created_at (a position: the
                    // time of its fix, which the client sends as its timestamp).
                    item.add("created_at", item.get(route.get("created_at_of").getAsString()));
                }
                JsonObject old = id == null ? null : find(items, id);
                if (old == null && route.has("stamped")) {
                    // The server notes when it made a new item under the names the route lists (a
                    // new issue's created_on and updated_on).
                    for (JsonElement name : route.getAsJsonArray("stamped")) {
                        item.addProperty(name.getAsString(), java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString());
                    }
                }
                synchronized (items) {
                    if (old != null) {
                        items.remove(old);
                        if (route.has("merge")) {
                            // A change names only what it changes: the rest is kept.
                            for (Map.Entry<String, JsonElement> e : old.entrySet()) {
                                if (!item.has(e.getKey())) {
                                    item.add(e.getKey(), e.getValue());
                                }
                            }
                        }
                    }
                    if (route.has("one_per_user")) {
                        // Only the last one a user posted is kept.
                        for (int i = items.size() - 1; i >= 0; i--) {
                            JsonObject other = items.get(i).getAsJsonObject();
                            if (other.has("user_id") && other.get("user_id").getAsInt() == userId) {
                                items.remove(i);
                            }
                        }
                    }
                    if (!item.has("id")) {
                        if (id != null) {
                            item.addProperty("id", id);
                        } else {
                            item.addProperty("id", nextId++);
                        }
                    }
                    items.add(item);
                }
                event(route, old == null ? "create" : "update", item);
                JsonObject out = item.deepCopy();
                out.addProperty("success", true);
                if (inList) {
                    JsonArray saved = new JsonArray();
                    saved.add(item);
                    reply(ex, 200, list(route, saved));
                    break;
                }
                reply(ex, 200, route.has("item") ? wrap(route, item) : out);
                break;
            }
            case "DELETE": {
                JsonObject old = find(items, id);
                if (old == null) {
                    reply(ex, 404, result(false, "not found"));
                    break;
                }
                synchronized (items) {
                    items.remove(old);
                }
                event(route, "delete", old);
                reply(ex, 200, result(true, "deleted"));
                break;
            }
            default:
                reply(ex, 405, result(false, "method not allowed"));
        }
    }

    /**
     * Serves the update check: the version and force flag the app asks for under {app}/{branch}
     * (replacing what the data has there).
     */
    public void offerUpdate(String appAndBranch, String version, boolean force) {
        JsonObject item = new JsonObject();
        item.addProperty("id", appAndBranch);
        item.addProperty("version", version);
        item.addProperty("force_install", force);
        JsonArray items = store.get("api/updates");
        synchronized (items) {
            JsonObject old = find(items, appAndBranch);
            if (old != null) {
                items.remove(old);
            }
            items.add(item);
        }
    }

    /**
     * An update's package, {app}/{branch}/{version}: a few bytes under the file name its headers give,
     * for the version offered under {app}/{branch} only.
     */
    private void download(HttpExchange ex, String path) throws IOException {
        String version = path.substring(path.lastIndexOf('/') + 1);
        String appAndBranch = path.substring("actions/updates/".length(), path.lastIndexOf('/'));
        JsonArray items = store.get("api/updates");
        JsonObject offered;
        synchronized (items) {
            offered = find(items, appAndBranch);
        }
        if (offered == null || !offered.get("version").getAsString().equals(version)) {
            reply(ex, 404, result(false, "no such version: " + path));
            return;
        }
        byte[] bytes = ("stand-in package " + version).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/vnd.android.package-archive");
        ex.getResponseHeaders().add("File-Name", "update-" + version + ".apk");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The session token of the Authorization header, sent bare or as "Bearer <token>". */
    private static String token(HttpExchange ex) {
        return String.valueOf(ex.getRequestHeaders().getFirst("Authorization")).replaceFirst("^Bearer ", "");
    }

    /** The account is found by its id; the password may come plain or SHA-1 hashed. */
    private void session(HttpExchange ex, String body) throws IOException {
        JsonObject user = JsonParser.parseString(body).getAsJsonObject();
        JsonObject account = data.accountById(user.get("id").getAsInt());
        String password = user.has("password") ? user.get("password").getAsString() : "";
        if (account == null || !StandInData.passwordMatches(account, password)) {
            reply(ex, 401, result(false, "wrong user or password"));
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, account.get("id").getAsInt());
        JsonObject out = result(true, "ok");
        out.addProperty("token", token);
        reply(ex, 200, out);
    }

    /**
     * A queue of requests (api/calls/request_queue): GET lists the asking user's open ones (with no
     * list when there is none), POST adds one (answered with code 0 and its id), POST <id>/close
     * takes it off the queue and POST <id>/priority sets its priority.
     */
    private void queue(HttpExchange ex, JsonObject route, JsonArray items, String id, String body, int userId) throws IOException {
        if (id == null && ex.getRequestMethod().equals("GET")) {
            JsonArray mine = new JsonArray();
            synchronized (items) {
                for (JsonElement e : items) {
                    if (e.getAsJsonObject().get("user_id").getAsInt() == userId) {
                        mine.add(e);
                    }
                }
            }
            reply(ex, 200, mine.isEmpty() ? result(true, "ok") : list(route, mine));
            return;
        }
        JsonObject item;
        if (id == null) {
            item = JsonParser.parseString(body).getAsJsonObject();
            item.addProperty("user_id", userId);
            synchronized (items) {
                item.addProperty("id", nextId++);
                items.add(item);
            }
            event(route, "create", item);
        } else {
            String[] parts = id.split("/");
            item = find(items, parts[0]);
            if (item == null || parts.length != 2) {
                reply(ex, 404, result(false, "not found"));
                return;
            }
            if (parts[1].equals("close")) {
                synchronized (items) {
                    items.remove(item);
                }
                event(route, "delete", item);
            } else {
                item.getAsJsonObject("call_request").add("priority", JsonParser.parseString(body).getAsJsonObject().get("priority"));
                event(route, "update", item);
            }
        }
        JsonObject out = item.deepCopy();
        out.addProperty("success", true);
        out.addProperty("code", 0);
        reply(ex, 200, out);
    }

    /**
     * A timed action (the yellow alarm): its start and continue set the user's timer going, its stop
     * ends it, and its time_left answers the seconds left of the check time (in minutes) that the
     * user's lone-worker properties give under the route's timed_by name, 0 when none runs.
     */
    private void timed(JsonObject route, String path, int userId, JsonObject answer) {
        String step = path.substring(path.lastIndexOf('/') + 1);
        if (step.equals("start") || step.equals("continue")) {
            timers.put(userId, System.currentTimeMillis());
        } else if (step.equals("stop")) {
            timers.remove(userId);
        } else if (step.equals("time_left")) {
            JsonObject properties = find(store.get(route.get("action").getAsString()), userId + "/" + data.accountById(userId).get("server_id").getAsString());
            String checkTime = route.get("timed_by").getAsString();
            Long started = timers.get(userId);
            long left = started == null || properties == null || !properties.has(checkTime) ? 0
                    : properties.get(checkTime).getAsLong() * 60 - (System.currentTimeMillis() - started) / 1000;
            answer.addProperty("time_left", Math.max(0, left));
        }
    }

    /** The longest configured path that the request path starts with. */
    private String routeOf(String path) {
        String best = null;
        for (String base : store.keySet()) {
            if ((path.equals(base) || path.startsWith(base + "/")) && (best == null || base.length() > best.length())) {
                best = base;
            }
        }
        return best;
    }

    /** A list asked for by page and per_page (the first page is 1) gives only that page's share. */
    private static JsonArray page(JsonArray items, String query) {
        Map<String, Integer> q = new java.util.HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.matches("(page|per_page)=\\d+")) {
                q.put(pair.substring(0, pair.indexOf('=')), Integer.valueOf(pair.substring(pair.indexOf('=') + 1)));
            }
        }
        if (!q.containsKey("page") || !q.containsKey("per_page")) {
            return items;
        }
        JsonArray share = new JsonArray();
        synchronized (items) {
            for (int i = (q.get("page") - 1) * q.get("per_page"); i >= 0 && i < Math.min(items.size(), q.get("page") * q.get("per_page")); i++) {
                share.add(items.get(i));
            }
        }
        return share;
    }

    private static JsonElement list(JsonObject route, JsonArray items) {
        if (!route.has("list")) {
            return items;
        }
        JsonObject out = result(true, "ok");
        out.add(route.get("list").getAsString(), items);
        return out;
    }

    private static JsonElement wrap(JsonObject route, JsonObject item) {
        if (!route.has("item")) {
            return item;
        }
        JsonObject out = new JsonObject();
        out.add(route.get("item").getAsString(), item);
        return out;
    }

    private static JsonObject find(JsonArray items, String id) {
        if (id == null) {
            return null;
        }
        synchronized (items) {
            for (JsonElement e : items) {
                if (e.getAsJsonObject().has("id") && e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return e.getAsJsonObject();
                }
                // A user's item of a per-user route (api/lone_workers/<user_id>/<server_id>) is asked for by those two ids.
                JsonObject o = e.getAsJsonObject();
                if (o.has("user_id") && o.has("server_id") && (o.get("user_id").getAsString() + "/" + o.get("server_id").getAsString()).equals(id)) {
                    return o;
                }
            }
        }
        return null;
    }

    private void subscribe(HttpExchange ex) throws IOException {
        ex.getResponseHeaders().add("Content-Type", "text/event-stream");
        ex.sendResponseHeaders(200, 0);
        OutputStream out = ex.getResponseBody();
        out.write(": connected\n\n".getBytes(StandardCharsets.UTF_8));
        out.flush();
        streams.add(out);
    }

    /** Sends the change to every open stream under the event name configured for its kind. */
    private void event(JsonObject route, String change, JsonObject item) {
        JsonObject events = route.has("events") ? route.getAsJsonObject("events") : new JsonObject();
        if (!events.has(change)) {
            return;
        }
        byte[] frame = ("event: " + events.get(change).getAsString() + "\ndata: " + item + "\n\n").getBytes(StandardCharsets.UTF_8);
        List<OutputStream> closed = new ArrayList<>();
        for (OutputStream out : streams) {
            try {
                out.write(frame);
                out.flush();
            } catch (IOException e) {
                closed.add(out);
            }
        }
        streams.removeAll(closed);
    }

    private static JsonObject result(boolean success, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("success", success);
        out.addProperty("message", message);
        return out;
    }

    private static void reply(HttpExchange ex, int status, JsonElement json) throws IOException {
        byte[] bytes = String.valueOf(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
