/*
 * RxJava Action with two uses, picked by kind. Kind 0 treats params as a set of deleted message
 * ids for a MessageListViewModel: it posts ConfirmDeletionOkLog, drops those ids from toBeDeleted
 * and from the displayed messages, then updates the selected count. Any other kind writes a
 * doOnTerminate debug line for an observable, using the tag and prefix held by a
 * StackTraceCarrier.ChainFactory.
 */
package app.chat;

import android.os.Looper;

import app.async.DeleteMessagesUseCase;

import app.menu.StackTraceCarrier;

import download.EventBus;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

public final class TaskRunnable implements io.reactivex.functions.Action {
    public final int kind;
    public final Object owner;
    public final Object params;

    @Override
    public final void run() {
        ArrayList arrayList;
        switch (this.kind) {
            case 0: {
                MessageListViewModel this$0 = (MessageListViewModel) this.owner;
                DeleteMessagesUseCase.MessageIdsParams $params = (DeleteMessagesUseCase.MessageIdsParams) this.params;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter($params, "$params");
                EventBus.post(ConfirmDeletionOkLog.INSTANCE);
                // toBeDeleted is replaced with a filtered copy, not edited in place. Example:
                // toBeDeleted [1, 2, 3] with deleted ids [2] leaves [1, 3].
                Iterable iterable = this$0.toBeDeleted;
                ArrayList arrayList2 = new ArrayList<>();
                for (Object next : iterable) {
                    if (!$params.messageIds.contains(((Number) next).intValue())) {
                        arrayList2.add(next);
                    }
                }
                this$0.toBeDeleted = arrayList2;
                androidx.lifecycle.MutableLiveData liveData = this$0.messagesLiveData;
                Iterable iterable2 = (List) liveData.getValue();
                // When no list is loaded, null is stored again rather than an empty list.
                if (iterable2 == null) {
                    arrayList = null;
                } else {
                    arrayList = new ArrayList<>();
                    for (Object next2 : iterable2) {
                        if (!$params.messageIds.contains(((ChatMessage) next2).getRowId())) {
                            arrayList.add(next2);
                        }
                    }
                }
                liveData.setValue(arrayList);
                // Called only after both collections have been filtered.
                this$0.updateSelectedCount();
                return;
            }
            default: {
                StackTraceCarrier.ChainFactory chain = (StackTraceCarrier.ChainFactory) this.owner;
                io.reactivex.Observable observable = (io.reactivex.Observable) this.params;
                // The message joins the prefix, the observable's identity hash code and the
                // current thread's Looper, in that order; the Looper is null on a thread without
                // one.
                Logger2.debug(chain.first, chain.second + System.identityHashCode(observable) + Looper.myLooper() + " doOnTerminate:");
                return;
            }
        }
    }

    public TaskRunnable(Object obj, Object obj2, int i) {
        this.kind = i;
        this.owner = obj;
        this.params = obj2;
    }
}
