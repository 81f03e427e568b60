package app.ui.shortcut;

import android.content.Context;
import android.view.View;

import cellitem.Shortcut;

import kotlin.jvm.internal.Intrinsics;

public final class ShortcutClickListener implements View.OnClickListener {
    public final ShortcutsAdapter.BasicHolder holder;
    public final Shortcut shortcut;

    public ShortcutClickListener(ShortcutsAdapter.BasicHolder basicHolder, Shortcut actionItem) {
        this.holder = basicHolder;
        this.shortcut = actionItem;
    }

    @Override
    public final void onClick(View view) {
        ShortcutsAdapter.BasicHolder basicHolder = this.holder;
        Shortcut actionItem = this.shortcut;
        Intrinsics.checkNotNullParameter(basicHolder, "$holder");
        Intrinsics.checkNotNullParameter(actionItem, "$shortcut");
        // The action runs only when the holder's view yields a context; a null context drops the
        // click without invoking the action.
        Context context = basicHolder.itemView.getContext();
        if (context != null) {
            actionItem.action.invoke(context);
        }
    }
}
