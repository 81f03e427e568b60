/*
 * Routes several unrelated callbacks through one holder of two captured objects and an integer
 * selector. apply reports whether an event store holds any event for a transport context. accept
 * picks a branch by kind and casts the captured objects to the types that branch needs.
 * onAnnotationClick removes a map marker. Each branch casts without checking, so the caller must
 * pair each kind with matching captured objects or a ClassCastException follows.
 */
package app.callbacks4;

import logging.Logger2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import com.prisaza.dm.android.mapsdk.Annotation;
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData;
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType;
import com.norvivex.flex.features.history_list.dto.HistoryEntry;
import com.norvivex.flex.features.history_list.dto.HistoryPlayable;
import com.norvivex.flex.features.ptv_call.ui.view.TTPtvActivity;
import com.norvivex.flex.ptt100.R;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CopyOnWriteArrayList;

import app.audio2.SoundControl;
import app.call.flow.CallViewSuspendAction;
import app.call.flow.BrideVelController;
import app.call.flow.OcGsmCallTimerLog;
import kotlin.jvm.internal.Intrinsics;
import app.dispatch4.ServiceStatusObserver;
import app.crash.LogWriter;
import app.crash.BackgroundTask;
import logging.CallLogFunctionsKt;
import io.reactivex.functions.Consumer;
import app.map3.WelsaFen;
import app.pelletia.PelleTiaViewModel;
import app.conference2.CallListener;
import app.history.HistoryPlayerPresenter;
import features.indoor.view.StatusView;
import logging.AppLog;
import app.missedcalls.BrideVelMissedType;
import app.config.Channel2;
import ptv.call.video.FinishLog;
import ptv.call.video.PtvCallViewModel;
import ptv.call.video.SipManagerLog;
import app.menu.StackTraceCarrier;
import app.statetimer.log.State;
import io.reactivex.Observable;
import app.listing.IndoorTrainPresenter;
import app.training.TrainingInfo;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import app.functions.MapAnnotationItem;
import app.functions.UserDeepFragment;

public final class CallbackDispatcher implements EventStore.Mapper, Consumer, Annotation.OnAnnotationClickListener {
    /**
     * First captured object, cast per callback: an event store, presenter, controller, activity,
     * listener, observer, fragment or logging settings.
     */
    public final Object owner;

    /**
     * Second captured object, cast per callback to the companion of owner, such as a transport
     * context, a call state or a map item.
     */
    public final Object argument;

    /**
     * Chooses the branch in accept only. 1, 2, 4, 5, 6 and 7 have their own branches, and any
     * other value, 3 included, takes the default logging branch.
     */
    public final int kind;

    public CallbackDispatcher(Object owner, Object argument, int kind) {
        this.owner = owner;
        this.argument = argument;
        this.kind = kind;
    }

