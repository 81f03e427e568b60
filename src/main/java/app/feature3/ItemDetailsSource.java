package app.feature3;

import android.os.Bundle;

/**
 * Optional extra data that can be attached to an ActionItem.
 */
public interface ItemDetailsSource {
    String getTitle();
    boolean isExpandable();
    boolean isSelectable();
    Bundle getArguments2();

    /**
     * Whether the screen follows a user's location; the drawer then asks for tracking of
     * getUserUid() when location is off. Screens that follow no user keep false.
     */
    default boolean isTrackingEnabled() {
        return false;
    }

    /** The uid of the user the screen follows; null when it follows none. */
    default String getUserUid() {
        return null;
    }
}
