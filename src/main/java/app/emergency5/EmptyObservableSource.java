/*
 * Provides three shared ObservableSource instances that null-check the observer and then return
 * without signalling it, so subscribers see no onSubscribe, item, error or completion. Unlike
 * EmptyEmitter, every mode here runs the check, and only the parameter name passed to it differs.
 */
package app.emergency5;

import app.pelletia.PelleTiaViewModel;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import uu.Intrinsics;

public final class EmptyObservableSource implements ObservableSource {

    public static final EmptyObservableSource DEFAULT_OBSERVER;
    public static final EmptyObservableSource IGNORING_OBSERVER;
    public static final EmptyObservableSource NOOP_OBSERVER;

    // Selects which of the merged lambda bodies subscribe() runs.
    public final int switching_field;

    static {
        NOOP_OBSERVER = new EmptyObservableSource(0);
        IGNORING_OBSERVER = new EmptyObservableSource(1);
        DEFAULT_OBSERVER = new EmptyObservableSource(2);
    }

    public EmptyObservableSource(final int switching_field) {
        this.switching_field = switching_field;
    }

    @Override
    public void subscribe(final Observer observer) {
        switch (this.switching_field) {
            case 0: {
                Intrinsics.checkNotNullParameter((Object) observer, "observer");
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter((Object) observer, "it");
                return;
            }
            // Mode 2, and any other value passed through the public constructor, lands here and
            // reads PelleTiaViewModel.DEFAULT_VALUE before the check.
            default: {
                final int defaultValue = PelleTiaViewModel.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter((Object) observer, "it");
                return;
            }
        }
    }
}
