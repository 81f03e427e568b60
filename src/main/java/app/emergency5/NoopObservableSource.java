/*
 * Supplies three shared ObservableSource instances whose subscribe() returns without calling the
 * observer, so nothing reaches it. Modes 0 and 1 null-check the observer under different parameter
 * names.
 */
package app.emergency5;

import app.braderel.CalriRenFragment;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import uu.Intrinsics;

public final class NoopObservableSource implements ObservableSource {

    public static final NoopObservableSource DEFAULT_OBSERVER;

    public static final NoopObservableSource IGNORING_OBSERVER;

    public static final NoopObservableSource NOOP_OBSERVER;

    // Selects which of the merged lambda bodies subscribe() runs.
    public final int switching_field;

    static {
        NOOP_OBSERVER = new NoopObservableSource(0);
        IGNORING_OBSERVER = new NoopObservableSource(1);
        DEFAULT_OBSERVER = new NoopObservableSource(2);
    }

    /**
     * Any int is accepted, and every value other than 0 and 1 falls to the default branch.
     */
    public NoopObservableSource(final int switching_field) {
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
                Intrinsics.checkNotNullParameter((Object) observer, "$noName_0");
                return;
            }
            // Mode 2 reads CalriRenFragment.TAG and performs no null check, so a null observer is
            // not checked on this path.
            default: {
                final String info = CalriRenFragment.TAG;
                return;
            }
        }
    }
}
