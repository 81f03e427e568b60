/*
 * Stand-in servers' data: the accounts, channels and server config of stubs/data.json, shared by
 * the PTT server and the REST gateway stand-ins, and the OFS orders the PTT server hands out.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class StandInData {
    private final JsonObject root;

    public StandInData(JsonObject root) {
        this.root = root;
    }

    public static StandInData load(Path file) throws IOException {
        return new StandInData(JsonParser.parseString(Files.readString(file)).getAsJsonObject());
    }

    public JsonArray accounts() {
        return root.getAsJsonArray("accounts");
    }

    public JsonArray channels() {
        return root.getAsJsonArray("channels");
    }

    public JsonObject serverConfig() {
        return root.getAsJsonObject("server_config");
    }

    /** The OFS orders (id, status, users' statuses by user id, comment, times, config). */
    public JsonArray orders() {
        return root.getAsJsonArray("ofs");
    }

    public JsonObject rest() {
        return root.getAsJsonObject("rest");
    }

    public JsonObject accountById(int id) {
        for (JsonElement e : accounts()) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public JsonObject accountByName(String name) {
        for (JsonElement e : accounts()) {
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The app sends the password plain or as the SHA-1 hex of its UTF-8 bytes; a password changed
     * from the app is kept as the app sent it (plain or SHA-1 hex).
     */
    public static boolean passwordMatches(JsonObject account, String given) {
        String password = account.get("password").getAsString();
        return password.equals(given) || sha1(password).equalsIgnoreCase(given) || password.equalsIgnoreCase(sha1(given));
    }

    static String sha1(String text) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
