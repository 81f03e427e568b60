/*
 * Callback through which a Disposable is handed to its implementer.
 */
package app.rx2;

import io.reactivex.disposables.Disposable;

public interface DisposableSetter {
    void setDisposable(Disposable disposable);
}
