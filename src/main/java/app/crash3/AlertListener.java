/*
 * Declares callbacks for an alert value reaching a level, and for being cleared.
 */
package app.crash3;

public interface AlertListener {

    void onCleared();

    void onAlert(int newValue, AlertLevel level);

    enum AlertLevel {
        GREY, YELLOW, RED
    }
}
