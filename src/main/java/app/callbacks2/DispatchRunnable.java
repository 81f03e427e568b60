/*
 * Rx Action that runs one of eleven follow-up or cleanup steps on an owner object passed as
 * Object, with the step chosen by index. The owner is cast to the type that index expects, so a
 * mismatched pair fails with ClassCastException. Most steps act on a single flag, subscription,
 * view or collection that the owner holds.
 */
package app.callbacks2;

import app.actions.BeaconEditViewModel;
import app.connect.AppComponentHolder;
import app.crash3.AlertListener;
import app.emergency4.EmergencyManager;
import app.errors.IndoorPositionsRepoImpl;
import app.ptt5.PttStateRelay;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import app.rx.handlers.ListForwarder;
import app.rx.handlers.ListeningManager;
import app.transfer.TransferTask;
import data.positions.PositionRepository;
import emergency.EmergencyStartUseCase;
import app.errors.ErrorConsumers;
import io.reactivex.subjects.BehaviorSubject;
import kotlin.Pair;
import io.reactivex.Observable;
import listening2.ListeningMode;
import io.reactivex.functions.Action;
import statusmessage.shortcut.StatusMessagePresenter;
import statusmessage.shortcut.StatusMessageView;
import uu.Intrinsics;
import util.Disposables;

import java.util.List;

public final class DispatchRunnable
    implements Action
{
    /**
     * Values 0 to 9 pick a named case; any other value runs the TransferTask notification branch.
     */
    public final int index;
    /**
     * Owner object whose runtime type must match index; for example, index 4 needs a
     * PositionRepository and index 8 an EmergencyManager.
     */
    public final Object this$0;

    public DispatchRunnable(Object obj, int i) {
        index = i;
        this.this$0 = obj;
    }

    /**
     * Every branch except case 9 runs the owner through checkNotNullParameter before using it.
     */
    @Override
    public final void run() {
        switch (index) {
            case 0: {
                ConnectionViewModel connectionViewModel = (ConnectionViewModel)this.this$0;
                Intrinsics.checkNotNullParameter(connectionViewModel, "this$0");
                connectionViewModel.routeOnStart();
                break;
            }
            case 1: {
                ListeningManager _this = (ListeningManager)this.this$0;
                Intrinsics.checkNotNullParameter(_this, "this$0");
                CompositeDisposable disposables = _this.disposables;
                // Channel states are observed on the IO scheduler and forwarded into channelStates
                // by ListForwarder, with errors going to the default error consumer. The
                // subscription is added to disposables, so disposing that container ends the
                // forwarding.
                Observable observable = _this.channelsListeningStore.getChannelStates().observeOn(_this.schedulerProvider.ioScheduler());
                BehaviorSubject<List<Pair<Integer, ListeningMode>>> behaviorSubject = _this.channelStates;
                Disposables.add(
                        disposables,
                        observable.subscribe(new ListForwarder(behaviorSubject, 0), ErrorConsumers.DEFAULT)
                );
                break;
            }
            case 2: {
                BeaconEditViewModel beaconEditViewModel = (BeaconEditViewModel)this.this$0;
                Intrinsics.checkNotNullParameter(beaconEditViewModel, "this$0");
                // Scanning is switched off before the model leaves edit mode.
                beaconEditViewModel.scanning.setValue(Boolean.FALSE);
                beaconEditViewModel.exitEditMode();
                break;
            }
            case 3: {
                IndoorPositionsRepoImpl indoorPositionsRepoImpl = (IndoorPositionsRepoImpl)this.this$0;
                IndoorPositionsRepoImpl.Modes companion = IndoorPositionsRepoImpl.Modes;
                Intrinsics.checkNotNullParameter(indoorPositionsRepoImpl, "this$0");
                indoorPositionsRepoImpl.cancelOthersPositionsUpdates(false);
                break;
            }
            case 4: {
                PositionRepository positionListener = (PositionRepository)this.this$0;
                Intrinsics.checkNotNullParameter(positionListener, "this$0");
                positionListener.cancelUpdates();
                break;
            }
            case 5: {
                PttStateRelay pttStateRelay = (PttStateRelay)this.this$0;
                Intrinsics.checkNotNullParameter(pttStateRelay, "this$0");
                // The subscribed flag makes repeated runs harmless: the timer observer is
                // unregistered once, and later runs do nothing until the flag is set again.
                if (pttStateRelay.subscribed) {
                    AppComponentHolder.unregisterObserver(pttStateRelay.pttTimer);
                    pttStateRelay.subscribed = false;
                }
                break;
            }
            case 6: {
                StatusMessagePresenter presenter = (StatusMessagePresenter)this.this$0;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                StatusMessageView view = presenter.view;
                // With no view attached, the success toast is skipped.
                if (view == null) break;
                view.showSendSuccessToast();
                break;
            }
            case 7: {
                EmergencyStartUseCase emergencyStartUseCase = (EmergencyStartUseCase)this.this$0;
                Intrinsics.checkNotNullParameter(emergencyStartUseCase, "this$0");
                Disposable disposer = emergencyStartUseCase.disposer;
                // If disposer was never assigned, the missing property is reported by name. The
                // throw null after it makes the branch end in an exception either way, so dispose
                // is only reached with a non-null disposer.
                if (disposer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("disposer");
                    throw null;
                }
                disposer.dispose();
                break;
            }
            case 8: {
                EmergencyManager emergencyManager = (EmergencyManager)this.this$0;
                int initialState = EmergencyManager.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(emergencyManager, "this$0");
                // Only the recorded event history is cleared; other state of the manager is left
                // as it is.
                emergencyManager.eventHistory.clear();
                break;
            }
            case 9: {
                AlertListener alertListener = (AlertListener)this.this$0;
                // Instead of checking for null like the other branches, this one returns quietly
                // when the owner is null.
                if (alertListener == null) break;
                alertListener.onCleared();
                break;
            }
            default: {
                TransferTask transferTask = (TransferTask)this.this$0;
                Intrinsics.checkNotNullParameter(transferTask, "this$0");
                // Posts the completion builder under the task's notificationId through the task's
                // manager.
                transferTask.manager.show(transferTask.notificationId, transferTask.completeBuilder);
                break;
            }
        }
    }
}