    /**
     * The argument is the open SQLiteDatabase, used to look up the context id. It returns
     * Boolean.FALSE when the context has no stored id. Otherwise it returns the Boolean that
     * DispatchAdapter.cursorAdvancer yields for a query limited to one matching events row.
     */
    @Override
    public final Object apply(Object rawEventCount) {
        SQLiteEventStore store = (SQLiteEventStore) this.owner;
        TransportContext transportContext = (TransportContext) this.argument;
        Long _contextId = EventStore.getTransportContextId(store, (SQLiteDatabase) rawEventCount, transportContext);
        return _contextId == null ? Boolean.FALSE
                : (Boolean) EventStore.queryRows(EventStore.getDb(store)
                .rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{_contextId.toString()}), DispatchAdapter.cursorAdvancer);
    }

    @Override
    public final void accept(Object p1) {
        // p1 is the emitted value. Branches 2 and 7 ignore it, and branch 7 uses the event
        // captured at construction instead.
        switch (this.kind) {
            case 1:
                {
                    HistoryEntry historyEntry = (HistoryEntry) this.owner;
                    HistoryPlayerPresenter historyPlayerPresenter = (HistoryPlayerPresenter) this.argument;
                    Throwable it = (Throwable) p1;
                    // Each checkNotNull call throws at once if a captured object is null, before
                    // any state is changed.
                    Intrinsics.checkNotNullParameter(historyEntry, "$this_run");
                    Intrinsics.checkNotNullParameter(historyPlayerPresenter, "this$0");
                    HistoryPlayable playable = historyEntry.getPlayable();
                    // The download flag is cleared first so the entry stops showing as downloading
                    // even though the playback message follows.
                    if (playable != null) {
                        playable.setDownloading(false);
                    }
                    historyPlayerPresenter.playbackController.showMessage(R.string.t_history_unable_to_download_file);
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    // Crash reporting is optional. The local log write below happens whether or
                    // not it is enabled.
                    if (Logger2.crashReportingEnabled) {
                        FirebaseCrashlytics.getInstance().recordException(it);
                    }
                    LogWriter logWriter = Logger2.logWriter;
                    PrintWriter writer = logWriter.writer;
                    if (writer != null) {
                        // The line is a millisecond timestamp, a space and the full stack trace,
                        // for example "2024-01-01 12:00:00.000 java.io.IOException: ...".
                        writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                                + Log.getStackTraceString(it));
                        logWriter.close();
                        logWriter.rotate();
                        (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, it, 0))).start();
                        // After the writer is closed and rotated, the byte counter restarts from 0
                        // for the new log.
                        logWriter.bytesWritten = 0L;
                    }
                    it.printStackTrace();
                    return;
                }
            case 2:
                {
                    BrideVelController brideVelController = (BrideVelController) this.owner;
                    BrideVelController.OutgoingCallState callState = (BrideVelController.OutgoingCallState) this.argument;
                    Intrinsics.checkNotNullParameter(brideVelController, "this$0");
                    Intrinsics.checkNotNullParameter(callState, "this$1");
                    // The timeout is logged first, then the view is suspended and the timer
                    // stopped, before the missed state is published to the call state.
                    CallLogFunctionsKt.log(OcGsmCallTimerLog.INSTANCE);
                    brideVelController.getCallSubject().dispatch(CallViewSuspendAction.INSTANCE);
                    brideVelController.stateMachine.stopTimer();
                    BrideVelController.OutgoingCallState.publishState(callState, new BrideVelMissedType());
                    return;
                }
            case 4:
                {
                    IndoorTrainPresenter presenter = (IndoorTrainPresenter) this.owner;
                    StatusView statusView = (StatusView) this.argument;
                    TrainingInfo trainingInfo = (TrainingInfo) p1;
                    Intrinsics.checkNotNullParameter(presenter, "this$0");
                    Intrinsics.checkNotNullParameter(statusView, "$view");
                    Intrinsics.checkNotNullExpressionValue(trainingInfo, "it");
                    // Both the route step and the selected index are shown or hidden by the same
                    // isVisible flag.
                    statusView.setLoadingState(trainingInfo.isCollecting());
                    statusView.showRouteStep(trainingInfo.isVisible(), trainingInfo.collectedButton().getTextResId(), trainingInfo.collectedButton().isEnabled());
                    statusView.setSelectedIndex(trainingInfo.isVisible(), trainingInfo.collectedHint().getTextResId());
                    statusView.clearRoute();
                    return;
                }
            case 5:
                {
                    TTPtvActivity tTPtvActivity = (TTPtvActivity) this.owner;
                    PtvCallViewModel ptvCallViewModel = (PtvCallViewModel) this.argument;
                    State sipManagerState = (State) p1;
                    Intrinsics.checkNotNullParameter(tTPtvActivity, "$view");
                    Intrinsics.checkNotNullParameter(ptvCallViewModel, "this$0");
                    // The SIP state that triggered the finish is logged before the activity
                    // closes.
                    CallLogFunctionsKt.log(new SipManagerLog(sipManagerState));
                    tTPtvActivity.finish();
                    CallLogFunctionsKt.log(FinishLog.INSTANCE);
                    ((SoundControl) ptvCallViewModel.getCallController()).resetPtt();
                    // The view model drops its reference to the finished activity and disposes its
                    // subscriptions, so later emissions reach no view.
                    ptvCallViewModel.finishRequested = false;
                    ptvCallViewModel.activityView = null;
                    ptvCallViewModel.getDisposer().dispose();
                    return;
                }
            case 6:
                {
                    CallListener callListener = (CallListener) this.owner;
                    PelleTiaViewModel pelleTiaViewModel = (PelleTiaViewModel) this.argument;
                    Integer uid = (Integer) p1;
                    Intrinsics.checkNotNullParameter(callListener, "$view");
                    Intrinsics.checkNotNullParameter(pelleTiaViewModel, "this$0");
                    // The lookup can return null for a uid with no entry, and that null is passed
                    // straight to onUserUpdated.
                    WelsaFen guard = pelleTiaViewModel.welsaFenMap.get(uid);
                    Intrinsics.checkNotNullExpressionValue(uid, "it");
                    callListener.onUserUpdated(guard, uid);
                    pelleTiaViewModel.refreshTimeLeft(uid);
                    return;
                }
            case 7:
                {
                    ServiceStatusObserver serviceStatusObserver = (ServiceStatusObserver) this.owner;
                    EmergencyEventData eventData = (EmergencyEventData) this.argument;
                    AppLog.info("ServiceStatusObserver", "=> releaseEmergencyNotInChannelList");
                    // The channel list is copied first so the loops below work on a fixed
                    // snapshot.
                    CopyOnWriteArrayList<Channel2> channels = new CopyOnWriteArrayList<>(serviceStatusObserver.featureManager.getChannels());
                    AppLog.info("ServiceStatusObserver",
                            new StringBuilder("= releaseEmergencyNotInChannelList channels.size=").append(channels.size())
                            .toString());
                    // pendingEmergencyEvents is scratch space, cleared here and then copied back
                    // into emergencyEvents.
                    serviceStatusObserver.pendingEmergencyEvents.clear();
                    // Keep only emergencies raised by users of high-priority channels.
                    for (Channel2 channel : channels) {
                        if (channel.highPriority) {
                            for (EmergencyEventData data : serviceStatusObserver.emergencyEvents) {
                                // An event whose user owns several high-priority channels is added
                                // once per matching channel.
                                if (data != null && channel.owner != null && channel.owner.userId == data.getUserId().intValue()) {
                                    serviceStatusObserver.pendingEmergencyEvents.add(data);
                                }
                            }
                        }
                    }
                    serviceStatusObserver.emergencyEvents.clear();
                    serviceStatusObserver.emergencyEvents.addAll(serviceStatusObserver.pendingEmergencyEvents);
                    // The cleared state is emitted only when no emergency survives. The second
                    // value tells whether the captured event was of type DRADAVO.
                    if (serviceStatusObserver.emergencyEvents.isEmpty()) {
                        serviceStatusObserver.stateSubject.onNext(new Pair<>(Boolean.FALSE, eventData.getType() == EmergencyEventType.DRADAVO));
                    }
                    AppLog.info("ServiceStatusObserver", "<= releaseEmergencyNotInChannelList");
                    return;
                }
            default:
                {
                    StackTraceCarrier.ChainFactory settings = (StackTraceCarrier.ChainFactory) this.owner;
                    Observable source = (Observable) this.argument;
                    // The message joins the settings prefix, the source's identity hash and the
                    // current Looper. On a thread without a Looper, string concatenation shows
                    // null, for example "prefix12345null onNext:42".
                    AppLog.debug(settings.first, settings.second + System.identityHashCode(source) + Looper.myLooper() + " onNext:" + p1);
                    return;
                }
        }
    }

    /**
     * The clicked annotation is ignored. The marker removed is always the one held by the captured
     * item.
     */
    @Override
    public final void onAnnotationClick(Annotation annotation) {
        UserDeepFragment fragment = (UserDeepFragment) this.owner;
        MapAnnotationItem item = (MapAnnotationItem) this.argument;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(item, "$uAnnot");
        fragment.removeMarkerAnnotation(item.annotation);
    }
}
