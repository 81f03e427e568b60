/*
 * Consumes two user list streams for UserListFragment, chosen by kind. Kind 0 stores each new
 * CallType as the check mode and redraws the search decorations. Any other kind applies the
 * private-mode flag to the contacts menu item and saves it to the default SharedPreferences under
 * "user_book_private_mode".
 */
package userlist2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import androidx.preference.PreferenceManager;

import com.norvivex.flex.ptt100.R;

import download.EventBus;
import io.reactivex.functions.Consumer;
import uu.Intrinsics;
import app.feature3.CallType;

public final class SortModeConsumer implements Consumer {
    public final int kind;
    public final UserListFragment fragment;

    @Override
    public final void accept(Object it) {
        switch (kind) {
            case 0:
                UserListFragment this$0 = this.fragment;
                CallType it2 = (CallType) it;
                String str = UserListFragment.TAG;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The new mode is logged before it is stored, and stored before
                // updateSearchDecorations so the redraw uses it.
                EventBus.post(new CheckModeLogMessage(it2));
                Intrinsics.checkNotNullExpressionValue(it2, "it");
                this$0.usersCheckMode = it2;
                this$0.updateSearchDecorations();
                return;
            default:
                UserListFragment this$02 = this.fragment;
                boolean isPrivateModeEnabled = ((Boolean) it).booleanValue();
                MenuItem userListSettingsMenuItem = null;
                Menu menu = this$02.optionsMenu;
                // Before the options menu exists there is no item to update, but the flag is still
                // saved.
                if (menu != null) {
                    userListSettingsMenuItem = menu.findItem(R.id.switcher_contacts);
                }
                if (userListSettingsMenuItem != null) {
                    Drawable icon = userListSettingsMenuItem.getIcon();
                    if (icon != null) {
                        // Level 1 for private mode and 0 otherwise lets the icon drawable pick its
                        // matching level.
                        icon.setLevel(isPrivateModeEnabled ? 1 : 0);
                    }
                    userListSettingsMenuItem.setTitle(this$02.getResources().getText(isPrivateModeEnabled ? R.string.all_contacts : R.string.top_list));
                }
                Context context = this$02.getContext();
                if (context != null) {
                    // Without a context, as when the fragment is detached, the flag is not saved;
                    // apply() writes in the background without returning a result.
                    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
                    edit.putBoolean("user_book_private_mode", isPrivateModeEnabled);
                    edit.apply();
                    return;
                }
                return;
        }
    }

    public SortModeConsumer(UserListFragment userListFragment, int i) {
        this.kind = i;
        this.fragment = userListFragment;
    }
}
