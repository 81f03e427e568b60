/*
 * Adapts one object to four callback interfaces: the RxJava Consumer and Predicate, the toolbar
 * menu-click listener and the action-mode dismiss listener. The (target, classId) pair given to
 * the constructor decides what each call does. Most branches take the emitted value and push it
 * into a subject, a LiveData or a view on the target. Some ignore the value and act on the target
 * alone. The two final fields are the only state. Because each interface method reads classId on
 * its own, an id that has no case in a method falls through to that method's default branch.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.actions.BeaconEditViewModel;
import app.actions.BeaconScanViewModel;
import app.broadcast.BroadcastListenerManager;
import app.callbacks2.ConnectionViewModel;
import app.callbacks2.PrimaryClickListener;
import app.callbacks4.DispatchAdapter;
import app.callbacks5.ValviRoGateway;
import app.callbacks5.PongHandler;
import app.callbacks7.HistoryListPresenter;
import app.call2.CallPresenter;
import app.callreq.CallRequestManagerImpl;
import app.callreq.ConnectedEventLog;
import callrequest.CallRequestPresenter;
import callrequest.CallRequestView;
import app.channel.ChannelManager;
import app.circleanim.HistoryView;
import app.config.Channel2;
import app.config.Message2;
import app.connection.LicenseCheckInteractor;
import app.dialog.IndoorFragment;
import app.dialog.SnackbarActionHandler;
import app.dialog.SnackbarDismissCallback;
import app.dialog.SnackbarDismissHandler;
import app.dispatch9.IncomingEmergencyPresenter;
import app.drawer.MainDrawerState;
import app.emergency11.EmergencyCallbacks;
import app.emergency2.EmergencyStore;
import app.emergency8.EmergencyManager;
import app.emergency8.LogStartError;
import app.feature.FeatureHost;
import app.feature3.ActionItem;
import app.feature3.ActionModeController;
import app.features3.FeatureManager;
import app.filter.FilterViewModel;
import app.filter.SortedInitLog;
import app.welsafen.WelsaFenListFragment;
import app.indoor2.DeepMapPresenter;
import app.indoor5.IndoorFeature;
import app.messages.ChatMessageRepository;
import app.multisend.ReceiversViewModel;
import app.multisend.SelectReceiversFragment;
import app.presettitle.GetCommunicationPresetTitleUseCase;
import app.statetimer.log.State;
import app.ui.ContextUtilsKt;
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestContent;
import connection.ConnectionFeature;
import download.EventBus;
import errors.BindViewException;
import errors.ErrorMapper;
import indoor.model.IndoorMessage;
import indoor.model.LocationWithLevel;
import logging.Logger2;

import com.google.android.material.snackbar.Snackbar;
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpDispatcher;
import com.norvivex.connectiongateway.retrofit.sse.dto.Event;
import com.norvivex.flex.app.TrafficDetailsActivity;
import com.norvivex.flex.app.main.view.MainDrawerActivity;
import com.norvivex.flex.common.view.AudioInputWaveView;
import com.norvivex.flex.features.fdx_call.domain.sip.FdxCallStateMachineImpl;
import com.norvivex.flex.features.fdx_call.presentation.view.FdxCallActivity;
import com.norvivex.flex.features.history_list.dto.HistoryEntry;
import com.norvivex.flex.legacy.databinding.CallGroupSelectionDialogBinding;
import com.norvivex.flex.ptt100.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Each instance wraps one callback: classId picks the branch and target is cast to the type that
 * branch expects, so a mismatched pair fails with ClassCastException on first use. onMenuItemClick
 * ignores classId and always expects an app.filter.SelectReceiversFragment.
 */
public final class ActionDispatcher2 implements io.reactivex.functions.Consumer, io.reactivex.functions.Predicate, Toolbar.OnMenuItemClickListener, ActionModeController.ActionModeDismissListener {
    // Selects which callback body runs for the captured target.
    public final int classId;
    /**
     * Each branch casts this to its own type, so the object must match the classId that every
     * method reached through this instance will use.
     */
    public final Object target;

