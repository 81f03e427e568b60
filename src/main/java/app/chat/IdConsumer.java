/*
 * RxJava consumer bound to a MessageListViewModel. Kind 0 receives a deleted row id, posts a
 * DeletedCountLogger for it, and stores a copy of the current list without the messages that have
 * that id. Any other kind sends ListenUpdateMessageSubscribeLog and then replaces the list with
 * the one it received.
 */
package app.chat;

import java.util.ArrayList;
import java.util.List;

import download.EventBus;

public final class IdConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final MessageListViewModel owner;

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                MessageListViewModel this$0 = owner;
                Integer num = (Integer) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                EventBus.post(new DeletedCountLogger(num));
                androidx.lifecycle.MutableLiveData liveData = this$0.messagesLiveData;
                Iterable iterable = (List<ChatMessage>) liveData.getValue();
                // A missing list is treated as empty, so the stored value becomes an empty list
                // instead of staying null.
                if (iterable == null) {
                    iterable = kotlin.collections.CollectionsKt.emptyList();
                }
                ArrayList arrayList = new ArrayList<>();
                for (Object next : iterable) {
                    // Every message whose row id differs is kept, and a null id keeps them all.
                    // Example: rows [3, 7, 7] with id 7 leave [3].
                    if (!(num != null && ((ChatMessage) next).getRowId() == num.intValue())) {
                        arrayList.add(next);
                    }
                }
                // The old list object is left untouched; a freshly built list is stored.
                liveData.setValue(arrayList);
                return;
            }
            default: {
                MessageListViewModel this$0 = owner;
                List<ChatMessage> list = (List) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                EventBus.send(ListenUpdateMessageSubscribeLog.INSTANCE);
                this$0.messagesLiveData.setValue(list);
                return;
            }
        }
    }

    public IdConsumer(MessageListViewModel messageListViewModel, int i) {
        this.kind = i;
        this.owner = messageListViewModel;
    }
}
