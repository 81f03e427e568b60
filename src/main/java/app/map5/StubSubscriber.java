/*
 * Observable sources whose subscribe calls no observer method: nothing is emitted, completed or
 * errored. The five shared instances cover kinds 0 to 4. Any other kind passed to the constructor
 * takes the default path, which behaves like kind 4.
 */
package app.map5;

import app.dispatch7.EmergencyInteractor;
import app.pelletia.PelleTiaViewModel;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

// Subscribe callbacks that never emit; some variants only read a static field.
public final class StubSubscriber implements ObservableSource {
    public static final StubSubscriber NOOP = new StubSubscriber(0);
    public static final StubSubscriber PASSTHROUGH = new StubSubscriber(1);
    public static final StubSubscriber CONFIG_SYNC = new StubSubscriber(2);
    public static final StubSubscriber LEGACY_SYNC = new StubSubscriber(3);
    public static final StubSubscriber FALLBACK = new StubSubscriber(4);

    public final int kind;

    public StubSubscriber(int kind) {
        this.kind = kind;
    }

    @Override
    public void subscribe(Observer emitter) {
        switch (kind) {
            case 0:
                return;
            case 1:
                break;
            case 2: {
                // Kinds 2, 3 and 4 only read a static default value into an unused local. Kind 1
                // does nothing at all.
                int i = EmergencyInteractor.DEFAULT_VALUE;
                break;
            }
            case 3: {
                int constructor_impl = PelleTiaViewModel.DEFAULT_VALUE;
                return;
            }
            default: {
                int constructor_impl = PelleTiaViewModel.DEFAULT_VALUE;
                return;
            }
        }
    }
}
