package app.drawer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.actions.BeaconPlacementAction;
import app.beacon.placement.BeaconActionAdapter;
import app.chat.ChatMessage;
import app.chat.ImageMessageViewHolder;
import chatlist.BindClickLog;
import chatlist.ChatListAdapter;
import colorpicker.ColorAdapter;
import message.ChatEntry;

import kotlin.jvm.functions.Function1;

import download.EventBus;

/**
 * One listener serves five click targets. Kind decides how second and third are cast, so the
 * constructor pair must match the kind. Any kind above 3 is the color case.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object second;
    public final Object third;

    public ClickHandler(Object obj, Object obj2, int i) {
        this.kind = i;
        this.second = obj;
        this.third = obj2;
    }

    @Override
    public final void onClick(View it) {
        int kind = this.kind;
        if (kind == 0) {
            DrawerActionAdapter adapter = (DrawerActionAdapter) this.second;
            RecyclerView.ViewHolder holder = (DrawerActionAdapter.ActionViewHolder) this.third;
            // A second tap on an item with no screen runs it again (the positions pass distinctUntilChanged).
            if (holder.getAdapterPosition() == adapter.getSelectedPosition() && adapter.get(holder.getAdapterPosition()).getDetails() == null) {
                adapter.setSelectedPosition(-1);
            }
            adapter.setSelectedPosition(holder.getAdapterPosition());
            adapter.notifyDataSetChanged();
            // A tap chooses the item and the drawer closes; a key step keeps it open to step on.
            for (android.view.ViewParent parent = it.getParent(); parent != null; parent = parent.getParent()) {
                if (parent instanceof androidx.drawerlayout.widget.DrawerLayout) {
                    ((androidx.drawerlayout.widget.DrawerLayout) parent).closeDrawers();
                }
            }
        } else if (kind == 1) {
            BeaconActionAdapter adapter = (BeaconActionAdapter) this.second;
            BeaconPlacementAction action = (BeaconPlacementAction) this.third;
            // The keyboard is hidden before the action callback runs.
            EventBus.hideKeyboard(it);
            adapter.onActionClick.invoke(action);
        } else if (kind == 2) {
            ChatListAdapter adapter = (ChatListAdapter) this.second;
            ChatEntry chat = (ChatEntry) this.third;
            EventBus.logDebug(BindClickLog.INSTANCE);
            adapter.itemClick.invoke(chat);
        } else if (kind == 3) {
            ImageMessageViewHolder holder = (ImageMessageViewHolder) this.second;
            ChatMessage model = (ChatMessage) this.third;
            holder.onItemClicked.invoke(model);
        } else {
            ColorAdapter adapter = (ColorAdapter) this.second;
            RecyclerView.ViewHolder holder = (ColorAdapter.ColorViewHolder) this.third;
            // refresh the previously and the newly selected item
            adapter.notifyItemChanged(adapter.selectedPosition);
            // The assignment happens inside the argument, so the first call refreshes the old
            // index and this one refreshes the new index.
            adapter.notifyItemChanged(adapter.selectedPosition = holder.getAdapterPosition());
            Function1 onColorSelected = adapter.getOnColorSelected();
            // Selection and both refreshes still happen when no color callback is set.
            if (onColorSelected != null) {
                Object color = adapter.getContent().get(adapter.selectedPosition);
                // Entries in content must be Numbers, or the cast throws ClassCastException.
                onColorSelected.invoke(((Number) color).intValue());
            }
        }
    }
}
