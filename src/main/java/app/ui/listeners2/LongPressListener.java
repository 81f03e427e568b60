/*
 * Handles long presses for two targets, chosen by the mode field, with lambdaArg holding the
 * CallRequestView or DeferredEmergencyDialog. Mode 0 posts a click event and starts a 5 ms
 * interval on the main thread that feeds each tick to a DispatchAdapter bound to the progress
 * wheel, until ProgressObserver's test stops it. Any other mode dispatches DetachPresenterAction
 * to the dialog's feature holder and removes the dialog through the DialogController. Both paths
 * return true, consuming the long press.
 */
package app.ui.listeners2;

import android.view.View;

import com.norvivex.flex.features.emergency.view.DeferredEmergencyDialog;
import com.norvivex.flex.features.lone_worker.custom_view.ProgressWheel;

import adapter2.DispatchAdapter;

import app.actions.DelayedActionTask;
import app.actions.RunnableTask;
import app.beacon3.ResponseMapper;
import app.callbacks4.DispatchCallback;
import app.connect.AppComponentHolder;
import app.connect.ServiceContainer;
import app.emergency11.DetachPresenterAction;
import app.feature3.FeatureWrapper;
import app.rx.handlers.DispatchAction;

import dialog.DialogController;

import download.EventBus;

import emergency2.EmergencyManager;

import io.reactivex.Observable;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import uu.Intrinsics;

public final class LongPressListener implements View.OnLongClickListener {

    // Selects which of the merged lambda bodies onLongClick() runs.
    public final int switching_field;

    public final Object lambdaArg;

    @Override
    public final boolean onLongClick(final View view) {
        switch (this.switching_field) {
            case 0: {
                final CallRequestView callRequestView = (CallRequestView) this.lambdaArg;
                Intrinsics.checkNotNullParameter((Object) callRequestView, "this$0");
                EventBus.post(OnClickEvent.INSTANCE);
                final Observable<Long> interval = Observable.interval(5L, TimeUnit.MILLISECONDS);
                Objects.requireNonNull(callRequestView.eventLogger);
                final ProgressWheel progressWheel = callRequestView.binding.callreqWheel;
                // takeWhile uses a ProgressObserver built with flag false, so its test reduces to
                // progress < 360 and the stream completes once the wheel reaches 360.
                final Observable map = interval.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).map(ResponseMapper.constantTwo).takeWhile(new ProgressObserver(false, callRequestView, 0)).doOnSubscribe(new DispatchCallback(callRequestView, 12)).doOnDispose(new DispatchAction(callRequestView, 3)).doOnTerminate(new DelayedActionTask(callRequestView, 1)).doOnNext(new DispatchAdapter(progressWheel, 18));
                Intrinsics.checkNotNullExpressionValue((Object) map, "interval(5, TimeUnit.MIL\u2026Wheel::incrementProgress)");
                // The stored Disposable is the handle for stopping the interval before the wheel
                // reaches 360.
                callRequestView.disposable = map.doOnComplete(new RunnableTask(callRequestView, 1)).subscribe();
                return true;
            }
            default: {
                final DeferredEmergencyDialog deferredEmergencyDialog = (DeferredEmergencyDialog) this.lambdaArg;
                DeferredEmergencyDialog.Companion companion = DeferredEmergencyDialog.Companion;
                Intrinsics.checkNotNullParameter((Object) deferredEmergencyDialog, "this$0");
                final FeatureWrapper<EmergencyManager> featureHelper = deferredEmergencyDialog.holder;
                // A null holder ends in an exception here, so the dialog is not removed either.
                if (featureHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("featureHelper");
                    throw null;
                }
                featureHelper.dispatch(DetachPresenterAction.INSTANCE);
                final ServiceContainer instance = AppComponentHolder.instance;
                Intrinsics.checkNotNull((Object) instance);
                final DialogController dialogController = instance.getComponent(DialogController.class);
                // A missing DialogController is tolerated: the presenter has already been detached
                // and the press is still consumed.
                if (dialogController != null) {
                    dialogController.removeDialog(DeferredEmergencyDialog.class);
                }
                return true;
            }
        }
    }

    public LongPressListener(final Object lambdaArg, final int switching_field) {
        this.switching_field = switching_field;
        this.lambdaArg = lambdaArg;
    }
}
