/*
 * Callbacks for elapsed time, mute state changes and time updates.
 */
package app.emergency11;

public interface EmergencyCallbacks {
    void onElapsed(long elapsed);

    void onMuteChanged(boolean muted);

    void onTimeUpdated(Long time);
}
