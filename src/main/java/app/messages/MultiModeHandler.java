/*
 * Serves as a Function, Consumer or Predicate for several owners, with mode, value and target
 * fixed at construction. As a Function, mode 0 merges a message stream with the local store's
 * updates for a node, mode 1 keeps one channel's messages, and other modes filter, sort and trim
 * history entries. As a Predicate, mode 1 checks channel membership and other modes throttle by
 * elapsed time. As a Consumer it logs a token failure and retries, whatever the mode.
 */
package app.messages;

import app.async.LoadMessagePagesUseCase;
import app.channel.ChannelManagerImpl;
import app.config.Channel2;
import app.history2.HistoryItemsRepository;
import app.rx3.AcquireFailureLog;
import app.rx3.TokenManager;
import com.norvivex.flex.features.history_list.dto.HistoryEntry;
import message.TextMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

// The mode selects which target type and which behaviour the instance serves
public final class MultiModeHandler implements io.reactivex.functions.Function, io.reactivex.functions.Consumer, io.reactivex.functions.Predicate {
    public final int mode;
    public final int value;
    public final Object target;

    /**
     * The target is cast to a different type in each mode, so an owner that does not match the
     * mode fails with ClassCastException when the handler runs.
     */
    public MultiModeHandler(Object target, int value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override
    public Object apply(Object input) {
        switch (mode) {
            case 0:
                {
                    ChatMessageRepository repository = (ChatMessageRepository) this.target;
                    int nodeId = this.value;
                    io.reactivex.Observable observable = (io.reactivex.Observable) input;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(repository, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(observable, "it");
                    // The store's updates for the node are forwarded only until the input stream
                    // emits its first item; after that only the input stream contributes.
                    return observable.mergeWith(repository.localMessageDataStore.observe(nodeId).takeUntil(observable));
                }
            case 1:
                {
                    ChannelManagerImpl manager = (ChannelManagerImpl) this.target;
                    int channelId = this.value;
                    List list = (List) input;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(manager, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "list");
                    // A new handler in mode 1 serves as the filter, so its test method checks each
                    // message's receiverId against the channel; the result is one Observable
                    // emitting the kept messages as a single list.
                    return io.reactivex.Observable.fromIterable(list).filter(new MultiModeHandler(manager, channelId, 1)).toList().toObservable();
                }
            default:
                {
                    int limit = this.value;
                    HistoryItemsRepository repository = (HistoryItemsRepository) this.target;
                    Iterable iterable = (List) input;
                    Date startDate = HistoryItemsRepository.epoch;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(repository, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iterable, "list");
                    ArrayList list = new ArrayList<>();
                    for (Object item : iterable) {
                        Object entry;
                        Object kept = entry = item;
                        if (!repository.isExcluded((HistoryEntry) entry)) {
                            list.add(kept);
                        }
                    }
                    // Example: five entries with one excluded and limit 3 leave four, sorted by
                    // natural order, of which the first three are returned; a negative limit makes
                    // take throw.
                    return kotlin.collections.CollectionsKt.take(kotlin.collections.CollectionsKt.sorted(list), limit);
                }
        }
    }

    @Override
    public void accept(Object input) {
        TokenManager manager = (TokenManager) this.target;
        int attempt = this.value;
        Throwable e = (Throwable) input;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(manager, "this$0");
        download.EventBus.w(new AcquireFailureLog(manager, e));
        // Example: a failure on attempt 2 logs the error and requests attempt 3.
        manager.acquireToken(attempt + 1);
    }

    @Override
    public boolean test(Object input) {
        switch (mode) {
            case 1:
                {
                    ChannelManagerImpl manager = (ChannelManagerImpl) this.target;
                    int channelId = this.value;
                    TextMessage message = (TextMessage) input;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(manager, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
                    return manager.channelStore.isInChannel(message.receiverId, channelId);
                }
            default:
                {
                    LoadMessagePagesUseCase useCase = (LoadMessagePagesUseCase) this.target;
                    int seconds = this.value;
                    Long tick = (Long) input;
                    Objects.requireNonNull(useCase);
                    // Passes once at least the given number of seconds (minimum one) has elapsed since the last load
                    return System.currentTimeMillis() - useCase.lastLoadTime > Math.max(seconds, 1) * 1000;
                }
        }
    }

    /**
     * Fixes mode to 2, so apply takes its default branch and filters history entries.
     */
    public MultiModeHandler(int value, HistoryItemsRepository target) {
        mode = 2;
        this.value = value;
        this.target = target;
    }
}
