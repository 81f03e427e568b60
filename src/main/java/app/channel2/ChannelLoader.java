/*
 * Builds a value on call() for one of two owners, chosen by kind. For kind 0 it reads the
 * ListenChannel and MuteChannel rows scoped to the store's user and server. It returns a list of
 * channel id and ListeningMode pairs, with listening entries first and muted ones after. For any
 * other kind it returns a pair of broadcast PendingIntents for SMS sent and delivered notices,
 * built from the PanicCallCheck's context. The owner is cast without a check, so it must be the
 * type its kind expects.
 */
package app.channel2;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import com.norvivex.flex.service.managers.store.model.ListenChannel;
import com.norvivex.flex.service.managers.store.model.MuteChannel;

import app.valviro.check.PanicCallCheck;
import nl.qbusict.cupboard.DatabaseCompartment;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import listening2.ListeningMode;
import uu.k_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class ChannelLoader implements Callable {
    public final int kind;
    public final Object owner;

    /**
     * The owner comes first and kind second.
     */
    public ChannelLoader(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                ChannelStateStore store = (ChannelStateStore) this.owner;
                k_2.f(store, "this$0");
                ArrayList arrayList = new ArrayList();
                DatabaseCompartment listenDb = store.getStoreManager().getDatabase();
                // Left null when there is no database, so the loop below walks an empty list
                // instead.
                Iterable iterable = null;
                if (listenDb != null) {
                    DatabaseCompartment.QueryBuilder queryBuilder = listenDb.query(ListenChannel.class);
                    String selectionString = ListenChannel.getSelectionString(store.getUserId(), store.getServerId());
                    String[] strArr = ListenChannel.getSelectionArgs(store.getUserId(), store.getServerId());
                    queryBuilder.withSelection(selectionString, strArr);
                    List query = queryBuilder.list();
                    // The second argument is only the initial capacity, used when the query result
                    // is not a collection with a known size.
                    ArrayList channelIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(query, 10));
                    Iterator it = query.iterator();
                    while (it.hasNext()) {
                        channelIds.add(Integer.valueOf(((ListenChannel) it.next()).getChannelId()));
                    }
                    iterable = channelIds;
                }
                Iterator listenIterator = (iterable == null ? EmptyList.INSTANCE : iterable).iterator();
                while (listenIterator.hasNext()) {
                    arrayList.add(new kotlin.Pair(Integer.valueOf(((Number) listenIterator.next()).intValue()), ListeningMode.LISTENING));
                }
                // The database is fetched again for the mute query. If it is null here, the
                // listening pairs already gathered are still returned.
                DatabaseCompartment muteDb = store.getStoreManager().getDatabase();
                Iterable mutedIterable = null;
                if (muteDb != null) {
                    DatabaseCompartment.QueryBuilder muteQueryBuilder = muteDb.query(MuteChannel.class);
                    String muteSelectionString = MuteChannel.getSelectionString(store.getUserId(), store.getServerId());
                    String[] muteArgs = MuteChannel.getSelectionArgs(store.getUserId(), store.getServerId());
                    muteQueryBuilder.withSelection(muteSelectionString, muteArgs);
                    List muteQuery = muteQueryBuilder.list();
                    ArrayList mutedIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(muteQuery, 10));
                    Iterator muteIt = muteQuery.iterator();
                    while (muteIt.hasNext()) {
                        mutedIds.add(Integer.valueOf(((MuteChannel) muteIt.next()).getChannelId()));
                    }
                    mutedIterable = mutedIds;
                }
                // No duplicate check is made between the two queries: listen ids 4 and 7 plus mute
                // id 7 give (4, LISTENING), (7, LISTENING), (7, MUTED).
                Iterator muteIterator = (mutedIterable == null ? EmptyList.INSTANCE : mutedIterable).iterator();
                while (muteIterator.hasNext()) {
                    arrayList.add(new kotlin.Pair(Integer.valueOf(((Number) muteIterator.next()).intValue()), ListeningMode.MUTED));
                }
                return arrayList;
            default:
                PanicCallCheck check = (PanicCallCheck) this.owner;
                k_2.f(check, "this$0");
                // Both intents share the same request code and take their flags from the SDK
                // level, with one flag value above API 30 and another at or below it. The first
                // element is the sent intent and the second is the delivered one.
                return new kotlin.Pair(PendingIntent.getBroadcast(check.getContext(), 13, new Intent("SMS_SENT"), Build.VERSION.SDK_INT > 30 ? 1140850688 : 1073741824), PendingIntent.getBroadcast(check.getContext(), 13, new Intent("SMS_DELIVERED"), Build.VERSION.SDK_INT > 30 ? 1140850688 : 1073741824));
        }
    }
}
