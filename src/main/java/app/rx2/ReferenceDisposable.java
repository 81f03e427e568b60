/*
 * Atomic slot for one Disposable. dispose and isDisposed both rely on DisposableHelper's DISPOSED
 * marker stored in the slot.
 */
package app.rx2;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class ReferenceDisposable extends AtomicReference<Disposable> implements Disposable {
    public ReferenceDisposable() {
    }

    public ReferenceDisposable(Disposable disposable) {
        // lazySet is an ordered store, which is cheaper than a full volatile set.
        lazySet(disposable);
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }
}
