/*
 * Transforms a list of messages for one node in one of two ways chosen by mode, and first logs the
 * list with the node id through EventBus. Mode 0 converts each Message2 to its display form and
 * returns a List. Any other mode returns an Observable that emits one list holding only the items
 * PositionFilter accepts for the node.
 */
package app.messages;

import download.EventBus;
import app.chat.requests.ChannelMessagesLog;
import app.chat.requests.PositionFilter;
import app.config.Message2;

import java.util.ArrayList;
import java.util.List;

public final class HistoryListMapper implements io.reactivex.functions.Function {
    public final int mode;
    public final int nodeId;

    @Override
    public final Object apply(Object value) {
        switch (mode) {
            case 0:
                {
                    int nodeId = this.nodeId;
                    List list = (List) value;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "list");
                    EventBus.r(new ConnectTask(list, nodeId));
                    // The list's size is used as the starting capacity, so the copy is not resized
                    // while it fills.
                    ArrayList mapped = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
                    for (Message2 item : (List<Message2>) list) {
                        mapped.add(Message2.factory.toDisplayMessage(item));
                    }
                    return kotlin.collections.CollectionsKt.toList(mapped);
                }
            default:
                {
                    int nodeId = this.nodeId;
                    List list = (List) value;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "it");
                    EventBus.r(new ChannelMessagesLog(list, nodeId));
                    // An empty input still yields one emitted empty list.
                    return io.reactivex.Observable.fromIterable(list).filter(new PositionFilter(nodeId)).toList().toObservable();
                }
        }
    }

    public HistoryListMapper(int nodeId, int mode) {
        this.mode = mode;
        this.nodeId = nodeId;
    }
}
