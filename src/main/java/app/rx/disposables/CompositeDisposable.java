/*
 * Holds disposables so they can be disposed together, and is safe to use from several threads.
 * Each method first checks the volatile disposed flag without locking, then checks it again inside
 * synchronized. The backing set is created on the first add. dispose and clear detach the set
 * under the lock and then dispose its entries outside it. After dispose, every add disposes its
 * argument at once. After clear, the composite still accepts new entries.
 */
package app.rx.disposables;

import app.rx2.DisposableContainer;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.ExceptionHelper;
import util.OpenHashSet;

import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import io.reactivex.exceptions.Exceptions;

public final class CompositeDisposable implements Disposable, DisposableContainer {

    public OpenHashSet<Disposable> disposableSet;
    public volatile boolean disposed;

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public void dispose() {
        // This fast path skips the lock once disposed is set; the check is repeated under the lock
        // because another thread may have disposed in between.
        if (disposed) return;
        OpenHashSet<Disposable> set;
        synchronized(this) {
            if (disposed) return;
            disposed = true;
            set = disposableSet;
            // The set is detached under the lock so that disposeAll, which can run arbitrary code,
            // runs without holding the monitor.
            disposableSet = null;
        }
        disposeAll(set);
    }

    @Override
    public boolean add(Disposable d) {
        // A null argument throws NullPointerException before any state is touched.
        Objects.requireNonNull(d, "disposable is null");
        if (!disposed) {
            synchronized(this) {
                if (!disposed) {
                    OpenHashSet<Disposable> set = disposableSet;
                    if (set == null) {
                        set = new OpenHashSet<Disposable>();
                        disposableSet = set;
                    }
                    set.a(d);
                    return true;
                }
            }
        }
        // Only reached once the composite is disposed: the caller's disposable is disposed at once
        // and false is returned.
        d.dispose();
        return false;
    }

    @Override
    public boolean remove(Disposable d) {
        // delete only detaches; remove also disposes, and only when the entry was actually found.
        if (delete(d)) {
            d.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean delete(Disposable d) {
        Objects.requireNonNull(d, "disposables is null");
        if (disposed) return false;
        synchronized(this) {
            if (disposed) return false;
            OpenHashSet<Disposable> set = disposableSet;
            if (set != null) {
                Object[] keys = set.keys;
                int mask = set.mask;
                // Starting slot: the mixed hash masked to the table size. With mask 15 and a mixed
                // hash of 37, the search starts at slot 5.
                int pos = OpenHashSet.mix(d.hashCode()) & mask;
                Object current = keys[pos];
                if (current != null) {
                    if (current.equals(d)) {
                        set.removeEntry(pos, keys, mask);
                        return true;
                    }
                    // linear probing until the entry or an empty slot is found
                    while (true) {
                        // Linear probe with wrap-around: from slot 15 with mask 15, (15 + 1) & 15
                        // gives slot 0.
                        pos = pos + 1 & mask;
                        current = keys[pos];
                        // An empty slot ends the probe chain, so d is not in the set.
                        if (current == null) return false;
                        if (current.equals(d)) {
                            set.removeEntry(pos, keys, mask);
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    public void clear() {
        if (disposed) return;
        OpenHashSet<Disposable> set;
        synchronized(this) {
            if (disposed) return;
            set = disposableSet;
            // Unlike dispose, disposed stays false, so later adds are accepted and start a new
            // set.
            disposableSet = null;
        }
        disposeAll(set);
    }

    public int size() {
        if (disposed)  return 0;
        else {
            synchronized(this) {
                if (disposed) return 0;
                OpenHashSet<Disposable> set = disposableSet;
                if (set == null) return 0;
                // Reports 0 when disposed or when nothing has been added yet.
                return set.size;
            }
        }
    }

    public void disposeAll(OpenHashSet<Disposable> set) {
        if (set == null) return;
        List<Throwable> errors = null;
        // Walks the raw slot array; empty slots hold null and fail the instanceof check.
        for (Object o : set.keys) {
            if (o instanceof Disposable) {
                try {
                    ((Disposable) o).dispose();
                } catch (Throwable ex) {
                    // Fatal errors such as VirtualMachineError are rethrown at once, which skips
                    // the remaining entries.
                    Exceptions.throwIfFatal(ex);
                    if (errors == null) errors = new ArrayList<Throwable>();
                    errors.add(ex);
                }
            }
        }
        // Every disposable is tried before anything is thrown. One error goes through
        // ExceptionHelper.wrapOrThrow; several are wrapped in a CompositeException.
        if (errors != null) {
            if (errors.size() ==   1) throw ExceptionHelper.wrapOrThrow(errors.get(0));
            else throw new CompositeException(errors);
        }
    }
}
