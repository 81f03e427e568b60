/*
 * Posts the received entry list to the event bus wrapped in a MessageListAdapter. It then returns
 * a single-item Flowable holding a Loading state. The flag decides whether that state carries the
 * entries or an empty list. The post happens in both cases.
 */
package app.history2;

import com.norvivex.flex.features.history_list.repository.model.ResultState;

import java.util.List;

import download.EventBus;
import kotlin.collections.CollectionsKt;
import io.reactivex.functions.Function;

public final class LoadingStateMapper implements Function {
    public final boolean bypassSuccessfulResult;

    public LoadingStateMapper(boolean bypassSuccessfulResult) {
        this.bypassSuccessfulResult = bypassSuccessfulResult;
    }

    @Override
    public final Object apply(Object value) {
        final boolean bypassSuccessfulResult = this.bypassSuccessfulResult;
        List entries = (List) value;
        EventBus.post(new MessageListAdapter(entries));
        // With the flag false the loading state holds an empty list, even though the full list was
        // already posted above.
        if (!bypassSuccessfulResult) return io.reactivex.Flowable.just(new ResultState.Loading(CollectionsKt.emptyList()));
        return io.reactivex.Flowable.just(new ResultState.Loading(entries));
    }
}
