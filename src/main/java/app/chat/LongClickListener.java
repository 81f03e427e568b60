/*
 * Forwards a long click on a message row to the view holder's onItemLongClicked callback and
 * returns that callback's Boolean, which tells Android whether the click was consumed.
 */
package app.chat;

import android.view.View;

public final class LongClickListener implements View.OnLongClickListener {
    public final MessageViewHolder owner;

    @Override
    public final boolean onLongClick(View view) {
        MessageViewHolder this$0 = owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
        return this$0.getOnItemLongClicked().invoke().booleanValue();
    }

    public LongClickListener(MessageViewHolder owner) {
        this.owner = owner;
    }
}
