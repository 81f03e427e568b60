/*
 * Combines a stored list with the list passed to apply, acting as an RxJava Function whose rule is
 * chosen by kind. Kind 0 treats both lists as (channel id, ListeningMode) pairs. It loads baseList
 * into a map, lets each incoming pair replace the mode stored for its id, and returns the map as a
 * list of pairs. Every other kind returns the union of both lists wrapped in a Single. baseList is
 * set once in the constructor and only read after that.
 */
package app.rx.handlers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import listening2.ListeningMode;

public final class ChannelMerger implements io.reactivex.functions.Function {
    /**
     * Never modified by apply: kind 0 copies it into a map and other kinds copy it into a set.
     */
    public final List baseList;
    public final int kind;

    public ChannelMerger(List baseList, int kind) {
        this.kind = kind;
        this.baseList = baseList;
    }

    @Override
    public final Object apply(Object t) {
        switch (kind) {
            default : {
                List existingLevels = this.baseList;
                List createdLevels = (List) t;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(existingLevels, "$existingLevels");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(createdLevels, "createdLevels");
                // A HashSet drops duplicates across both lists but keeps no order; e.g. [1, 2] and
                // [2, 3] give 1, 2 and 3 in an unspecified order.
                Set levels = new HashSet();
                levels.addAll(existingLevels);
                levels.addAll(createdLevels);
                return io.reactivex.Single.just(kotlin.collections.CollectionsKt.toList(levels));
            }
            case 0 : {
                List<kotlin.Pair<Integer, ListeningMode>> list = this.baseList;
                Iterable iterable = (List) t;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "$channelsListening");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iterable, "remoteListening");
                // Loading baseList first means a later put for the same id overwrites its mode; if
                // baseList repeats an id, its last pair wins.
                Map<Integer, ListeningMode> map =
                        kotlin.collections.MapsKt.toMutableMap(kotlin.collections.MapsKt.toMap(list));
                Iterator iterator = iterable.iterator();
                while (true) {
                    kotlin.Pair pair;
                    // Once the remote pairs run out, the merged map is turned back into a list of
                    // pairs.
                    if (!iterator.hasNext()) {
                        Map receiver = map;
                        int size = receiver.size();
                        if (size == 0) {
                            // An empty merge returns Kotlin's shared EmptyList.
                            return kotlin.collections.EmptyList.INSTANCE;
                        }

                        Iterator<Map.Entry> iterator2 = receiver.entrySet().iterator();
                        if (!iterator2.hasNext()) {
                            return kotlin.collections.EmptyList.INSTANCE;
                        }
                        List result;
                        Map.Entry entry = iterator2.next();
                        // One entry becomes a single-element listOf; two or more are copied into
                        // an ArrayList sized to the map.
                        if (!iterator2.hasNext()) {
                            result = kotlin.collections.CollectionsKt.listOf(new kotlin.Pair(entry.getKey(),
                                    entry.getValue()));
                        } else {
                            ArrayList<kotlin.Pair<Integer, ListeningMode>> arrayList = new ArrayList<>(receiver.size());
                            arrayList.add(new kotlin.Pair(entry.getKey(), entry.getValue()));
                            kotlin.Pair pair2;
                            Map.Entry entry2;
                            do {
                                entry2 = iterator2.next();
                                pair2 = new kotlin.Pair(entry2.getKey(), entry2.getValue());
                                arrayList.add(pair2);
                            } while (iterator2.hasNext());
                            result = arrayList;
                        }
                        return result;
                    }
                    Object element = iterator.next();
                    pair = (kotlin.Pair) element;
                    // pair.first must be a Number, since its int value becomes the key, and pair.second
                    // must be a ListeningMode.
                    int key = ((Number) pair.getFirst()).intValue();
                    ListeningMode status = (ListeningMode) pair.getSecond();
                    // Remote modes win: base [(1, m1), (2, m2)] with remote [(2, m3), (3, m4)]
                    // yields (1, m1), (2, m3) and (3, m4).
                    map.put(key, status);
                }
            }
        }
    }
}
