/*
 * Feeds values and errors from an RxJava stream into a `CallManager2`. Kind 0 passes each String
 * to the owner's `context` through `onNext`, and any other kind passes a Throwable to the owner's
 * `callStateSubject` through `onError`.
 */
package app.fenbetec;

import kotlin.jvm.internal.Intrinsics;

public final class SubjectForwarder implements io.reactivex.functions.Consumer {
    public final int kind;
    public final CallManager2 owner;

    public SubjectForwarder(CallManager2 callManager2, int i) {
        this.kind = i;
        this.owner = callManager2;
    }

    @Override
    public final void accept(Object obj) {
        // Kind 0 expects String values; every other kind is used for errors and casts its argument
        // to Throwable.
        switch (this.kind) {
            case 0:
                CallManager2 valueTarget = this.owner;
                String address = (String) obj;
                Intrinsics.checkNotNullParameter(valueTarget, "this$0");
                valueTarget.context.onNext(address);
                return;
            default:
                CallManager2 errorTarget = this.owner;
                Throwable error = (Throwable) obj;
                Intrinsics.checkNotNullParameter(errorTarget, "this$0");
                errorTarget.callStateSubject.onError(error);
                return;
        }
    }
}