    /**
     * Id 23 ends the current tour on the list fragment. Every other id, including the ids that
     * accept and test handle, runs the history-presenter branch.
     */
    @Override // app.feature3.ActionModeController.ActionModeDismissListener
    public final void onDismiss() {
        switch (this.classId) {
            case 23:
                WelsaFenListFragment welsaFenListFragment = (WelsaFenListFragment) this.target;
                int switchDefault = WelsaFenListFragment.SWITCH_DEFAULT;
                // Fails at once if the captured target is null, before any method is called on it.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(welsaFenListFragment, "this$0");
                welsaFenListFragment.stopCurrentTour();
                return;
            default:
                HistoryListPresenter historyListPresenter = (HistoryListPresenter) this.target;
                int defaultLimit = HistoryListPresenter.DEFAULT_LIMIT;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(historyListPresenter, "this$0");
                // Only the selected entry is cleared and rebound, and nothing happens when no
                // entry is selected. The presenter's selectedEntry reference itself is left as it
                // is.
                HistoryEntry historyEntry = historyListPresenter.selectedEntry;
                if (historyEntry != null) {
                    historyEntry.setSelected(false);
                    historyListPresenter.getHistoryData().notifyEntryChanged(historyEntry);
                    return;
                }
                return;
        }
    }

    /**
     * The meaning of obj depends on the branch. Cases 0, 8, 12 and 19 receive a Disposable and
     * never read it. The other cases read the emitted value, except 3 and 21, which ignore it.
     */
    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        int id = this.classId;
        // These locals are shared scratch space: actionItem is used only by case 5, and hasAction
        // and labelRes only by case 27.
        int hasAction = 0;
        ActionItem actionItem = null;
        Integer labelRes = null;
        switch (id) {
            case 0:
                CallGroupSelectionDialog callGroupSelectionDialog = (CallGroupSelectionDialog) this.target;
                io.reactivex.disposables.Disposable loadDisposable = (io.reactivex.disposables.Disposable) obj;
                CallGroupSelectionDialog.Companion launcher = CallGroupSelectionDialog.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callGroupSelectionDialog, "this$0");
                CallGroupSelectionDialogBinding callGroupSelectionDialogBinding = callGroupSelectionDialog.binding;
                // Throws if the dialog's binding has been set to null, so the progress bar is only
                // shown while the binding exists.
                kotlin.jvm.internal.Intrinsics.checkNotNull(callGroupSelectionDialogBinding);
                ProgressBar progressBarWorkgroups = callGroupSelectionDialogBinding.progressBarWorkgroups;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(progressBarWorkgroups, "binding.progressBarWorkgroups");
                EventBus.show(progressBarWorkgroups);
                return;
            case 1:
                ValviRoGateway valviRoGateway = (ValviRoGateway) this.target;
                LwpDispatcher lwpDispatcher = (LwpDispatcher) obj;
                int flagNone = ValviRoGateway.FLAG_NONE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(valviRoGateway, "this$0");
                // The dispatcher's status is logged before it is forwarded, so the log line comes
                // before any work the subscribers do.
                Logger2.logEvent("s", kotlin.jvm.internal.Intrinsics.stringPlus("lonewworkerfeature: GatewayRepository initializeLwpSubscription eventLwpDispatcher -> ", lwpDispatcher.getStatus()));
                // Republishes the dispatcher to everyone observing dispatcherSubject.
                valviRoGateway.dispatcherSubject.onNext(lwpDispatcher);
                return;
            case 2:
                PongHandler pongHandler = (PongHandler) this.target;
                Event event = (Event) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pongHandler, "$pong");
                // The event's content is never read, so any event resets the timer. The pending
                // timeout is cancelled first and then the next one is scheduled.
                pongHandler.cancelTimeout();
                pongHandler.scheduleNext();
                return;
            case 3:
                TrafficDetailsActivity trafficDetailsActivity = (TrafficDetailsActivity) this.target;
                int defaultInt = TrafficDetailsActivity.DEFAULT_INT;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(trafficDetailsActivity, "this$0");
                // The emitted value is ignored, and each emission simply refreshes the traffic
                // views.
                trafficDetailsActivity.updateTrafficViews();
                return;
            case 4:
                ConnectionViewModel connectionViewModel = (ConnectionViewModel) this.target;
                String configString = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(connectionViewModel, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(configString, "configString");
                // The emitted configuration string goes unchanged to the credentials handler, with
                // the second argument fixed to false.
                connectionViewModel.onCredentialsAcquired(configString, false);
                return;
            case 5:
                MainDrawerActivity mainDrawerActivity = (MainDrawerActivity) this.target;
                MainDrawerState mainDrawerState = (MainDrawerState) obj;
                MainDrawerActivity.Companion companion = MainDrawerActivity.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainDrawerActivity, "this$0");
                // The emitted state object is changed in place, and only when it has no current
                // action. For example, a state with a null action and a host whose activeFeature
                // is X ends up with X. If the host is null, the action stays null.
                if (mainDrawerState.currentAction == null) {
                    FeatureHost featureHost = (FeatureHost) mainDrawerActivity.getDrawerViewModel().featureHost.getValue();
                    if (featureHost != null) {
                        actionItem = featureHost.activeFeature;
                    }
                    mainDrawerState.currentAction = actionItem;
                    return;
                }
                return;
            case 7:
                ConnectionFeature connectionFeature = (ConnectionFeature) this.target;
                ActionItem newActionItem = (ActionItem) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(connectionFeature, "this$0");
                // Whether an item was already stored must be read before it is overwritten. The
                // first emission only stores the item. Later emissions also restart the feature,
                // by disabling and then enabling it, if the manager has it registered.
                boolean hadState = connectionFeature.connectionState != null;
                connectionFeature.connectionState = newActionItem;
                if (hadState) {
                    FeatureManager featureManager = (FeatureManager) connectionFeature.eventProvider.getValue();
                    if (featureManager.hasFeature(ConnectionFeature.class)) {
                        featureManager.disableFeature(ConnectionFeature.class);
                        featureManager.enableFeature(ConnectionFeature.class);
                        return;
                    }
                    return;
                }
                return;
            case 8:
                BeaconScanViewModel beaconScanViewModel = (BeaconScanViewModel) this.target;
                io.reactivex.disposables.Disposable scanDisposable = (io.reactivex.disposables.Disposable) obj;
                int scanFlag = BeaconScanViewModel.SCAN_FLAG_UNUSED;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(beaconScanViewModel, "this$0");
                // The scanning flag is set to true before startScan runs, so observers see the
                // scanning state before any scan result.
                beaconScanViewModel.scanning.setValue(Boolean.TRUE);
                beaconScanViewModel.startScan();
                return;
            case 9:
                BeaconEditViewModel beaconEditViewModel = (BeaconEditViewModel) this.target;
                Integer threshold = (Integer) obj;
                BeaconEditViewModel.Companion beaconSelectionCompanion = BeaconEditViewModel.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(beaconEditViewModel, "this$0");
                // The emitted threshold is written straight into the batteryThreshold LiveData.
                beaconEditViewModel.batteryThreshold.setValue(threshold);
                return;
            case 10:
                BroadcastListenerManager broadcastListenerManager = (BroadcastListenerManager) this.target;
                Boolean joined = (Boolean) obj;
                kotlin.Pair<Integer, List<Integer>> noBroadcast = BroadcastListenerManager.NO_BROADCAST;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(broadcastListenerManager, "this$0");
                // The emitted Boolean is never read. Any earlier join subscription is disposed,
                // and then false is published, whatever value arrived.
                io.reactivex.disposables.Disposable joinSubscription = broadcastListenerManager.joinSubscription;
                if (joinSubscription != null) {
                    joinSubscription.dispose();
                }
                broadcastListenerManager.joinedSubject.onNext(Boolean.FALSE);
                return;
            case 11:
                CallRequestManagerImpl callRequestManagerImpl = (CallRequestManagerImpl) this.target;
                CallRequestContent callRequest = (CallRequestContent) obj;
                List<Event> callRequestEvents = CallRequestManagerImpl.callRequestEvents;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callRequestManagerImpl, "this$0");
                // The request is logged as connected before it is emitted. Case 28 follows the
                // same path with a different log entry.
                EventBus.log(new ConnectedEventLog(callRequest));
                callRequestManagerImpl.callRequestSubject.onNext(callRequest);
                return;
            case 28:
                // A call-request event's reload of the user's open requests goes to the call request views.
                EventBus.log(new app.callreq.NewEventLog((CallRequestContent) obj));
                ((CallRequestManagerImpl) this.target).callRequestSubject.onNext((CallRequestContent) obj);
                return;
            case 12:
                CallRequestPresenter callRequestPresenter = (CallRequestPresenter) this.target;
                io.reactivex.disposables.Disposable requestDisposable = (io.reactivex.disposables.Disposable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callRequestPresenter, "this$0");
                // Nothing happens when the presenter has no view. Otherwise the view is marked
                // active.
                CallRequestView callRequestView = callRequestPresenter.view;
                if (callRequestView != null) {
                    callRequestView.setActive(true);
                    return;
                }
                return;
            case 13:
                ChatMessageRepository chatMessageRepository = (ChatMessageRepository) this.target;
                Message2 message = (Message2) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chatMessageRepository, "this$0");
                // Only the message id is used, to mark that message as read through the remote
                // data source.
                chatMessageRepository.remoteMessageDataSource.markRead(message.msgId);
                return;
            case 14:
                SelectReceiversFragment selectReceiversFragment = (SelectReceiversFragment) this.target;
                String query = (String) obj;
                SelectReceiversFragment.Companion receiversCompanion = SelectReceiversFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectReceiversFragment, "this$0");
                ReceiversViewModel viewModel = selectReceiversFragment.getViewModel();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(query, "it");
                // Fails fast if the fragment returns no view model, before the query is pushed.
                Objects.requireNonNull(viewModel);
                // Each search text is forwarded to the view model's query subject.
                viewModel.querySubject.onNext(query);
                return;
            case 16:
                FilterViewModel filterViewModel = (FilterViewModel) this.target;
                Boolean loading = (Boolean) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(filterViewModel, "this$0");
                // The loading flag is logged and then published to the LiveData.
                EventBus.log(new SortedInitLog(loading));
                filterViewModel.loadingStateLive.setValue(loading);
                return;
            case 17:
                EmergencyManager emergencyManager = (EmergencyManager) this.target;
                Throwable error = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(emergencyManager, "this$0");
                // The active event is cleared before the error is logged, so a failed start leaves
                // no active event behind.
                emergencyManager.activeEvent = null;
                EventBus.logError(new LogStartError(error));
                return;
            case 18:
                EmergencyCallbacks emergencyCallbacks = (EmergencyCallbacks) this.target;
                Boolean muted = (Boolean) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(emergencyCallbacks, "$view");
                // A null mute flag throws here instead of reaching onMuteChanged.
                kotlin.jvm.internal.Intrinsics.checkNotNull(muted);
                emergencyCallbacks.onMuteChanged(muted);
                return;
            case 19:
                IncomingEmergencyPresenter incomingEmergencyPresenter = (IncomingEmergencyPresenter) this.target;
                io.reactivex.disposables.Disposable channelsDisposable = (io.reactivex.disposables.Disposable) obj;
                int zeroIndex = IncomingEmergencyPresenter.ZERO_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(incomingEmergencyPresenter, "this$0");
                // Every channel the manager returns is passed to notifyChannelEvent, one call per
                // channel. An empty collection produces no calls.
                Iterable iterable = ((ChannelManager) incomingEmergencyPresenter.getChannelManager()).getChannels();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(iterable, "channelManager.channels");
                Iterator iterator = iterable.iterator();
                while (iterator.hasNext()) {
                    Channel2 channel = (Channel2) iterator.next();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(channel, "it");
                    incomingEmergencyPresenter.notifyChannelEvent(channel);
                }
                return;
            case 20:
                EmergencyStore emergencyStore = (EmergencyStore) this.target;
                Throwable failure = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(emergencyStore, "this$0");
                io.reactivex.subjects.PublishSubject<BindViewException> alertSubject = emergencyStore.alertSubject;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(failure, "it");
                // The throwable is mapped to a BindViewException, with null as the second
                // argument, and published as an alert.
                alertSubject.onNext(ErrorMapper.mapError(failure, null));
                return;
            case 21:
                CallPresenter callPresenter = (CallPresenter) this.target;
                List calls = (List) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callPresenter, "this$0");
                int defaultId = CallPresenter.DEFAULT_STATE;
                // The emitted call list is ignored. The call state is reset first and then the
                // tracker shows the ended state.
                Logger2.logMessage("s", "init onOutgoingCallNoAnswer");
                CallPresenter.resetCallState(callPresenter);
                callPresenter.callTracker.showEnded();
                return;
            case 22:
                FdxCallActivity fdxCallActivity = (FdxCallActivity) this.target;
                State state = (State) obj;
                int initialValue = FdxCallActivity.INITIAL_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fdxCallActivity, "this$0");
                // The activity finishes on every state except SessionStarted, so it stays open
                // only while a session is running.
                if (!(state instanceof FdxCallStateMachineImpl.SessionStarted)) {
                    fdxCallActivity.finish();
                    return;
                }
                return;
            case 24:
                ((HistoryView) this.target).showSnackbar((Integer) obj);
                return;
            case 27:
                IndoorFragment indoorFragment = (IndoorFragment) this.target;
                IndoorMessage indoorMessage = (IndoorMessage) obj;
                int defaultValue = IndoorFragment.DEFAULT_VALUE;
                // This branch checks the fragment only with requireNonNull, unlike the Kotlin
                // parameter checks used elsewhere.
                Objects.requireNonNull(indoorFragment);
                // A snackbar is shown only for a non-null message with a positive message
                // resource. A message whose resource is 0 is dropped silently.
                if (indoorMessage != null && (indoorMessage.getMessageRes() > 0 ? 1 : 0) != 0) {
                    View view = indoorFragment.getView();
                    // No snackbar is built if the fragment has no view or the view lacks the
                    // indoor content holder.
                    CoordinatorLayout coordinatorLayout = view == null ? null : (CoordinatorLayout) view.findViewById(R.id.indoor_content_holder);
                    if (coordinatorLayout != null) {
                        // Snackbar length -2 is LENGTH_INDEFINITE, so the snackbar stays until it
                        // is dismissed or its action is used.
                        Snackbar snackbar = Snackbar.make(coordinatorLayout, indoorMessage.getMessageRes(), -2);
                        Integer btnLabelRes = indoorMessage.getBtnLabelRes();
                        // The message's button label is used only when it is positive and the
                        // message carries an action. Otherwise the dismiss label is used. For
                        // example, label 5 with no action gives the dismiss label, and label 5
                        // with an action gives 5.
                        if (btnLabelRes.intValue() > 0 && indoorMessage.getBtnAction() != null) {
                            hasAction = 1;
                        }
                        if (hasAction != 0) {
                            labelRes = btnLabelRes;
                        }
                        if (labelRes == null) {
                            btnLabelRes = R.string.indoor_label_dismiss;
                        } else {
                            btnLabelRes = labelRes.intValue();
                        }
                        // The click handler follows the same rule: a message with an action gets
                        // the action handler, and any other message gets a handler that dismisses
                        // the snackbar.
                        kotlin.jvm.functions.Function1 actionHandler = indoorMessage.getBtnAction() != null ? new SnackbarActionHandler(snackbar, indoorMessage) : new SnackbarDismissHandler(snackbar);
                        snackbar.addCallback(new SnackbarDismissCallback(indoorFragment));
                        snackbar.setAction(btnLabelRes.intValue(), new PrimaryClickListener(actionHandler, 12));
                        // The fragment keeps a reference to the snackbar it is showing, and this
                        // reference is set before show() is called.
                        indoorFragment.snackbar = snackbar;
                        snackbar.show();
                        return;
                    }
                    return;
                }
                return;
            default:
                // The map's values must all be Booleans; any other value throws
                // ClassCastException. The download error is shown unless every value is true. For
                // example, {a=true, b=false} keeps 1 of 2 values and shows the error. An empty map
                // keeps 0 of 0 and shows nothing.
                DeepMapPresenter deepMapPresenter = (DeepMapPresenter) this.target;
                Map map = (Map) obj;
                List<LocationWithLevel> demoLevels = DeepMapPresenter.demoLevels;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deepMapPresenter, "this$0");
                Iterable values = map.values();
                ArrayList loaded = new ArrayList();
                for (Object value : values) {
                    if (((Boolean) value).booleanValue()) {
                        loaded.add(value);
                    }
                }
                if (loaded.size() != map.size()) {
                    deepMapPresenter.showDownloadError();
                    return;
                }
                return;
        }
    }

    /**
     * Handles the save and confirm toolbar items. It returns true for every item, including ids it
     * does not handle.
     */
    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        app.filter.SelectReceiversFragment communicationPresetFragment = (app.filter.SelectReceiversFragment) this.target;
        app.filter.SelectReceiversFragment.Companion companion = app.filter.SelectReceiversFragment.Companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(communicationPresetFragment, "this$0");
        int itemId = menuItem.getItemId();
        if (itemId == R.id.actionCommunicationPresetSave) {
            // The pair holds the selected user ids first and the selected channel ids second.
            kotlin.Pair<List<Integer>, List<Integer>> selectedReceiverIds = communicationPresetFragment.getSelectedReceiverIds();
            List<Integer> userIds = (List) selectedReceiverIds.getFirst();
            List<Integer> channelIds = (List) selectedReceiverIds.getSecond();
            FilterViewModel selectionAdapter = communicationPresetFragment.getViewModel();
            Objects.requireNonNull(selectionAdapter);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userIds, "userIds");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channelIds, "channelIds");
            // Asks the use case for a preset title for this selection, passing an empty string and
            // 40 as the last two parameters.
            io.reactivex.Observable<String> execute = selectionAdapter.getCommunicationPresetTitleUseCase.execute(new GetCommunicationPresetTitleUseCase.Params(userIds, channelIds, "", 40));
            io.reactivex.subjects.PublishSubject<String> queryEvents = selectionAdapter.queryEvents;
            // Each title the use case emits is forwarded into the view model's queryEvents subject
            // through SwitchDispatcher2 with id 19. Errors go to the silent crash handler.
            io.reactivex.disposables.Disposable subscription = execute.subscribe(new SwitchDispatcher2(queryEvents, 19), DispatchAdapter.CRASH_SILENT_HANDLER);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(subscription, "getCommunicationPresetTi\u2026 CrashSilentHandler(it) }");
            // The subscription is added to the view model's disposables instead of being kept
            // here.
            selectionAdapter.addDisposable(subscription);
        } else if (itemId == R.id.actionCommunicationPresetConfirm) {
            kotlin.Pair<List<Integer>, List<Integer>> selectedReceiverIds = communicationPresetFragment.getSelectedReceiverIds();
            List<Integer> userIds = (List) selectedReceiverIds.getFirst();
            List<Integer> channelIds = (List) selectedReceiverIds.getSecond();
            FilterViewModel selectionAdapter = communicationPresetFragment.getViewModel();
            Objects.requireNonNull(selectionAdapter);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userIds, "userIds");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channelIds, "channelIds");
            // Confirm binds the tiles and closes the host activity only when isTileSelected
            // accepts the selection for this type. Otherwise it shows a toast and leaves the
            // screen open.
            if (selectionAdapter.interactor.isTileSelected(selectionAdapter.type, userIds, channelIds)) {
                FilterViewModel presetViewModel = communicationPresetFragment.getViewModel();
                Context context = communicationPresetFragment.requireContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                Objects.requireNonNull(presetViewModel);
                presetViewModel.interactor.bindTiles(context, presetViewModel.type, userIds, channelIds);
                communicationPresetFragment.requireActivity().finish();
            } else {
                Context context = communicationPresetFragment.requireContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                ContextUtilsKt.showToastResId(context, R.string.communication_preset_disabled_multiple_toast, 0);
            }
        }
        return true;
    }

    /**
     * Returns the filter decision for the stream that this instance filters. Id 6 checks the
     * view's visibility, id 26 checks the user id, and any other id checks the license state.
     */
    @Override // io.reactivex.functions.Predicate
    public final boolean test(Object obj) {
        int id = this.classId;
        boolean result = false;
        switch (id) {
            case 6:
                AudioInputWaveView audioInputWaveView = (AudioInputWaveView) this.target;
                kotlin.Unit unit = (kotlin.Unit) obj;
                int defaultMainWaveColor = AudioInputWaveView.DEFAULT_MAIN_WAVE_COLOR;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(audioInputWaveView, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(unit, "it");
                // Visibility 0 is View.VISIBLE, so emissions pass only while the wave view is
                // visible.
                if (audioInputWaveView.getVisibility() == 0) {
                    return true;
                }
                return false;
            case 26:
                IndoorFeature indoorFeature = (IndoorFeature) this.target;
                kotlin.Triple update = (kotlin.Triple) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(indoorFeature, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(update, "$dstr$userId$_u24__u24$_u24__u24");
                // The first element of the triple is the user id. An emission passes only when
                // that id equals the current user's id. For example, with current user 7, an
                // update for 7 returns true and an update for 9 returns false.
                Number number = (Number) update.getFirst();
                if (number.intValue() != indoorFeature.getSettingsRepo().getCurrentUser().userId) {
                    result = true;
                }
                if (!result) {
                    return true;
                }
                return false;
            default:
                LicenseCheckInteractor licenseCheckInteractor = (LicenseCheckInteractor) this.target;
                Boolean bool = (Boolean) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(licenseCheckInteractor, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bool, "it");
                // Both subjects must hold a value, or checkNotNull throws. The emitted Boolean is
                // not consulted. The result is true only when active and pending are both false.
                // For example, active false with pending true gives false.
                Object active = licenseCheckInteractor.activeSubject.getValue();
                kotlin.jvm.internal.Intrinsics.checkNotNull(active);
                if (!((Boolean) active).booleanValue()) {
                    Object pending = licenseCheckInteractor.pendingSubject.getValue();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(pending);
                    if (!((Boolean) pending).booleanValue()) {
                        result = true;
                    }
                    if (result) {
                        return true;
                    }
                    return false;
                }
                return false;
        }
    }

    /**
     * Stores the pair without checking it, so a target that does not match the classId only fails
     * when a callback runs.
     */
    public ActionDispatcher2(Object obj, int i) {
        this.classId = i;
        this.target = obj;
    }
}
