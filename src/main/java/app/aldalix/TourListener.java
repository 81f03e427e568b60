/*
 * Callback contract for a tour: numeric status with its text, an activity check, and changes to
 * name, description and extra info.
 */
package app.aldalix;

public interface TourListener {

    void onStatus(int state, String stateStr);

    boolean isActive();

    void onDetailsChanged(String name, String description, String additionalInfo);
}
