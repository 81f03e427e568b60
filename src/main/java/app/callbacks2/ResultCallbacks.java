package app.callbacks2;

import app.async.ConversationMessagesUseCase;
import download.EventBus;
import kotlin.jvm.internal.Intrinsics;
import message.TextMessage;

/**
 * One class serves two roles. As io.reactivex.functions.Consumer the owner must be a ConnectionViewModel, and as io.reactivex.functions.Predicate a
 * ConversationMessagesUseCase. Calling the method that doesn't match the owner fails the cast.
 */
public final class ResultCallbacks implements io.reactivex.functions.Consumer, io.reactivex.functions.Predicate {
    public final /* synthetic */ Object owner;
    public final /* synthetic */ int code;

    public /* synthetic */ ResultCallbacks(Object obj, int code) {
        this.owner = obj;
        this.code = code;
    }

    /**
     * Error path: the failure is logged, the loading flag is cleared, and only then is the
     * caller-supplied code posted.
     */
    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        ConnectionViewModel connectionViewModel = (ConnectionViewModel) this.owner;
        int code = this.code;
        Throwable throwable = (Throwable) obj;
        Intrinsics.checkNotNullParameter(connectionViewModel, "this$0");
        Intrinsics.checkNotNullParameter(throwable, "ex");
        EventBus.logError(new VersionFailureLog(throwable));
        connectionViewModel.isLoading.setValue(Boolean.FALSE);
        connectionViewModel.errorCode.setValue(code);
    }

    /**
     * Keeps a message only when userSession.matches accepts its timestamp together with code.
     */
    @Override // io.reactivex.functions.Predicate
    public final boolean test(Object obj) {
        ConversationMessagesUseCase conversationMessagesUseCase = (ConversationMessagesUseCase) this.owner;
        int code = this.code;
        TextMessage textMessage = (TextMessage) obj;
        Intrinsics.checkNotNullParameter(conversationMessagesUseCase, "this$0");
        Intrinsics.checkNotNullParameter(textMessage, "message");
        return conversationMessagesUseCase.userSession.isDateWithinRetention(textMessage.timestamp, code);
    }
}
