/*
 * Gathers many small callbacks into one class: target and context hold two captured values, and
 * each method casts them to the types its job needs. apply reads one transport context's persisted
 * events from the event store's tables, then adds each event's metadata rows. onResult completes a
 * TaskCompletionSource, and test gates a user-list action on a shared group or direct mode. accept
 * switches on kind and drives UI, repository, gateway or audio objects from the emitted value.
 * Only accept reads kind, so a handler must be called through the method its captured types fit,
 * or the casts throw ClassCastException.
 */
package app.callbacks4;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.google.gson.JsonSyntaxException;
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData;
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenQrCode;
import com.norvivex.flex.PreferenceStore;
import com.norvivex.flex.features.history_list.repository.model.ResultState;
import com.norvivex.flex.features.ptv_call.ui.view.TTPtvActivity;
import com.norvivex.flex.features.user_list.presentation.UserListViewModel;
import com.norvivex.flex.ptt100.R;

import app.async.MediaAttachmentDownloadUseCase;
import app.audio2.AudioController;
import app.callbacks7.HistoryListPresenter;
import app.channel.debug.VideoStreamsController;
import app.circleanim.HistoryView;
import app.communication.presets.CommunicationPresetCreationItem;
import app.config.Message2;
import app.config.UserProfile2;
import emergency.EmergencyManager;
import app.exception.PelleTiaInvalidPointCodeException;
import app.gateway.viewmodel.ConnectionGatewayHub;
import app.pelletia.EventRelay;
import app.pelletia.PelleTiaViewModel;
import app.list.UserHolder;
import com.google.android.gms.tasks.TaskCompletionSource;
import logging.Logger2;
import com.google.firebase.crashlytics.internal.Logger;
import app.map5.StubSubscriber;
import app.shortcut3.AddStatusMessageShortcutPresenter;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.TransportContext;
import app.ui.ContextUtilsKt;
import unnamed.ValueMappers;
import feature.FeatureContainerOut;
import message.TextMessage;
import ptv.call.video.ConfigureCaptureAction;
import ptv.call.video.PtvCallViewModel;
import statusmessage.shortcut.StatusMessagePresenter;
import statusmessage.shortcut.StatusMessageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Set;

public final class PayloadHandler implements EventStore.Mapper, io.reactivex.functions.Consumer, io.reactivex.functions.Predicate {
    public final int kind;
    /**
     * What target and context must be depends on kind and the method used: for example, kind 6
     * needs two Strings and kind 7 needs a HistoryListPresenter and a HistoryView.
     */
    public final Object target;
    public final Object context;

    /**
     * The argument order is target, context, kind, while the fields are declared kind first.
     */
    public PayloadHandler(Object target, Object context, int kind) {
        this.kind = kind;
        this.target = target;
        this.context = context;
    }

    /**
     * Completes the task held in target: a non-null exception fails it, otherwise the value in
     * context becomes its result. The try variants leave an already completed task as it is
     * instead of throwing.
     */
    public final void onResult(Exception e) {
        TaskCompletionSource listener = (TaskCompletionSource) target;
        Object value = context;
        Logger logger = Logger.getLogger();
        if (e != null) {
            listener.trySetException(e);
        } else {
            listener.trySetResult(value);
        }
    }

    @Override
    public final Object apply(Object o) {
        // The store comes from target, the wanted TransportContext from context, and the open
        // database from the argument.
        SQLiteEventStore store = (SQLiteEventStore) target;
        TransportContext transportContext = (TransportContext) context;
        SQLiteDatabase database = (SQLiteDatabase) o;
        Objects.requireNonNull(store);
        ArrayList events = new ArrayList();
        Long contextId = EventStore.getTransportContextId(store, database, transportContext);
        // When no id comes back, the event query is skipped and events stays empty, but the
        // metadata query below still runs.
        if (contextId != null) {
            // Rows are limited to this context, and to at most the store's load batch size,
            // because that value is passed as the query's limit argument.
            Cursor eventCursor = database.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"}, "context_id = ?", new String[]{contextId.toString()}, (String)null, (String)null, (String)null, String.valueOf(EventStore.configValue(store, "getLoadBatchSize")));
            EventRowReader rowReader = new EventRowReader(store, events, transportContext);
            EventStore.queryRows(eventCursor, rowReader);
        }

        HashMap metadata = new HashMap();
        // Builds an IN list of event ids with commas only between them, so ids 3, 7 and 9 give
        // "event_id IN (3,7,9)". With no events the text is "event_id IN ()".
        StringBuilder selection = new StringBuilder("event_id IN (");

        for(int i = 0; i < events.size(); ++i) {
            selection.append(((PersistedEvent)events.get(i)).getId());
            if (i < events.size() - 1) {
                selection.append(',');
            }
        }

        selection.append(')');
        Cursor metadataCursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(), (String[])null, (String)null, (String)null, (String)null);
        // The rows are collected into metadata, which the loop below reads as event id mapped to a
        // Set of EventStore.Entry.
        DispatchCallback metadataReader = new DispatchCallback(metadata, 0);
        EventStore.queryRows(metadataCursor, metadataReader);
        ListIterator iterator = events.listIterator();

