/*
 * Contract for adding a disposable to a container and taking it out again.
 */
package app.rx2;

import io.reactivex.disposables.Disposable;

public interface DisposableContainer {
    boolean add(Disposable disposable);

    boolean delete(Disposable disposable);

    boolean remove(Disposable disposable);
}
