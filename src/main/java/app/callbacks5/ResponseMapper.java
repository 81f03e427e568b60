/*
 * Adapts a Kotlin Function1 into an RxJava Function that takes an upstream Observable and returns
 * the transformer's result as an ObservableSource. Both kinds run the same steps, so kind only
 * tells instances apart.
 */
package app.callbacks5;

import io.reactivex.functions.Function;


import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import kotlin.jvm.functions.Function1;

public final class ResponseMapper implements Function {
    // selects which of the two callbacks this instance runs
    public final int kind;
    public final Function1 transformer;

    public ResponseMapper(Function1 function1, int i) {
        this.kind = i;
        this.transformer = function1;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0: {
                Function1 transformer = this.transformer;
                Observable upstream = (Observable) obj;
                // The cast throws ClassCastException if the transformer returns anything that is
                // not an ObservableSource.
                return (ObservableSource) transformer.invoke(upstream);
            }
            default: {
                Function1 transformer = this.transformer;
                Observable upstream = (Observable) obj;
                return (ObservableSource) transformer.invoke(upstream);
            }
        }
    }
}
