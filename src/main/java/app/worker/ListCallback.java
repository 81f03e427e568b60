/*
 * RxJava Consumer that forwards a received list of status messages to its owning feed. The kind
 * value chosen at construction decides whether the list is handled as updated or deleted messages.
 */
package app.worker;

import java.util.List;

import io.reactivex.functions.Consumer;
import uu.k_2;

public final class ListCallback implements Consumer {

    /**
     * Selects the handler: 0 means updated, and any other value means deleted.
     */
    public final int kind;
    public final DefaultStatusMessageFeed owner;
    
    public ListCallback(DefaultStatusMessageFeed defaultStatusMessageFeed, int i) {
        this.kind = i;
        this.owner = defaultStatusMessageFeed;
    }
    
    @Override 
    public final void accept(Object t) {
        switch (kind) {
            case 0:
                DefaultStatusMessageFeed defaultStatusMessageFeed = this.owner;
                // The input must be a List. The cast throws ClassCastException otherwise.
                List list = (List) t;
                k_2.f(defaultStatusMessageFeed, "this$0");
                k_2.e(list, "it");
                defaultStatusMessageFeed.onStatusMessagesUpdated(list);
                return;
            default:
                // Any kind other than 0, such as 1, lands here and reports the list as deleted.
                DefaultStatusMessageFeed  statusMessageFeed = this.owner;
                List list2 = (List) t;
                k_2.f(statusMessageFeed, "this$0");
                k_2.e(list2, "stmList");
                statusMessageFeed.onStatusMessagesDeleted(list2);
        }
    }
}
