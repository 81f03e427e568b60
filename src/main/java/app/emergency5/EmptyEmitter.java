/*
 * Provides three shared ObservableSource instances whose subscribe() calls no method on the
 * observer, so a subscriber gets no onSubscribe, item, error or completion signal. The instances
 * differ only in the mode number each passes to the constructor.
 */
package app.emergency5;

import app.pelletia.PelleTiaViewModel;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import uu.Intrinsics;

public final class EmptyEmitter implements ObservableSource {

    public static final EmptyEmitter DEFAULT_EMITTER;
    public static final EmptyEmitter IGNORING_EMITTER;
    public static final EmptyEmitter NOOP_EMITTER;

    // Selects which of the merged lambda bodies subscribe() runs.
    public final int switching_field;

    static {
        // Mode 0 skips even the null check on the observer, while modes 1 and 2 both run it.
        NOOP_EMITTER = new EmptyEmitter(0);
        IGNORING_EMITTER = new EmptyEmitter(1);
        DEFAULT_EMITTER = new EmptyEmitter(2);
    }

    public EmptyEmitter(final int switching_field) {
        this.switching_field = switching_field;
    }

    @Override
    public void subscribe(final Observer observer) {
        switch (this.switching_field) {
            case 0: {
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter((Object) observer, "it");
                break;
            }
            default: {
                final int defaultValue = PelleTiaViewModel.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter((Object) observer, "it");
                return;
            }
        }
    }
}
