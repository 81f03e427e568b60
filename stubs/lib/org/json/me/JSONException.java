// Stand-in for org.json.me.JSONException of the J2ME JSON library, which no registry serves.
package org.json.me;

/**
 * Thrown when JSON text cannot be parsed or built.
 */
public class JSONException extends Exception {

    public JSONException(String message) {
        super(message);
    }
}
