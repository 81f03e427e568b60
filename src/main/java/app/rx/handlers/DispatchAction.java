/*
 * Gathers several unrelated RxJava Action bodies behind one class. The constructor stores a target
 * and a kind, and run casts the target to the type that kind needs and acts on it. Kinds 0 and 8
 * start subscriptions and add them to the target's disposables, so they end when those containers
 * are disposed; the remaining kinds act once and return. A target of the wrong type for its kind
 * throws ClassCastException before anything else in that case runs.
 */
package app.rx.handlers;

import download.EventBus;
import android.widget.Toast;

import com.norvivex.flex.ptt100.R;

import app.beacon.BeaconEditViewModel;


import app.ui.listeners2.CallRequestView;

import app.gps.ChatViewModel;

import app.dispatch8.TaggedCallback;

import app.dispatch9.DisposeLogMessage;
import app.dispatch9.IncomingEmergencyPresenter;

import app.functions.ErrorFunction;

import app.callbacks3.SwitchingCallback;

import java.util.List;

import listening2.ListeningMode;

import app.features.status.LwpSubCategoryFactory;

import app.map7.MapFragment;

import app.beacon3.ResponseMapper;

import data.positions.InitEventUpdatesTag;
import data.positions.PositionRepository;

import app.listing.IndoorTrainPresenter;

import unnamed.SelectorHandler;

/**
 * Runs one of several actions on the target, chosen by kind.
 */
public final class DispatchAction implements io.reactivex.functions.Action {
    /**
     * Values 0 to 8 have their own cases; any other value, including a negative one, falls to the
     * MapFragment branch.
     */
    public final int kind;
    public final Object target;

    public DispatchAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0 : {
                ListeningManager listeningManager = (ListeningManager) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listeningManager, "this$0");
                io.reactivex.disposables.CompositeDisposable disposables = listeningManager.disposables;
                // The users' listening states are observed on the io scheduler. Each emitted list is
                // passed by ValueForwarder kind 0 to userStates, and errors go to
                // ERROR_REPORTER_14.
                io.reactivex.Observable keyedSequence = listeningManager.usersListeningStore.getChannelStates()
                        .observeOn(listeningManager.schedulerProvider.ioScheduler());
                io.reactivex.subjects.BehaviorSubject<List<kotlin.Pair<Integer, ListeningMode>>> updater = listeningManager.userStates;
                // ValueForwarder kind 0 casts each emission to List before pushing it into
                // userStates, so the store must emit lists.
                disposables.add(keyedSequence.subscribe(
                        new ValueForwarder(updater, 0),
                        SelectorHandler.ERROR_REPORTER_14));
                break;
            }
            case 1 : {
                BeaconEditViewModel beaconEditViewModel = (BeaconEditViewModel) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(beaconEditViewModel, "this$0");
                beaconEditViewModel.stopEditing();
                break;
            }
            case 2 : {
                // This is the BeaconEditViewModel from app.actions, a different class from the one
                // case 1 casts to.
                app.actions.BeaconEditViewModel beaconEditViewModel = (app.actions.BeaconEditViewModel) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(beaconEditViewModel, "this$0");
                beaconEditViewModel.exitEditMode();
                break;
            }
            case 3 : {
                CallRequestView callRequestView = (CallRequestView) target;
                int zeroValue = CallRequestView.ZERO_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callRequestView, "this$0");
                callRequestView.binding.flipper.showPrevious();
                break;
            }
            case 4 : {
                ChatViewModel chatViewModel = (ChatViewModel) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chatViewModel, "this$0");
                // pendingStatus ends at FALSE after briefly holding TRUE, so anything that sees
                // each set value gets a true-then-false pulse.
                chatViewModel.pendingStatus.setValue(Boolean.TRUE);
                chatViewModel.pendingStatus.setValue(Boolean.FALSE);
                break;
            }
            case 5 : {
                IncomingEmergencyPresenter incomingEmergencyPresenter = (IncomingEmergencyPresenter) target;
                int zeroIndex = IncomingEmergencyPresenter.ZERO_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(incomingEmergencyPresenter, "this$0");
                // The DisposeLogMessage event is posted first, then the call controller is
                // released and set not silent, in that order.
                EventBus.r(DisposeLogMessage.INSTANCE);
                incomingEmergencyPresenter.getCallController().release();
                incomingEmergencyPresenter.getCallController().setSilent(false);
                break;
            }
            case 6 : {
                LwpSubCategoryFactory lwpSubCategoryFactory = (LwpSubCategoryFactory) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lwpSubCategoryFactory, "this$0");
                io.reactivex.disposables.Disposable subscription = lwpSubCategoryFactory.lwpSubscription;
                // A null lwpSubscription is skipped; the field keeps its reference after dispose.
                if (subscription != null) {
                    subscription.dispose();
                    break;
                }
                break;
            }
            case 7 : {
                IndoorTrainPresenter indoorTrainPresenter = (IndoorTrainPresenter) target;
                // A calibrated case is remade from getGridStep and any other case from
                // getGridStepValue, each passed as a String; the data_sent text is shown once
                // remakeTrainCaseWithGridStep returns.
                indoorTrainPresenter.remakeTrainCaseWithGridStep(indoorTrainPresenter.trainScanCase.isCalibrated() ?
                        String.valueOf(indoorTrainPresenter.trainScanCase.getGridStep()) :
                        String.valueOf(indoorTrainPresenter.trainScanCase.getGridStepValue()));
                indoorTrainPresenter.feature.notifyUserCase.showText(R.string.data_sent);
                break;
            }
            case 8 : {
                PositionRepository positionRepository = (PositionRepository) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(positionRepository, "this$0");
                // InitEventUpdatesTag is posted before the subscription below is built, so it goes
                // out even if observeCurrentCall never emits.
                EventBus.r(InitEventUpdatesTag.INSTANCE);
                // This CompositeDisposable is the app.rx.disposables type, not the io.reactivex
                // type that case 0 uses.
                app.rx.disposables.CompositeDisposable disposables = positionRepository.disposables;
                // The load runs on the background scheduler and results arrive on main.
                // SwitchingCallback kind 0 runs at subscribe time, results go to TaggedCallback
                // kind 9, and errors go to logMarkAsReadFailure.
                disposables.add(positionRepository.gatewayHelper.observeCurrentCall()
                        .switchMap(ResponseMapper.resultSecondary)
                        .doOnSubscribe(new SwitchingCallback(positionRepository, 0))
                        .subscribeOn(positionRepository.schedulerProvider.ioScheduler())
                        .observeOn(positionRepository.schedulerProvider.mainScheduler())
                        .subscribe(new TaggedCallback(positionRepository, 9),
                                ErrorFunction.logMarkAsReadFailure));
                break;
            }
            default : {
                MapFragment mapFragment = (MapFragment) target;
                int defaultValue = MapFragment.DEFAULT_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapFragment, "this$0");
                Toast toast = mapFragment.toast;
                // A null toast is skipped; the reference is kept after cancel, so a later run
                // cancels the same toast again.
                if (toast != null) {
                    toast.cancel();
                    break;
                }
                break;
            }
        }
    }
}
