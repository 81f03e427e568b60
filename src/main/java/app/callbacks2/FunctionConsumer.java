/*
 * Adapts a Kotlin Function1 to an RxJava Consumer, so a lambda can serve as an onNext or onError
 * callback. Variant 0 passes the item on unchanged. Every other variant first casts it to
 * Throwable, so a non-Throwable item there fails before the function runs.
 */
package app.callbacks2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionConsumer implements io.reactivex.functions.Consumer {
    public final /* synthetic */ int variant;
    public final /* synthetic */ Function1 function;

    public /* synthetic */ FunctionConsumer(Function1 function, int variant) {
        this.variant = variant;
        this.function = function;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0:
                Function1 function1 = this.function;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(obj);
                return;
            default:
                Function1 function12 = this.function;
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(function12, "$tmp0");
                function12.invoke(throwable);
                return;
        }
    }
}
