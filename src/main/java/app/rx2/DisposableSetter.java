package app.rx2;

import app.rx.disposables.Disposable;

public interface DisposableSetter {
    /**
     * Gives the implementer the disposable it should hold.
     */
    void setDisposable(Disposable disposable);
}
