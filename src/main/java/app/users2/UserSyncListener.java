/*
 * Receives the current user once a ServerSync message has resolved it.
 */
package app.users2;

import app.config.UserProfile2;

public interface UserSyncListener {
    void onUserSynced(final UserProfile2 currentUser);
}
