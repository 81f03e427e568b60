package app.controller;

import io.reactivex.disposables.Disposable;

import mt.f;

public final class ResetConsumer implements f {
    public final PttManager owner;
    public final boolean mode;

    public ResetConsumer(PttManager pttManager, boolean z) {
        this.owner = pttManager;
        this.mode = z;
    }

    @Override
    public final void f(Object obj) {
        PttManager manager = this.owner;
        boolean z = this.mode;
        manager.audioManager.setActive(z);
        Disposable disposable = manager.recordWaitDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        // Listeners are notified last, so they see the new active flag already applied and any
        // record wait already disposed.
        manager.notifyStateChanged(manager.pttState);
    }
}
