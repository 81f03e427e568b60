/*
 * Declares a single callback for asking an object to refresh itself.
 */
package app.crash3;

public interface Updatable {

    void update();
}
