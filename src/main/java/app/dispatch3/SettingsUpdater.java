/*
 * Consumes RxJava emissions on behalf of an FdxCallFeature in two ways chosen by kind. Kind 0
 * replaces the feature's presenter with a new CallPresenter on every emission. Any other kind
 * posts an EmergencyLog with the emitted flag and resets the interactor when the flag is true.
 */
package app.dispatch3;

import app.call2.CallPresenter;

import download.EventBus;

import io.reactivex.functions.Consumer;

import uu.Intrinsics;

public final class SettingsUpdater implements Consumer {
    public final int kind;
    public final FdxCallFeature owner;

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                FdxCallFeature this$0 = this.owner;
                FdxCallFeature it = (FdxCallFeature) obj;

                Intrinsics.f(this$0, "this$0");
                // The emitted value is not used; only its arrival matters, and the presenter is
                // rebuilt from the feature's current schedulers.
                this$0.presenter = new CallPresenter(this$0.getSchedulers());

                break;
            }
            default: {
                FdxCallFeature this$0 = this.owner;
                Boolean it = (Boolean) obj;

                Intrinsics.f(this$0, "this$0");
                EventBus.post(new EmergencyLog(it));

                Intrinsics.e(it, "it");
                if (it.booleanValue()) {
                    this$0.interactor.reset();
                }
                break;
            }
        }
    }

    public SettingsUpdater(FdxCallFeature fdxCallFeature, int i) {
        this.kind = i;
        this.owner = fdxCallFeature;
    }
}
