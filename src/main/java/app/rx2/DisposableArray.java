/*
 * Two-slot holder of disposables that can be swapped one at a time and ended together. A slot
 * holding the DISPOSED marker is closed, and slot 0 alone decides isDisposed. The index passed to
 * replaceAt must be 0 or 1.
 */
package app.rx2;

import java.util.concurrent.atomic.AtomicReferenceArray;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class DisposableArray extends AtomicReferenceArray<Disposable> implements Disposable {
    public DisposableArray() {
        super(2);
    }

    @Override
    public final boolean isDisposed() {
        return get(0) == DisposableHelper.DISPOSED;
    }

    public final boolean replaceAt(int i, Disposable disposable) {
        // Compare-and-set retry loop: if another thread changes the slot between the read and the
        // swap, the loop reads again. For example, if the slot holds a, replaceAt(0, b) stores b
        // and disposes a. After dispose, replaceAt(0, b) disposes b and returns false.
        while (true) {
            Disposable disposable2 = get(i);
            if (disposable2 == DisposableHelper.DISPOSED) {
                disposable.dispose();
                return false;
            } else if (compareAndSet(i, disposable2, disposable)) {
                if (disposable2 != null) {
                    disposable2.dispose();
                }
                return true;
            }
        }
    }

    @Override
    public final void dispose() {
        Disposable disposable;
        DisposableHelper disposableHelper = DisposableHelper.DISPOSED;
        if (get(0) != disposableHelper) {
            int length = length();
            for (int i = 0; i < length; i++) {
                // getAndSet lets only one caller take each stored item, so it is disposed once
                // even when dispose runs concurrently.
                if (((Disposable) get(i)) != disposableHelper && (disposable = (Disposable) getAndSet(i, disposableHelper)) != disposableHelper && disposable != null) {
                    disposable.dispose();
                }
            }
        }
    }
}
