/*
 * Sets the owner's audio manager active or inactive from the flag fixed at construction, cancels
 * any pending record wait, then reports the owner's current PTT state to listeners.
 */
package app.controller;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

public final class ResetConsumer implements Consumer {
    public final PttManager owner;
    public final boolean mode;

    public ResetConsumer(PttManager pttManager, boolean z) {
        this.owner = pttManager;
        this.mode = z;
    }

    @Override
    public final void accept(Object obj) {
        PttManager manager = this.owner;
        boolean z = this.mode;
        manager.audioManager.setActive(z);
        Disposable disposable = manager.recordWaitDisposable;
        // The null check lets this run even when no record wait was ever set up.
        if (disposable != null) {
            disposable.dispose();
        }
        manager.notifyStateChanged(manager.pttState);
    }
}
