/*
 * Feature entry that owns an LwpMessageStore and the navigation item that opens LwpListFragment.
 * initialize must run before the store or the navigation item are read. It creates the store,
 * attaches any listener set earlier, calls that listener's reload and builds the navigation item.
 * dispose2 mutes the store, updates its notification and drops it, after which getMessageManager
 * and getState2 return null until the next initialize. setListener may be called before or after
 * initialize.
 */
package app.valviro;

import android.content.Context;
import android.os.Bundle;

import com.norvivex.connectiongateway.retrofit.sse.dto.Event;
import com.norvivex.flex.ptt100.R;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.feature3.ActionItem;
import app.feature3.ActionItemBuilder;
import app.feature3.ActionItemAdapter;
import app.feature3.FeatureOrder;
import app.feature3.FeatureView;
import app.feature3.ItemDetails;
import app.feature3.ItemSource;
import app.connect.ClientRegistry;

public final class ValviRoListEntry implements ItemSource, feature.Feature {
    /**
     * Null before initialize and after dispose2; getState2 returns it as a ClientRegistry and
     * ItemClickListener reads it as a SelectionModel.
     */
    public LwpMessageStore presenter;
    public MessageListener listener;
    /**
     * Written only through setReady and read only through isReady; nothing else in this class uses
     * it.
     */
    public boolean ready;
    public ActionItemAdapter navItem;

    /**
     * The listener is kept for the next store and handed to the current one at once.
     */
    public final void setListener(MessageListener listener) {
        this.listener = listener;
        LwpMessageStore messageStore = this.presenter;
        if (messageStore != null) {
            messageStore.listener = listener;
        }
    }

    public final boolean isReady() {
        return this.ready;
    }

    public final void setReady(boolean ready) {
        this.ready = ready;
    }

    public final LwpMessageStore getMessageManager() {
        return this.presenter;
    }

    /**
     * Reports the feature as available for every context.
     */
    @Override
    public final boolean isAvailable(Context context) {
        return true;
    }

    /**
     * These overrides return null rather than empty collections, so callers must check for null.
     */
    @Override
    public final List<ActionItem> getItemsFor(Object obj) {
        return null;
    }

    @Override
    public final Collection<Event> getChildren() {
        return null;
    }

    @Override
    public final void initialize(Context context) {
        LwpMessageStore messageStore = new LwpMessageStore(context);
        this.presenter = messageStore;
        MessageListener messageListener = this.listener;
        // The listener is attached before reload so the new store already has it when reload runs;
        // a null listener leaves the store without one and skips the reload.
        messageStore.listener = messageListener;
        MessageListener messageListener2 = this.listener;
        if (messageListener2 != null) {
            messageListener2.reload();
        }
        // The navigation item uses the active color for its normal and selected states and the
        // inactive color when pressed, with its position taken from FeatureOrder for this class.
        ActionItemBuilder displayForId = new ActionItemBuilder(context, ValviRoListEntry.class);
        displayForId.titleRes = R.string.lone_worker_list;
        displayForId.iconRes = R.drawable.ic_emergency_journal_inactive;
        displayForId.pressedColor = R.color.navigation_drawer_inactive;
        displayForId.normalColor = R.color.navigation_drawer_active;
        displayForId.selectedColor = R.color.navigation_drawer_active;
        displayForId.order = FeatureOrder.INSTANCE.getOrder(ValviRoListEntry.class);
        String name = LwpListFragment.class.getName();
        Bundle bundle = new Bundle();
        // Names LwpListFragment as the screen to open, with an empty Bundle of arguments and the
        // flags true and false.
        displayForId.details = new ItemDetails(name, bundle, true, false);
        // The builder's result is cast to ActionItemAdapter; any other type throws
        // ClassCastException.
        this.navItem = (ActionItemAdapter)displayForId.build();
    }

    @Override
    public final void dispose2() {
        LwpMessageStore messageStore = this.presenter;
        if (messageStore != null) {
            // Muted before updateNotification so the update sees the muted state; the store is
            // then dropped, so a second call does nothing.
            messageStore.muted = true;
            messageStore.updateNotification();
            this.presenter = null;
        }
    }

    /**
     * The main screen hands on the intent of the lone-worker notification (its "feature" extra
     * names this class): the screen shows the lone-worker list.
     */
    @Override
    public final void onIntent(android.app.Activity activity, android.content.Intent intent) {
        ((app.callbacks2.GuiStateHost) activity).showItem(this.navItem, true);
    }

    @Override
    public final ActionItem getDefaultItem() {
        // Null until initialize has built the navigation item.
        return this.navItem;
    }

    @Override
    public final ClientRegistry getState2() {
        return this.presenter;
    }

    @Override
    public final <T> List<FeatureView<T>> getTypedItems(T obj) {
        return null;
    }
}
