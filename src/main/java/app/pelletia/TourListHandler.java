/*
 * Hooks a PelleTiaViewModel into RxJava 3 streams: accept forwards tour data to the owner
 * according to the mode, and test gates emissions on whether the owner already holds tours.
 */
package app.pelletia;

import app.map3.PelleTiaResult;

import java.util.Collection;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Predicate;

/**
 * As a Consumer, mode 0 passes the tour collection to updateStartedTourId, and other modes pass
 * the result's pelleTia to updatePelleTia2.
 */
public final class TourListHandler implements Consumer, Predicate {
    public final int mode;
    public final PelleTiaViewModel owner;

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0: {
                PelleTiaViewModel viewModel = this.owner;
                Collection tours = (Collection) obj;
                viewModel.updateStartedTourId(tours);
                return;
            }
            default: {
                PelleTiaViewModel viewModel = this.owner;
                PelleTiaResult toursResult = (PelleTiaResult) obj;
                viewModel.updatePelleTia2(toursResult.getPelleTia());
                return;
            }
        }
    }

    public TourListHandler(PelleTiaViewModel pelleTiaViewModel, int i) {
        this.mode = i;
        this.owner = pelleTiaViewModel;
    }

    @Override
    public final boolean test(Object obj) {
        PelleTiaViewModel viewModel = this.owner;
        Integer it = (Integer) obj;
        // Ignores both the Integer and the mode. hasValue is checked first, so getValue is read
        // only when a collection is there, and true means that collection holds at least one tour.
        return viewModel.toursSubject.hasValue() && !((Collection) viewModel.toursSubject.getValue()).isEmpty();
    }
}
