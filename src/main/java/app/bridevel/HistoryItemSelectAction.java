/*
 * Handles a click on a history entry by asking the plugin's call manager to show a confirmation
 * for the stored user. The captured item supplies the callback to run after a successful call.
 */
package app.bridevel;

import android.content.Context;

import app.config.UserProfile2;

import app.feature3.ActionClickListener;

import app.history.SuccessfulCallHandler;

import uu.k_2;

public final class HistoryItemSelectAction implements ActionClickListener {
    public final BrideVelPlugin plugin;
    public final UserProfile2 historyUser;
    public final Object item;

    public HistoryItemSelectAction(BrideVelPlugin brideVelPlugin, UserProfile2 historyUser, Object obj) {
        this.plugin = brideVelPlugin;
        this.historyUser = historyUser;
        this.item = obj;
    }

    @Override // app.feature3.ActionClickListener
    public final void onClick(Context context) {
        BrideVelPlugin brideVelPlugin = this.plugin;
        UserProfile2 historyUser = this.historyUser;
        Object obj = this.item;
        k_2.f(brideVelPlugin, "this$0");
        k_2.f(historyUser, "$historyUser");
        // The item must be a SuccessfulCallHandler, or the cast throws ClassCastException on
        // click. Its onSuccessfulCallCallback is handed to showConfirm together with historyUser.
        brideVelPlugin.getCallManager().showConfirm(historyUser, ((SuccessfulCallHandler) obj).getOnSuccessfulCallCallback());
    }
}
