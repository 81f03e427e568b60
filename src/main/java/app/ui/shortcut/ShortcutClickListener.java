/*
 * Runs a shortcut's action when its row in ShortcutsAdapter is clicked, passing the row view's
 * context.
 */
package app.ui.shortcut;

import android.content.Context;
import android.view.View;

import cellitem.ActionItem;

import uu.k_2;

public final class ShortcutClickListener implements View.OnClickListener {
    public final ShortcutsAdapter.BasicHolder holder;
    public final ActionItem shortcut;

    public ShortcutClickListener(ShortcutsAdapter.BasicHolder basicHolder, ActionItem actionItem) {
        this.holder = basicHolder;
        this.shortcut = actionItem;
    }

    @Override
    public final void onClick(View view) {
        ShortcutsAdapter.BasicHolder basicHolder = this.holder;
        ActionItem actionItem = this.shortcut;
        k_2.f(basicHolder, "$holder");
        k_2.f(actionItem, "$shortcut");
        Context context = basicHolder.itemView.getContext();
        // The action gets the context of the holder's item view and is skipped when that context
        // is null.
        if (context != null) {
            actionItem.getAction().invoke(context);
        }
    }
}
