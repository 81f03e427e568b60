/*
 * Adapts a PelleTiaViewModel to an RxJava 2 Consumer, with the owner and the mode fixed at
 * construction.
 */
package app.pelletia;

import app.result.Result;

import io.reactivex.functions.Consumer;

/**
 * Mode 0 passes each Result to handleTourResponse. Any other mode expects Long ticks and calls
 * observeWelsaFenEvents once per tick.
 */
public final class HostConsumer implements Consumer {
    public final int mode;
    public final PelleTiaViewModel owner;

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0: {
                PelleTiaViewModel viewModel = this.owner;
                Result result = (Result) obj;
                viewModel.handleTourResponse(result);
                return;
            }
            default: {
                PelleTiaViewModel viewModel = this.owner;
                Long tick = (Long) obj;
                // The tick's value is not passed on; each arrival triggers one call, so n ticks
                // give n calls.
                viewModel.observeWelsaFenEvents();
                return;
            }
        }
    }

    public HostConsumer(PelleTiaViewModel pelleTiaViewModel, int i) {
        this.mode = i;
        this.owner = pelleTiaViewModel;
    }
}
