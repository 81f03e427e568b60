/*
 * Forwards each Long from an RxJava 3 stream to one of the owner's time subjects: mode 0 feeds
 * timeLeftSubject, and any other mode feeds minimumTimeLeftSubject.
 */
package app.pelletia;

import io.reactivex.rxjava3.functions.Consumer;

public final class LongRelay implements Consumer {
    public final int mode;
    public final PelleTiaViewModel owner;

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0: {
                PelleTiaViewModel viewModel = this.owner;
                Long l = (Long) obj;
                viewModel.timeLeftSubject.onNext(l);
                return;
            }
            default: {
                PelleTiaViewModel viewModel = this.owner;
                Long l = (Long) obj;
                viewModel.minimumTimeLeftSubject.onNext(l);
                return;
            }
        }
    }

    /**
     * This class implements the RxJava 3 Consumer, not the RxJava 2 one, so it fits only RxJava 3
     * subscribe calls.
     */
    public LongRelay(PelleTiaViewModel pelleTiaViewModel, int i) {
        this.mode = i;
        this.owner = pelleTiaViewModel;
    }
}
