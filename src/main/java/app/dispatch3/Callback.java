package app.dispatch3;

import app.emergency5.ActionDispatcher;

import emergency2.EmergencyManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Kind 0 follows the local emergency of each EmergencyManager it is handed: every change goes to
 * SettingsUpdater kind 1, which logs it and activates the FDX interactor on true. A manager handed
 * later replaces the subscription to the one before.
 */
public final class Callback implements Consumer {
    public final int kind;
    public final FdxCallFeature owner;
    public Disposable subscription;

    @Override
    public final void accept(Object obj) {
        EmergencyManager manager = (EmergencyManager) obj;
        if (this.subscription != null) {
            this.subscription.dispose();
        }
        this.subscription = manager.observeLocalEmergency()
                .subscribe(new SettingsUpdater(this.owner, 1), ActionDispatcher.CRASH_LOGGER_4);
    }

    public Callback(FdxCallFeature fdxCallFeature, int i) {
        this.kind = i;
        this.owner = fdxCallFeature;
    }
}
