/*
 * Reacts to the results of sending training points for an IndoorTrainPresenter, chosen by kind.
 * Kind 0 takes a Notification whose value is a collection and, once that collection is empty,
 * winds the training down and switches the view; any other kind takes a Throwable and offers the
 * user a resend.
 */
package app.listing;

import com.norvivex.flex.ptt100.R;

import java.util.Collection;

import io.reactivex.Notification;
import io.reactivex.functions.Consumer;
import indoor.model.IndoorDialog;
import uu.Intrinsics;

public final class ResultConsumer implements Consumer {
    public final int kind;
    public final IndoorTrainPresenter presenter;

    public ResultConsumer(IndoorTrainPresenter indoorTrainPresenter, int i) {
        this.kind = i;
        this.presenter = indoorTrainPresenter;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                IndoorTrainPresenter indoorTrainPresenter = this.presenter;
                Notification holder = (Notification) obj;
                Intrinsics.checkNotNullParameter(indoorTrainPresenter, "this$0");
                Collection collection = (Collection) holder.getValue();
                // A null value, as in an error or completion notification, or a non-empty
                // collection leaves everything unchanged.
                if (collection != null ? collection.isEmpty() : false) {
                    // A session that is still collecting is finished, otherwise it is stopped;
                    // afterwards the case is reset and the level is returned to 0 on both the
                    // subject and currentLevelId before the view change.
                    if (indoorTrainPresenter.isCollecting.get()) {
                        indoorTrainPresenter.finishTraining();
                    } else {
                        indoorTrainPresenter.stopTraining();
                    }
                    indoorTrainPresenter.resetTrainCase();
                    indoorTrainPresenter.feature.levelSubject.onNext(0);
                    indoorTrainPresenter.currentLevelId.set(0);
                    indoorTrainPresenter.finishTraining();
                    indoorTrainPresenter.feature.getChangeViewCase().execute();
                    break;
                }
                break;
            default:
                IndoorTrainPresenter indoorTrainPresenter2 = this.presenter;
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(indoorTrainPresenter2, "this$0");
                // Any error shows a retry dialog with a TrySendingPointsAction built on this
                // presenter.
                indoorTrainPresenter2.feature.getNotifyUserCase().showDialog(new IndoorDialog(new IndoorDialog.DialogDescription(R.string.try_to_resend), new TrySendingPointsAction(indoorTrainPresenter2)));
                break;
        }
    }
}
