/*
 * Runs a Runnable on the first dispose call only. A null reference means disposed, so constructing
 * with null gives an instance that is already disposed.
 */
package app.rx.disposables;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;

import unnamed.ValueMappers;

public final class RunnableDisposable extends AtomicReference<Runnable> implements Disposable {

    public RunnableDisposable(Runnable run) {
        super(run);
    }

    @Override
    public boolean isDisposed() {
        return get() == null;
    }

    @Override
    public void dispose() {
        if (get() != null) {
            // Several threads may pass the check above, but getAndSet hands the Runnable to only
            // one of them.
            Runnable r = getAndSet(null);
            if (r != null) {
                r.run();
            }
        }
    }

    @Override
    public java.lang.String toString() {
        return ValueMappers.newStringBuilder("RunnableDisposable(disposed=").append(isDisposed()).append(", ").append(get())
                .append(")").toString();
    }
}
