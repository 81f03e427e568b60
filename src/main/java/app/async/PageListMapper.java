/*
 * Maps each emitted list to a new single-value Observable of the chat repository's items. Before
 * that, it refreshes the repository and removes the entry at page.
 */
package app.async;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import uu.Intrinsics;

public final class PageListMapper implements Function {
    public final int page;
    public final int pageSize;
    public final RequestMessagesUseCase outer;

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        RequestMessagesUseCase requestMessagesUseCase = this.outer;
        int i = this.page;
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(requestMessagesUseCase, "this$0");
        Intrinsics.checkNotNullParameter(list, "it");
        // removeAt and getItems both run after the refresh, so the emitted items show the state
        // after the refresh and then the removal.
        requestMessagesUseCase.chatRepository.refresh();
        requestMessagesUseCase.chatRepository.removeAt(i);
        return Observable.just(requestMessagesUseCase.chatRepository.getItems());
    }

    /**
     * The second int is stored as pageSize and the third as page, so swapping them changes which
     * entry is removed.
     */
    public PageListMapper(RequestMessagesUseCase requestMessagesUseCase, int i, int i2) {
        this.outer = requestMessagesUseCase;
        this.pageSize = i;
        this.page = i2;
    }
}
