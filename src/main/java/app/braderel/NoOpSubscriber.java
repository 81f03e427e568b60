/*
 * An ObservableSource whose subscribe never emits, completes, errors or calls onSubscribe,
 * whatever the kind. EMPTY and COMPLETE are its two shared instances, and RefreshListener uses
 * EMPTY as the onErrorResumeNext fallback, so a failed chain just goes silent.
 */
package app.braderel;

import app.pelletia.PelleTiaViewModel;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

public final class NoOpSubscriber implements ObservableSource {
    public static final NoOpSubscriber EMPTY;
    public static final NoOpSubscriber COMPLETE;
    public final int kind;

    static {
        EMPTY = new NoOpSubscriber(0);
        COMPLETE = new NoOpSubscriber(1);
    }

    public NoOpSubscriber(int kind) {
        super();
        this.kind = kind;
    }

    @Override // reactive.ObservableSource
    public final void subscribe(Observer observer) {
        if (this.kind != 0) {
            int defaultValue = PelleTiaViewModel.DEFAULT_VALUE;
            Intrinsics.checkNotNullParameter(observer, "it");
        }
    }
}
