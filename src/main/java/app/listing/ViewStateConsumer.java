/*
 * Applies training-related updates to an IndoorTrainPresenter, chosen by kind: a count that can
 * end collection, a sharing flag that can tear training down, or an error that rolls the state
 * machine back.
 */
package app.listing;

import com.norvivex.flex.ptt100.R;

import kotlin.Pair;
import io.reactivex.functions.Consumer;
import uu.Intrinsics;
import app.training.TrainingStateMachine;

public final class ViewStateConsumer implements Consumer {
    public final int kind;
    public final IndoorTrainPresenter presenter;

    public ViewStateConsumer(IndoorTrainPresenter indoorTrainPresenter, int i) {
        this.kind = i;
        this.presenter = indoorTrainPresenter;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                IndoorTrainPresenter indoorTrainPresenter = this.presenter;
                int value = ((Integer) obj).intValue();
                // Collection counts as enough at 5: while collecting, a value of 4 changes
                // nothing, and 5 or more selects COLLECTED_ENOUGH_DATA.
                if (indoorTrainPresenter.trainingMachine.getCurrentInfo().isCollecting() && value >= 5) {
                    indoorTrainPresenter.trainingMachine.selectState(TrainingStateMachine.TrainingState.COLLECTED_ENOUGH_DATA);
                    return;
                }
                return;
            case 1:
                IndoorTrainPresenter indoorTrainPresenter2 = this.presenter;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(indoorTrainPresenter2, "this$0");
                // Only false acts: the level id is cleared, an active collection is stopped with a
                // sharing-disabled message, and the case is reset before the view changes; true is
                // ignored.
                if (!bool.booleanValue()) {
                    indoorTrainPresenter2.currentLevelId.set(0);
                    if (indoorTrainPresenter2.isCollecting.get()) {
                        indoorTrainPresenter2.stopTraining();
                        indoorTrainPresenter2.feature.getNotifyUserCase().showMessage(R.string.indoor_train_sharing_disabled);
                    }
                    indoorTrainPresenter2.resetTrainCase();
                    indoorTrainPresenter2.feature.getChangeViewCase().execute();
                    return;
                }
                return;
            default:
                IndoorTrainPresenter indoorTrainPresenter3 = this.presenter;
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(indoorTrainPresenter3, "this$0");
                // On error the machine steps back one state and the send progress is reported as
                // the pair (0, 0).
                indoorTrainPresenter3.trainingMachine.goPrevState();
                indoorTrainPresenter3.sendProgressSubject.onNext(new Pair<>(0, 0));
                return;
        }
    }
}
