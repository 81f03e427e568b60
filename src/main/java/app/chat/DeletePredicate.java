/*
 * Serves a MessageListViewModel as both an RxJava predicate and an RxJava consumer. test reports
 * whether a given row id is still in the view model's current message list. accept either stores a
 * new message list after sending ListenAddMessageLog (kind 1) or stores a loading flag in
 * isLoading (any other kind). Only accept looks at kind; test behaves the same for every instance.
 */
package app.chat;

import java.util.Iterator;
import java.util.List;

import download.EventBus;

public final class DeletePredicate implements io.reactivex.functions.Predicate, io.reactivex.functions.Consumer {
    public final int kind;
    public final MessageListViewModel owner;

    @Override
    public final boolean test(Object obj) {
        MessageListViewModel this$0 = owner;
        Integer deletedId = (Integer) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deletedId, "deletedId");
        // A null list value means nothing has been loaded, and then test returns false.
        Iterable iterable = (List<ChatMessage>) this$0.messagesLiveData.getValue();
        Object found = null;
        if (iterable != null) {
            Iterator it = iterable.iterator();
            while (true) {
                if (it.hasNext()) {
                    Object next = it.next();
                    // This is a linear scan that stops at the first message whose row id matches,
                    // so duplicates do not change the answer. Example: row ids [5, 9, 12] with
                    // deletedId 9 return true after two steps.
                    if (((ChatMessage) next).getRowId() == deletedId.intValue()) {
                        found = next;
                        break;
                    }
                } else {
                    break;
                }
            }
            found = (ChatMessage) found;
        }
        return found != null;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 1: {
                MessageListViewModel this$0 = owner;
                List<ChatMessage> messages = (List) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The event is sent before the list is stored.
                EventBus.send(ListenAddMessageLog.INSTANCE);
                this$0.messagesLiveData.setValue(messages);
                return;
            }
            // Any kind other than 1, including 0, treats the value as a Boolean.
            default: {
                MessageListViewModel this$0 = owner;
                Boolean loading = (Boolean) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.isLoading.setValue(loading);
                return;
            }
        }
    }

    public DeletePredicate(MessageListViewModel messageListViewModel, int i) {
        this.kind = i;
        this.owner = messageListViewModel;
    }
}
