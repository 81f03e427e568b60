/*
 * Applies a ListeningMode to one channel as an RxJava Action. It updates the in-memory store and,
 * for two of the modes, also writes a row scoped to the store's user and server.
 */
package app.channel2;

import com.norvivex.flex.service.managers.store.model.ListenChannel;
import com.norvivex.flex.service.managers.store.model.MuteChannel;

import nl.qbusict.cupboard.DatabaseCompartment;
import listening2.ListeningMode;
import io.reactivex.functions.Action;
import uu.k_2;

public final class ChannelStateChange implements Action {
    public final ListeningMode state;
    public final ChannelStateStore store;
    public final int channelId;

    public ChannelStateChange(ListeningMode listeningMode, ChannelStateStore channelStateStore, int i) {
        this.state = listeningMode;
        this.store = channelStateStore;
        this.channelId = i;
    }

    @Override
    public final void run() {
        ListeningMode state = this.state;
        ChannelStateStore store = this.store;
        int i = this.channelId;
        k_2.f(state, "$state");
        k_2.f(store, "this$0");
        int ordinal = state.ordinal();
        // Ordinal 0 calls listenChannel then muteChannel and writes nothing. Ordinal 1 calls
        // muteChannel then puts a ListenChannel row. Ordinal 2 calls listenChannel then puts a
        // MuteChannel row. Any other ordinal does nothing.
        if (ordinal != 0) {
            if (ordinal == 1) {
                store.muteChannel(i);
                DatabaseCompartment listenDb = store.getStoreManager().getDatabase();
                // The store is updated before this check, so with no database only the in-memory
                // change takes place.
                if (listenDb != null) {
                    listenDb.put(new ListenChannel(i, store.getUserId(), store.getServerId()));
                    return;
                }
                return;
            }
            if (ordinal != 2) {
                return;
            }
            store.listenChannel(i);
            DatabaseCompartment muteDb = store.getStoreManager().getDatabase();
            if (muteDb != null) {
                muteDb.put(new MuteChannel(i, store.getUserId(), store.getServerId()));
                return;
            }
            return;
        }
        store.listenChannel(i);
        store.muteChannel(i);
    }
}
