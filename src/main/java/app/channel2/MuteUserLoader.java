/*
 * Runs one of two jobs on call(), chosen by kind. For kind 0 it loads the muted users stored for
 * the repository's user and server and returns them as a list of user id and MUTED pairs. For any
 * other kind it announces a REST reconnect on the EventBus, then connects the app's connection
 * with the given ConnectionConfig and returns Unit. The owner is cast to ChannelStateRepository or
 * ConnectionConfig to match the kind.
 */
package app.channel2;

import com.norvivex.flex.service.managers.store.model.MuteUser;

import app.connect.AppComponentHolder;
import app.connect.LogReconnectRest;
import app.connect.ReconnectRestMessage;
import app.connect.ServiceContainer;
import app.connection2.ConnectionConfig;
import download.EventBus;
import kotlin.Unit;
import nl.qbusict.cupboard.DatabaseCompartment;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import listening2.ListeningMode;
import uu.k_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class MuteUserLoader implements Callable {
    public final int kind;
    public final Object owner;

    public MuteUserLoader(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                ChannelStateRepository repository = (ChannelStateRepository) this.owner;
                k_2.f(repository, "this$0");
                DatabaseCompartment database = repository.getStoreManager().getDatabase();
                Iterable iterable = null;
                if (database != null) {
                    DatabaseCompartment.QueryBuilder queryBuilder = database.query(MuteUser.class);
                    String selectionString = MuteUser.getSelectionString(repository.getUserId(), repository.getServerId());
                    String[] strArr = MuteUser.getSelectionArgs(repository.getUserId(), repository.getServerId());
                    queryBuilder.withSelection(selectionString, strArr);
                    List query = queryBuilder.list();
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(query, 10));
                    Iterator it = query.iterator();
                    while (it.hasNext()) {
                        arrayList.add(Integer.valueOf(((MuteUser) it.next()).getUserId()));
                    }
                    // Duplicate user ids are dropped through a set while first-seen order is kept:
                    // stored ids 5, 9, 5 become 5, 9.
                    iterable = CollectionsKt.toList(CollectionsKt.toMutableSet(arrayList));
                }
                // With no database the result is an empty list rather than null.
                if (iterable == null) {
                    iterable = EmptyList.INSTANCE;
                }
                ArrayList result = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                Iterator userIterator = iterable.iterator();
                while (userIterator.hasNext()) {
                    result.add(new kotlin.Pair(Integer.valueOf(((Number) userIterator.next()).intValue()), ListeningMode.MUTED));
                }
                return result;
            default:
                ConnectionConfig config = (ConnectionConfig) this.owner;
                k_2.f(config, "$config");
                // Both events are posted before connect is called, so listeners hear of the
                // reconnect before the connection attempt starts.
                EventBus.post(LogReconnectRest.INSTANCE);
                // The shared component instance is read at call time, and the connection manager
                // is taken from it.
                ServiceContainer serviceContainer = AppComponentHolder.instance;
                k_2.d(serviceContainer);
                EventBus.post(ReconnectRestMessage.INSTANCE);
                serviceContainer.getConnectionManager().connection.connect(config);
                return Unit.INSTANCE;
        }
    }
}
