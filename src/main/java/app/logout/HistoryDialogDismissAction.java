/*
 * Logs out through the drawer item's handler when the dismiss action is clicked.
 */
package app.logout;

import android.content.Context;

import app.feature3.ActionClickListener;

import uu.k_2;

public final class HistoryDialogDismissAction implements ActionClickListener {
    public final LogoutDrawerItem drawerItem;

    public HistoryDialogDismissAction(LogoutDrawerItem logoutDrawerItem) {
        this.drawerItem = logoutDrawerItem;
    }

    @Override // app.feature3.ActionClickListener
    public final void onClick(Context context) {
        LogoutDrawerItem logoutDrawerItem = this.drawerItem;
        k_2.f(logoutDrawerItem, "this$0");
        LogoutHandler logoutHandler = logoutDrawerItem.handler;
        // The handler is read at click time. When it is still null, the click does nothing.
        if (logoutHandler != null) {
            logoutHandler.logout();
        }
    }
}
