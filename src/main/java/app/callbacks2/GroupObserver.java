package app.callbacks2;

import androidx.lifecycle.Observer;

import app.events.ConsumableEvent;
import download.EventBus;
import kotlin.jvm.internal.Intrinsics;

/**
 * Type 0 handles a consumable settings event. Any other type handles the local group name.
 */
public final class GroupObserver implements Observer {
    public final int type;
    public final MainFragment owner;

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                MainFragment mainFragment = this.owner;
                ConsumableEvent consumableEvent = (ConsumableEvent) obj;
                MainFragment.Companion companion = MainFragment.Companion;
                Intrinsics.checkNotNullParameter(mainFragment, "this$0");
                // peek reads the payload without consuming it, so others watching the same event
                // still receive it. A null payload skips the reload.
                if (consumableEvent.peek() != null) {
                    CredentialsFragment credentialsFragment = mainFragment.getCredentialsFragment();
                    if (credentialsFragment != null) {
                        // No reload happens while the credentials fragment is absent.
                        credentialsFragment.reloadSettings();
                    }
                }
                return;
            default:
                MainFragment mainFragment2 = this.owner;
                String str = (String) obj;
                MainFragment.Companion companion2 = MainFragment.Companion;
                Intrinsics.checkNotNullParameter(mainFragment2, "this$0");
                EventBus.log(UpdateLocalGroupNameAction.INSTANCE);
                String userName = mainFragment2.getViewModel().settings.getUserName();
                boolean passwordSaved = mainFragment2.getViewModel().settings.isPasswordSaved();
                // The emitted name must be non-null. User name and password-saved state are read
                // fresh from settings on each emission.
                Intrinsics.checkNotNullExpressionValue(str, "localGroupName");
                mainFragment2.showCredentials(userName, true, passwordSaved, str);
                return;
        }
    }

    public GroupObserver(MainFragment mainFragment, int i) {
        this.type = i;
        this.owner = mainFragment;
    }
}
