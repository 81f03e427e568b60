/*
 * RxJava mapping function bound to a MessageListViewModel. Kind 0 converts a list of TextMessage
 * into UI models through the view model's messageModelMapper, keeping the input order. Any other
 * kind ignores the integer it receives and returns whatever getMessages yields.
 */
package app.chat;

import java.util.ArrayList;
import java.util.List;

import message.TextMessage;

public final class ListMapper implements io.reactivex.functions.Function {
    public final int kind;
    public final MessageListViewModel owner;

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0: {
                MessageListViewModel this$0 = owner;
                Iterable<TextMessage> it = (List) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                // The result is presized to the input size, or to 10 when the input is not a
                // Collection.
                ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(it, 10));
                for (TextMessage sms : it) {
                    // The second mapper argument is false for every message.
                    arrayList.add(this$0.messageModelMapper.toUiModel(sms, false));
                }
                return arrayList;
            }
            default: {
                MessageListViewModel this$0 = owner;
                Integer it = (Integer) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                // The integer only triggers the call; its value is never read.
                return this$0.getMessages();
            }
        }
    }

    public ListMapper(MessageListViewModel messageListViewModel, int i) {
        this.kind = i;
        this.owner = messageListViewModel;
    }
}
