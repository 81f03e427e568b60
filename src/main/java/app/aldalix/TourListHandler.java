/*
 * Filter and consumer for lists of active call users. As a Predicate it logs each list's size and
 * passes only lists of odd size. As a Consumer it logs the accepted list and stores it in the
 * owner's callUsers.
 */
package app.aldalix;

import call.model.CallUserModel;
import download.EventBus;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import uu.Intrinsics;
import java.util.List;

public final class TourListHandler implements Consumer, Predicate {
    public final FdxCallViewModel owner;

    public TourListHandler(FdxCallViewModel fdxCallViewModel) {
        this.owner = fdxCallViewModel;
    }


    private final void onActiveUsers(List<CallUserModel> list) {
        FdxCallViewModel owner = this.owner;
        Intrinsics.f(owner, "this$0");
        EventBus.r(new LogActiveUsersInit(list));
        owner.callUsers.setValue(list);
    }


    private final boolean acceptsSize(List<CallUserModel> list) {
        FdxCallViewModel fdxCallViewModel = this.owner;
        Intrinsics.f(fdxCallViewModel, "this$0");
        Intrinsics.f(list, "it");
        int size = list.size();
        EventBus.post(new LogThrottleFilterSize(size));
        // Sizes 1, 3, 5 and so on pass. Sizes 0, 2, 4 and any other even size are dropped, so for
        // example 3 users pass and 4 do not.
        return size == 1 || size != 2 && size % 2 != 0;
    }

    @Override
    public final void accept(Object obj) {
        onActiveUsers((List) obj);
    }

    @Override
    public final boolean test(Object obj) {
        return acceptsSize((List) obj);
    }
}
