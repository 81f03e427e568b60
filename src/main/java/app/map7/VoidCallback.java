/*
 * Single-method callback with no arguments and no result.
 */
package app.map7;

public interface VoidCallback {
    void run();
}
