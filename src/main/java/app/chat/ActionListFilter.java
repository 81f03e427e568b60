/*
 * Item provider that returns one fixed action list for items of the view model's ActionTarget type
 * and null for every other item.
 */
package app.chat;

import java.util.ArrayList;
import java.util.List;

import app.feature3.ItemProvider;

public final class ActionListFilter implements ItemProvider {
    public final ArrayList actionList;

    @Override
    public final List getItemsFor(Object forItem) {
        ArrayList actionList = this.actionList;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(actionList, "$actionList");
        // Only the type of the item is checked, so every ActionTarget gets the same list instance.
        if (forItem instanceof MessageListViewModel.ActionTarget) {
            return actionList;
        }
        return null;
    }

    public ActionListFilter(ArrayList arrayList) {
        this.actionList = arrayList;
    }
}
