/*
 * Receives a single String value from whoever invokes it.
 */
package app.feature3;

public interface StringCallback {
    void onValue(String value);
}
