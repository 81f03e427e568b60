/*
 * Container that ends a group of disposables together. Items live in a LinkedList that is created
 * on the first add and guarded by this object's monitor. The volatile disposed flag gives a
 * lock-free fast path that is checked again under the lock. After dispose the container stays
 * closed: later adds dispose their item at once and return false, and delete and remove return
 * false.
 */
package app.rx2;

import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.exceptions.Exceptions;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    /**
     * Null until the first add and again after dispose. Duplicates are kept, so an item added
     * twice is disposed twice.
     */
    public LinkedList disposables;
    public volatile boolean disposed;

    @Override
    public final boolean add(Disposable disposable) {
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    LinkedList linkedList = this.disposables;
                    if (linkedList == null) {
                        linkedList = new LinkedList();
                        this.disposables = linkedList;
                    }
                    linkedList.add(disposable);
                    return true;
                }
            }
        }
        // Reached only once the container is disposed, so the item is ended immediately rather
        // than stored.
        disposable.dispose();
        return false;
    }

    @Override
    public final boolean delete(Disposable disposable) {
        Objects.requireNonNull(disposable, "Disposable item is null");
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (this.disposed) {
                return false;
            }
            LinkedList linkedList = this.disposables;
            // Removes only the first equal entry and does not dispose it; remove adds the dispose
            // step.
            if (linkedList == null || !linkedList.remove(disposable)) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void dispose() {
        if (this.disposed) {
            return;
        }
        LinkedList linkedList;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            this.disposed = true;
            linkedList = this.disposables;
            // Taking the list and nulling the field under the lock hands the items to exactly one
            // disposing caller.
            this.disposables = null;
        }
        // Dispose every item outside the lock and collect the failures.
        if (linkedList != null) {
            ArrayList arrayList = null;
            for (Disposable disposable : (List<Disposable>) linkedList) {
                try {
                    disposable.dispose();
                } catch (Throwable throwable) {
                    // Fatal errors are rethrown at once, and the items after that one are left
                    // undisposed.
                    Exceptions.throwIfFatal(throwable);
                    if (arrayList == null) {
                        arrayList = new ArrayList();
                    }
                    arrayList.add(throwable);
                }
            }
            if (arrayList != null) {
                // A single failure is rethrown through wrapOrThrow, and two or more are combined.
                // For example, with items A, B and C where A and C throw, a CompositeException
                // holding two errors is thrown.
                if (arrayList.size() != 1) {
                    throw new CompositeException(arrayList);
                }
                throw ExceptionHelper.wrapOrThrow((Throwable) arrayList.get(0));
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }

    @Override
    public final boolean remove(Disposable disposable) {
        // Only an item that was present gets disposed.
        if (!delete(disposable)) {
            return false;
        }
        disposable.dispose();
        return true;
    }
}