        // Events with no metadata are left untouched. For the others, a copy is built with every
        // name and value added, then written back at the same position.
        while(iterator.hasNext()) {
            PersistedEvent event = (PersistedEvent)iterator.next();
            if (metadata.containsKey(event.getId())) {
                EventInternal.Builder builder = event.getEvent().toBuilder();
                Iterator entries = ((Set)metadata.get(event.getId())).iterator();

                while(entries.hasNext()) {
                    EventStore.Entry entry = (EventStore.Entry)entries.next();
                    builder.addMetadata(entry.name, entry.value);
                }

                long id = event.getId();
                TransportContext eventContext = event.getTransportContext();
                EventInternal record = builder.build();
                // ListIterator.set replaces the element just returned by next, so the order of
                // events and each event's id and transport context stay the same.
                iterator.set(PersistedEvent.create(id, eventContext, record));
            }
        }

        // The result can be empty, but it is never null.
        return events;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 2: {
                PreferenceStore store = (PreferenceStore) target;
                SharedPreferences.OnSharedPreferenceChangeListener listener = (SharedPreferences.OnSharedPreferenceChangeListener) context;
                io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) o;
                PreferenceStore.Companion companion = PreferenceStore.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(store, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "$listener");
                // The listener captured in context is attached to the store's prefs when this
                // runs; the emitted Disposable is not needed for that.
                store.prefs.registerOnSharedPreferenceChangeListener(listener);
                break;
            }
            case 3: {
                TextMessage msg = (TextMessage) target;
                MediaAttachmentDownloadUseCase download = (MediaAttachmentDownloadUseCase) context;
                TextMessage emitted = (TextMessage) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(msg, "$msg");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(download, "this$0");
                // The message captured in target, not the emitted one, is marked Downloading and
                // then saved under its own msgId.
                msg.fileTransferState = Message2.DownloadState.Downloading;
                download.messageRepository.updateMessage(msg.msgId, msg);
                break;
            }
            case 4: {
                CommunicationPresetCreationItem shortcutView = (CommunicationPresetCreationItem) target;
                View view = (View) context;
                Boolean value = (Boolean) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(shortcutView, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "$view");
                // A null emission throws here, before any state is changed.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "it");
                // The flag takes the emitted value and the view gets its opposite: emitting true
                // makes selected true and leaves the view unselected.
                shortcutView.selected = value.booleanValue();
                view.setSelected(!value.booleanValue());
                break;
            }
            case 5: {
                EmergencyManager manager = (EmergencyManager) target;
                Context eventContext = (Context) this.context;
                EmergencyEventData event = (EmergencyEventData) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(manager, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventContext, "$context");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "event");

                // The manager's emergencyActive flag is read at the moment each event arrives and
                // is passed along with the event.
                manager.emergencyNotificationController.showEmergency(eventContext, event, manager.emergencyActive);
                break;
            }
            case 6: {
                String qrCode = (String) target;
                String mode = (String) context;
                PelleTiaViewModel viewModel = (PelleTiaViewModel) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(qrCode, "$qrCode");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mode, "$mode");
                Objects.requireNonNull(viewModel);
                // target carries the raw scanned text and context the mode, either "QR" or "NFC".
                Logger2.log("h", ("onCodeReceived() called with: qrCode = [" + qrCode) + ']');

                WelsaFenQrCode code;
                io.reactivex.Observable request;
                // Malformed JSON and a null parse result are both reported through resultSubject
                // as PelleTiaInvalidPointCodeException, and no request is made.
                try {
                    // The view model's Gson parses the raw text into a WelsaFenQrCode.
                    code = (WelsaFenQrCode)viewModel.gson.fromJson(qrCode, WelsaFenQrCode.class);
                } catch (JsonSyntaxException e) {
                    viewModel.resultSubject.onNext(new PelleTiaInvalidPointCodeException(e));
                    return;
                }

                if (code == null) {
                    viewModel.resultSubject.onNext(new PelleTiaInvalidPointCodeException(new Exception(kotlin.jvm.internal.Intrinsics.stringPlus("Invalid code: ", qrCode))));
                } else {
                    // Only a code of type "guard_tour_point" reaches the gateway. Mode "QR" sends
                    // the raw string as a scan, and "NFC" uses it as a filter. Any other type or
                    // mode gets io.reactivex.Observable.empty(), so no gateway call is made.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(code.getType(), "guard_tour_point")) {
                        if (kotlin.jvm.internal.Intrinsics.areEqual(mode, "QR")) {
                            ConnectionGatewayHub hub = viewModel.interactor;
                            Objects.requireNonNull(hub);
                            request = hub.pelleTia.getQrScan(qrCode);
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(mode, "NFC")) {
                            ConnectionGatewayHub hub = viewModel.interactor;
                            Objects.requireNonNull(hub);
                            request = hub.pelleTia.getPelleTiaByFilter(qrCode);
                        } else {
                            request = io.reactivex.Observable.empty();
                        }
                    } else {
                        request = io.reactivex.Observable.empty();
                    }

                    // Whichever request was chosen is bound to the view model's lifecycle, and its
                    // items go to EventRelay with kind 1. An error switches the stream to
                    // StubSubscriber.FALLBACK instead of reaching the subscribe() call, which has
                    // no error handler; an empty request completes at once.
                    request.compose(viewModel.bindToLifecycle()).doOnNext(new EventRelay(viewModel, 1)).onErrorResumeNext(StubSubscriber.FALLBACK).subscribe();
                }
                break;
            }
            case 7: {
                HistoryListPresenter presenter = (HistoryListPresenter) target;
                HistoryView view = (HistoryView) context;
                ResultState state = (ResultState) o;
                int defaultLimit = HistoryListPresenter.DEFAULT_LIMIT;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(presenter, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "$view");
                // A Success with 20 items logs "loadItems.subscribe: Success: 20", replaces the
                // history items up to historyCapacity, stops the refresh indicator and clears
                // updateRequired.
                if (state instanceof ResultState.Success) {
                    StringBuilder message = ValueMappers.newStringBuilder("loadItems.subscribe: ").append(state.getClass().getSimpleName()).append(": ");
                    ResultState.Success success = (ResultState.Success) state;
                    Logger2.log("i", message.append(((List)success.getData()).size()).toString());
                    presenter.getHistoryData().updateItems((List)success.getData(), presenter.historyCapacity);
                    view.setRefreshing(false);
                    presenter.updateRequired = false;
                } else if (state instanceof ResultState.Loading) {
                    StringBuilder message = ValueMappers.newStringBuilder("loadItems.subscribe: ").append(state.getClass().getSimpleName()).append(": ");
                    ResultState.Loading loading = (ResultState.Loading) state;
                    List data = (List)loading.getData();
                    Integer size;
                    if (data == null) {
                        size = null;
                    } else {
                        size = data.size();
                    }

                    Logger2.log("i", message.append(size).toString());
                    data = (List)loading.getData();
                    if (data != null) {
                        presenter.getHistoryData().updateItems(data, presenter.historyCapacity);
                    }
                } else if (state instanceof ResultState.Error) {
                    StringBuilder message = ValueMappers.newStringBuilder("loadItems.subscribe: ").append(state.getClass().getSimpleName()).append(": ");
                    ResultState.Error error = (ResultState.Error) state;
                    List lastData = (List)error.getLastData();
                    Integer size;
                    if (lastData == null) {
                        size = null;
                    } else {
                        size = lastData.size();
                    }

                    Logger2.log("i", message.append(size).append(", Ex: ").append(error.getThrowable().getMessage()).toString());
                    lastData = (List)error.getLastData();
                    if (lastData != null) {
                        presenter.getHistoryData().updateItems(lastData, presenter.historyCapacity);
                    }

                    view.showToast(R.string.t_history_unable_to_load);
                    view.setRefreshing(false);
                    presenter.updateRequired = true;
                } else {
                    view.setRefreshing(false);
                    presenter.updateRequired = true;
                }

                // This check runs after every state, errors included, so with filter mode 3
                // markAllRead is called even when loading failed.
                if (presenter.getHistoryData().filter.filterMode == 3) {
                    presenter.markAllRead();
                }

                // loadingSubject gets TRUE for Loading and FALSE for every other state, success and error included.
                presenter.loadingSubject.onNext(state instanceof ResultState.Loading);
                break;
            }
            case 8: {
                PtvCallViewModel viewModel = (PtvCallViewModel) target;
                TTPtvActivity activity = (TTPtvActivity) context;
                Boolean value = (Boolean) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "$view");
                // Every emission, whatever its value, queues a ConfigureCaptureAction for the
                // activity captured in context.
                viewModel.actionQueue.withFeature(new ConfigureCaptureAction(viewModel, activity));
                break;
            }
            case 9: {
                AddStatusMessageShortcutPresenter presenter = (AddStatusMessageShortcutPresenter) target;
                View view = (View) context;
                Boolean value = (Boolean) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(presenter, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "$view");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "it");
                // As with kind 4, the presenter stores the emitted value and the view gets the
                // opposite selection.
                presenter.selected = value.booleanValue();
                view.setSelected(!value.booleanValue());
                break;
            }
            case 10: {
                StatusMessagePresenter presenter = (StatusMessagePresenter) target;
                StatusMessageView view = (StatusMessageView) context;
                FeatureContainerOut features = (FeatureContainerOut) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(presenter, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "$view");
                // The flag is set before updateView, so that call already sees the new value.
                presenter.stateModel.shortlisted = features.enabled;
                presenter.updateView(view);
                break;
            }
            case 12: {
                VideoStreamsController controller = (VideoStreamsController) target;
                Context toastContext = (Context) context;
                Integer resId = (Integer) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(controller, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(toastContext, "$context");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(resId, "resId");
                // Shows the emitted string resource as a toast on the captured context; the
                // controller is only null-checked.
                ContextUtilsKt.showToastResId(toastContext, resId, 0);
                break;
            }
            // Every kind without its own case, such as 0, 1 or 11, lands here, and the emitted
            // tick value is not read.
            default: {
                kotlin.jvm.internal.Ref.LongRef timeoutMs = (kotlin.jvm.internal.Ref.LongRef) target;
                AudioController audioController = (AudioController) context;
                Long tick = (Long) o;
                String tag = AudioController.TAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(timeoutMs, "$timeoutMs");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(audioController, "this$0");
                // Counts the remaining time down in 500 ms steps.
                long remaining = timeoutMs.element;
                if (remaining > 0) {
                    timeoutMs.element = remaining - 500L;
                }
                // Starting at 1000, the first tick leaves 500 and calls stopAll, the second leaves
                // 0 and skips it, and later ticks keep 0. Starting at 750 gives 250 and then -250,
                // which no longer changes, so stopAll then runs on every tick.
                if (timeoutMs.element != 0L) {
                    audioController.stopAll();
                }
                break;
            }
        }
    }

    @Override
    public final boolean test(Object o) {
        UserListViewModel viewModel = (UserListViewModel) target;
        UserHolder holder = (UserHolder) context;
        UserProfile2 currentUser = (UserProfile2) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "$event");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(currentUser, "currentUser");
        // The check uses the user carried by the holder captured in context against the current
        // user emitted by the stream.
        boolean sharesGroup = currentUser.sharesGroupWith(holder.getUser());
        // A user outside those groups is accepted only in direct mode. The no-permission message is emitted
        // only when direct starts are also disallowed.
        if (!sharesGroup && !viewModel.prefs.isDirectMode()) {
            viewModel.positionUpdateSubject.onNext(R.string.no_permissions_start_direct);
        }

        // With a shared group the result is true and no message is sent, whatever the mode.
        // Without one, direct mode on gives true, and direct mode off gives false after the
        // message.
        return sharesGroup || viewModel.prefs.isDirectMode();
    }
}
