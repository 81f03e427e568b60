/*
 * Forwards Result values to a PelleTiaViewModel's handleTourResponse, and exposes that view
 * model's tour state stream together with a scheduler provider.
 */
package app.pelletia;

import app.result.Result;

import io.reactivex.functions.Consumer;

public final class EventRelay implements Consumer {
    public final int mode;
    public final PelleTiaViewModel owner;

    @Override
    public final void accept(Object obj) {
        // Both branches do the same thing, so the mode passed to the constructor makes no
        // difference to accept.
        switch (this.mode) {
            case 0: {
                PelleTiaViewModel viewModel = this.owner;
                Result result = (Result) obj;
                viewModel.handleTourResponse(result);
                return;
            }
            default: {
                PelleTiaViewModel viewModel = this.owner;
                Result result = (Result) obj;
                viewModel.handleTourResponse(result);
                return;
            }
        }
    }

    /**
     * The tour state changes of the view model this relay hands results to.
     */
    public final io.reactivex.Observable<app.map3.WelsaFen> getEvents() {
        return owner.tourStateChanges;
    }

    /**
     * The schedulers those events are observed on.
     */
    public final app.rx.SchedulerProvider schedulers() {
        // A new DefaultSchedulerProvider is built on every call; nothing is cached.
        return new app.rx.DefaultSchedulerProvider();
    }

    public EventRelay(PelleTiaViewModel pelleTiaViewModel, int i) {
        this.mode = i;
        this.owner = pelleTiaViewModel;
    }
}
