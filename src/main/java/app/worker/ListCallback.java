package app.worker;

import java.util.List;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class ListCallback implements Consumer {

    public final int kind;
    public final DefaultStatusMessageFeed owner;
    
    public ListCallback(DefaultStatusMessageFeed defaultStatusMessageFeed, int i) {
        this.kind = i;
        this.owner = defaultStatusMessageFeed;
    }
    
    /**
     * A kind of 0 reports the list as updated; any other kind reports it as deleted.
     */
    @Override 
    public final void accept(Object t) {
        switch (kind) {
            case 0:
                DefaultStatusMessageFeed defaultStatusMessageFeed = this.owner;
                List list = (List) t;
                Intrinsics.checkNotNullParameter(defaultStatusMessageFeed, "this$0");
                Intrinsics.checkNotNullExpressionValue(list, "it");
                defaultStatusMessageFeed.onStatusMessagesUpdated(list);
                return;
            default:
                DefaultStatusMessageFeed  statusMessageFeed = this.owner;
                List list2 = (List) t;
                Intrinsics.checkNotNullParameter(statusMessageFeed, "this$0");
                Intrinsics.checkNotNullExpressionValue(list2, "stmList");
                statusMessageFeed.onStatusMessagesDeleted(list2);
        }
    }
}
