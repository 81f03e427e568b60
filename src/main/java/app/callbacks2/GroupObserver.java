/*
 * Observes LiveData on behalf of a LoginFragment. Code 0 reloads the credentials settings screen
 * when a consumable event carries content, and any other code redraws the credentials using an
 * emitted local group name.
 */
package app.callbacks2;

import androidx.lifecycle.Observer;

import app.events.ConsumableEvent;
import download.EventBus;
import uu.Intrinsics;

public final class GroupObserver implements Observer {
    /**
     * 0 selects the event handler, and any other value selects the group-name handler.
     */
    public final int type;
    public final LoginFragment owner;

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                LoginFragment loginFragment = this.owner;
                ConsumableEvent consumableEvent = (ConsumableEvent) obj;
                LoginFragment.Companion companion = LoginFragment.Companion;
                Intrinsics.checkNotNullParameter(loginFragment, "this$0");
                // Reloads only when peek() returns non-null, and only if a credentials fragment is
                // currently available.
                if (consumableEvent.peek() != null) {
                    PreferenceFragmentBase credentialsFragment = loginFragment.getCredentialsFragment();
                    if (credentialsFragment != null) {
                        credentialsFragment.reloadSettings();
                    }
                }
                return;
            default:
                LoginFragment loginFragment2 = this.owner;
                String str = (String) obj;
                LoginFragment.Companion companion2 = LoginFragment.Companion;
                Intrinsics.checkNotNullParameter(loginFragment2, "this$0");
                EventBus.log(UpdateLocalGroupNameAction.INSTANCE);
                // The user name and the password-save setting are read from settings again on each
                // emission. The emitted group name and a fixed true are passed to
                // showCredentials() alongside them.
                String userName = loginFragment2.getViewModel().settings.getUserName();
                boolean passwordSaved = loginFragment2.getViewModel().settings.isPasswordSaveEnabled();
                Intrinsics.e(str, "localGroupName");
                loginFragment2.showCredentials(userName, true, passwordSaved, str);
                return;
        }
    }

    public GroupObserver(LoginFragment loginFragment, int i) {
        this.type = i;
        this.owner = loginFragment;
    }
}
