/*
 * Callbacks for user-list changes: a full refresh, one user added, updated or removed, and
 * current-user updates.
 */
package app.users2;

import app.config.UserProfile2;

import listeners.BaseListener;

public interface UserListListener extends BaseListener {

    void onListUpdated();
    void onUserUpdate(final UserProfile2 user);
    void onUserRemove(final UserProfile2 user);
    void onUserAdd(final UserProfile2 user);
    void onCurrentUserUpdate();
}
