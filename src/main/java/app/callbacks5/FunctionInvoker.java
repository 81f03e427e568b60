package app.callbacks5;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * Wraps a Function1 for use as an io.reactivex.functions.Function. Both cases invoke it on the Observable and cast the
 * result to ObservableSource, so caseId does not change the outcome.
 */
public final class FunctionInvoker implements io.reactivex.functions.Function {
    // Selects which of the merged callback bodies runs.
    public final int caseId;
    public final kotlin.jvm.functions.Function1 function;

    @Override
    public final Object apply(Object input) {
        switch (caseId) {
            case 0:
                {
                    kotlin.jvm.functions.Function1 function = this.function;
                    Observable observable = (Observable) input;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function, "$tmp0");
                    return (ObservableSource) function.invoke(observable);
                }
            default:
                {
                    kotlin.jvm.functions.Function1 function = this.function;
                    Observable observable = (Observable) input;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function, "$tmp0");
                    return (ObservableSource) function.invoke(observable);
                }
        }
    }

    /**
     * The id only picks a branch; both branches behave the same.
     */
    public FunctionInvoker(kotlin.jvm.functions.Function1 function, int id) {
        caseId = id;
        this.function = function;
    }
}
