/*
 * Packs many small RxJava callbacks into one class that can serve as a Function, a Predicate or a
 * Consumer, each holding a single target object and an integer caseId. As a Function, apply
 * switches on caseId to pick one body; cases 0 to 25 are listed and any other value, negative or
 * larger, falls to the update-download body in default. Each body casts target and input to the
 * types it expects, so the creator must pair every caseId with a target of the matching type or
 * the cast throws ClassCastException. As a Consumer, accept reads caseId as an alert id, and as a
 * Predicate, test compares caseId with a page index. Most bodies start by null-checking target and
 * input through the Kotlin intrinsics, which throw before any side effect happens.
 */
package app.callbacks5;

import app.chat.ChatMessage;
import app.chat.ListenUpdateMessageLog;
import app.chat.MessageListViewModel;
import app.config.Message2;
import app.async.MediaAttachmentDownloadUseCase;
import app.async.SkipFileTransferLog;
import app.async.StartFileTransferLog;
import app.async.UserOptionLogMessage;
import app.async.UserOptionUseCase;
import app.callbacks4.EventFilterTask;
import app.channels.ChannelMappers;
import app.dispatch7.EmergencyInteractor;
import app.emergency4.EmergencyManager;
import app.rx.ErrorFallbacks;
import app.filetransfer.FileTransferManager;
import app.filter.FilterViewModel;
import app.gateway.mapping.SwitchMapper;
import app.gateway.mapping.SwitchSourceMapper;
import app.gateway2.AppComponent;
import app.pelletia.PelleTiaViewModel;
import app.pelletia.TimeRemainingMapper;
import app.fenbetec.CallManager2;
import app.history2.HistoryItemsRepository;
import app.indoor2.TrainingPresenter;
import app.issue.EmcIssueManager;
import app.listing.IndoorTrainView;
import app.solvenia.ValviRoFeature;
import app.map3.WelsaFen;
import app.map3.ResponseMapper;
import app.model2.Document;
import app.profiles.UserProfileRepositoryImpl;
import app.ptt5.PttState;
import app.reactive.SwitchingCallback;
import app.search.UserSearchFilter;
import app.update.DownloadLog;
import app.update.UpdateManager;
import app.updates.UpdatesRepository;
import app.videostreams.ui.CaptureViewModel;
import app.videostreams.ui.PlayerViewModel;
import app.crash3.AlertListener;
import app.messages.ChatMessageRepository;
import app.calriren.StartYellowName;
import app.calriren.CalriRenApi;
import app.calriren.CalriRenRepositoryImpl;
import beacon.presenter.AccountSettings;
import download.EventBus;
import indoor.model.IndoorResult;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import kotlin.Pair;
import kotlin.Triple;
import com.google.android.exoplayer2.SimpleExoPlayer;
import message.TextMessage;
import overlay.DownloadFileLog;
import overlay.OverlayFileLoader;
import positioning.calterix.CalterixMapConfigRepository;
import userprofile2.StatusViewModel;

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse;
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType;
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenLite;
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaEventsLite;
import com.norvivex.connectiongateway.retrofit.indoor.dto.BeaconMeasureValue;
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionRequest;
import com.norvivex.connectiongateway.retrofit.sse.EventRepository;
import com.norvivex.connectiongateway.retrofit.sse.dto.SseData;
import com.norvivex.connectiongateway.retrofit.updates.dto.VersionResponse;
import com.norvivex.flex.common.view.NorvivexVideoPlayerWrapper;
import com.norvivex.flex.features.history_list.dto.HistoryEntry;
import com.norvivex.flex.features.indoor.common_entities.dto.BeaconsMeasured;
import com.norvivex.flex.features.indoor.data.model.CollectedTrainingPoint;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;

import okhttp3.ResponseBody;

import retrofit2.Response;

public final class SwitchCallback implements io.reactivex.functions.Function, io.reactivex.functions.Predicate, io.reactivex.functions.Consumer {
    // Selects which of the merged callback bodies runs.
    public final int caseId;
    /**
     * Receiver or captured value for the chosen body, typed only as Object; its real class depends
     * on caseId, for example a ValviRoGateway for case 0 or an IntRef for case 12.
     */
    public final Object target;

    @Override
    public Object apply(Object input) {
        // These locals are defaults shared by the branches: flag is the true value used in case 7,
        // index starts at -1 before case 7 searches for a row, zero stands in for a missing player
        // position in case 3, and none is the null returned when an optional collaborator is
        // absent.
        int caseValue = caseId;
        boolean flag = true;
        int index = -1;
        long zero = 0L;
        Object none = null;
        switch (caseValue) {
            case 0:
                {
                    // Sends the emitted text through the listener's gateway API and yields null
                    // when no gateway API is set.
                    ValviRoGateway listener = (ValviRoGateway) target;
                    String text = (String) input;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "it");
                    GatewayApi headset = listener.gatewayApi;
                    return headset != null ? headset.send(text) : none;
                }
            case 1:
                {
                    // Turns one server-sent event into a domain object: the event name picks the
                    // PelleTiaEventsLite kind, then the payload is parsed with the repository's
                    // Gson instance.
                    EventRepository repo = (EventRepository) target;
                    SseData data = (SseData) input;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(repo, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "it");
                    PelleTiaEventsLite lite = PelleTiaEventsLite.Companion.fromEventString(data.getEvent());
                    return WelsaFenLite.Companion.fromSseData(lite, data.getData(), repo.gson);
                }
            case 2:
                {
                    // The start event is posted on the bus before the API call, so it goes out
                    // even when api is null and the body yields null.
                    CalriRenRepositoryImpl repo = (CalriRenRepositoryImpl) target;
                    String text = (String) input;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(repo, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "it");
                    EventBus.post(StartYellowName.INSTANCE);
                    CalriRenApi api = repo.api;
                    return api != null ? api.startCalriRen(text) : none;
                }
            case 3:
                {
                    // Picks a speed factor from the time left in the current clip; the emitted
                    // Long itself is unused beyond its null check. A missing player counts as
                    // duration 0 and position 0, giving remaining 0 and so 1.0F.
                    NorvivexVideoPlayerWrapper wrapper = (NorvivexVideoPlayerWrapper) target;
                    Long time = (Long) input;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(wrapper, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(time, "it");
                    SimpleExoPlayer player = wrapper.player;
                    long playerDuration;
                    if (player == null) {
                        playerDuration = 0L;
                    } else {
                        playerDuration = player.getDuration();
                    }
                    SimpleExoPlayer currentPlayer = wrapper.player;
                    long remaining = playerDuration - (currentPlayer != null ? currentPlayer.getCurrentPosition() : zero);
                    // Thresholds are checked from smallest upward: with duration 10000 ms and
                    // position 9400 ms, remaining is 600, which fails the 500 test and passes the
                    // 1000 test, so 1.17F; anything above 2000 ms gives 1.5F.
                    return remaining <= 500L ? 1.0F : remaining <= 1000L ? 1.17F : remaining <= 2000L ? 1.34F : 1.5F;
                }
            case 4:
                {
                    // Looks up the deleted message before selectItem runs on the same id; with a
                    // stored message it emits the message enriched with details and switched to a
                    // follow-up stream, otherwise it just re-emits the id.
                    ChatMessageRepository repo = (ChatMessageRepository) target;
                    Integer deletedId = (Integer) input;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(repo, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deletedId, "deletedMessageId");
                    Message2 message = repo.localMessageDataStore.getMessage(deletedId);
                    repo.chatDataRepository.selectItem(deletedId);
                    return message != null ? repo.zipWithMessageDetails(Message2.factory.toDisplayMessage(message)).switchMap(new rx.dispatch.TaskDispatcher(deletedId, 8)) : Observable.just(deletedId);
                }
            case 5:
                {
                    // A start log is posted for every incoming message, before the type check
                    // decides whether a transfer happens at all.
                    MediaAttachmentDownloadUseCase useCase = (MediaAttachmentDownloadUseCase) target;
                    TextMessage message = (TextMessage) input;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(useCase, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
                    EventBus.post(new StartFileTransferLog(message));
                    Observable observable;
                    // Only type 3 messages whose state is neither Downloaded nor Downloading get
                    // the download pipeline: a side-effect step, two flatMaps, and onErrorReturn
                    // so that a failure emits a value instead of ending the stream.
                    if (message.type == 3) {
                        Message2.DownloadState state = message.fileTransferState;
                        if (state != Message2.DownloadState.Downloaded && state != Message2.DownloadState.Downloading) {
                            observable = Observable.just(message).doOnNext(new app.callbacks4.PayloadHandler(message, useCase, 3)).flatMap(new SwitchSourceMapper(useCase, message, 8))
                                    .flatMap(new SwitchMapper(message, useCase, 4))
                                    .onErrorReturn(new SwitchingCallback(message, useCase, 4));
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(observable, "just(msg)\n            .d\u2026        msg\n            }");
                            return observable;
                        }
                    }
                    // Every other message, including a type 3 message already downloaded or
                    // downloading, is logged as skipped and yields an empty stream, so downstream
                    // sees no item for it.
                    EventBus.post(new SkipFileTransferLog(message));
                    observable = Observable.empty();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(observable, "msg: TextMessage): Obser\u2026ervable.empty()\n        }");
                    return observable;
                }
            case 6:
                {
                    // Only the third element of the triple is used; the first two are ignored. It
                    // must be a Number, and it is both logged with the params and returned as an
                    // int.
                    UserOptionUseCase.UserOptionParams params = (UserOptionUseCase.UserOptionParams) target;
                    Triple update = (Triple) input;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "$params");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(update, "$dstr$_u24__u24$_u24__u24$optionValue");
                    int intValue = ((Number) update.getThird()).intValue();
                    EventBus.post(new UserOptionLogMessage(params, intValue));
                    return intValue;
                }
            case 7:
                {
                    // Replaces one row of the current message list with a fresh UI model for the
                    // emitted message, then returns the edited copy; a null LiveData value is
                    // treated as an empty list.
                    MessageListViewModel viewModel = (MessageListViewModel) target;
                    TextMessage message = (TextMessage) input;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "it");
                    List<ChatMessage> list = viewModel.messagesLiveData.getValue();
                    List list1 = kotlin.collections.CollectionsKt.toMutableList(list == null ? kotlin.collections.EmptyList.INSTANCE : list);
                    ChatMessage chatMessage = viewModel.messageModelMapper.toUiModel(message, viewModel.isMultiSelectMode());
                    ArrayList list2 = (ArrayList) list1;
                    int i1 = 0;
                    // Linear search by row id; the first row whose id equals the new model's id
                    // sets index, and later duplicates are ignored.
                    for (ChatMessage item : (ArrayList<ChatMessage>) list2) {
                        if ((item.getRowId() == chatMessage.getRowId() ? 1 : 0) != 0) {
                            index = i1;
                            break;
                        }
                        i1++;
                    }
                    // The log event is posted as sticky and receives the list before the row is
                    // replaced.
                    EventBus.postSticky(new ListenUpdateMessageLog(list1, index, chatMessage));
                    list2.set(index, chatMessage);
                    // The event pairs true with the message only when its transfer state is
                    // Downloaded; any other state, including null, pairs false.
                    boolean isDownloaded = message.fileTransferState != Message2.DownloadState.Downloaded ? false : flag;
                    androidx.lifecycle.MutableLiveData liveData = viewModel.messageEvents;
                    Boolean boxed = isDownloaded;
                    liveData.postValue(new Pair<>(boxed, message));
                    return list1;
                }
            case 8:
                {
                    // Builds one search result from the search text and sort order carried in the
                    // pair: channels and users are filtered separately by the text, each stream is
                    // gathered into a single list, and zip joins the two lists once, with the sort
                    // order passed to the combiner.
                    FilterViewModel viewModel = (FilterViewModel) target;
                    Pair pair = (Pair) input;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pair, "$dstr$searchText$sort");
                    String searchText = (String) pair.getFirst();
                    AccountSettings.SortOrder sort = (AccountSettings.SortOrder) pair.getSecond();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(searchText, "searchText");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sort, "sort");
                    Observable channels = Observable.fromIterable(viewModel.channelManager.getChannels())
                            .filter(new EventFilterTask(searchText, 1)).map(ChannelMappers.toChannelItem).toList().toObservable();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(channels, "fromIterable(channelMana\u2026          .toObservable()");
                    Observable users = Observable.fromIterable(viewModel.userManager.getUserList())
                            .filter(new UserSearchFilter(searchText)).map(ResponseMapper.toNamedItem).toList().toObservable();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(users, "fromIterable(userManager\u2026          .toObservable()");
                    Observable result = Observable.zip(channels, users, new app.speech2.TaskDispatcher(viewModel, sort, 1));
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "zip(\n            loadCha\u2026         result\n        }");
                    return result;
                }
            case 9:
                {
                    // Keeps documents assigned to the user whose count is zero; a document with a
                    // nonzero count is kept only when deleteIssue returns true for it. Because of
                    // short-circuit evaluation, deleteIssue is called only for assigned documents
                    // with a nonzero count.
                    EmcIssueManager manager = (EmcIssueManager) target;
                    Iterable iterable = (List) input;
                    EmcIssueManager.StatusResolver resolver = EmcIssueManager.statusResolver;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(manager, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iterable, "list");
                    ArrayList list = new ArrayList();
                    for (Document document : (Iterable<Document>) iterable) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(document, "it");
                        if ((manager.isAssignedToUser(document) && (document.getCount() == 0 || manager.deleteIssue(document)) ? 1 : 0) != 0) {
                            list.add(document);
                        }
                    }
                    // Collections.sort is stable, so the second sort by dataSource decides the
                    // final order and the gatewayHelper order only breaks ties left by it.
                    Collections.sort(list, manager.gatewayHelper);
                    Collections.sort(list, manager.dataSource);
                    return list;
                }
            case 10:
                {
                    // Maps every Boolean emission, true or false, to the captured event type.
                    EmergencyEventType type = (EmergencyEventType) target;
                    Boolean value = (Boolean) input;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "$type");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "it");
                    return type;
                }
            case 11:
                {
                    // Applies the captured Kotlin function to the upstream Observable and casts
                    // its result to ObservableSource, as a compose or flatMap transformer would.
                    kotlin.jvm.functions.Function1 function = (kotlin.jvm.functions.Function1) target;
                    Observable observable = (Observable) input;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function, "$tmp0");
                    return (ObservableSource) function.invoke(observable);
                }
            case 12:
                {
                    // Scans history entries to find the latest timestamps and raises the shared
                    // journal-id counter; the IntRef is changed in place, so the caller sees the
                    // new value after this runs.
                    kotlin.jvm.internal.Ref.IntRef latestUajId = (kotlin.jvm.internal.Ref.IntRef) target;
                    Iterable iterable = (List) input;
                    Date epoch = HistoryItemsRepository.epoch;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(latestUajId, "$latestUajId");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iterable, "it");
                    HashMap map = new HashMap();
                    for (HistoryEntry entry : (Iterable<HistoryEntry>) iterable) {
                        Integer journalId = entry.getJournalId();
                        if (journalId != null) {
                            // Each entry with a journal id overwrites uajDate, so the last such
                            // entry in list order wins, not the newest one; one second is added to
                            // its creation time. latestUajId only grows: ids 5 then 9 against a
                            // stored 7 leave 9.
                            map.put("uajDate", entry.getCreatedAt().getTime() + 1000L);
                            if (journalId.intValue() > latestUajId.element) {
                                latestUajId.element = journalId;
                            }
                        }
                        if (entry.getPlayable() != null) {
                            map.put("callDate", entry.getCreatedAt().getTime() + 1000L);
                        }
                    }
                    // Both keys are always present in the returned map, holding null when no entry
                    // supplied a value, so readers can tell absent data from a missing key.
                    if (!map.containsKey("uajDate")) {
                        map.put("uajDate", null);
                    }
                    if (!map.containsKey("callDate")) {
                        map.put("callDate", null);
                    }
                    return map;
                }
            case 13:
                {
                    // Sends the captured indoor position request through the component's
                    // indoor-level requests each time a component is emitted.
                    IndoorPositionRequest request = (IndoorPositionRequest) target;
                    AppComponent component = (AppComponent) input;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(request, "$request");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(component, "it");
                    return component.getIndoorLevelsRequests().locate(request);
                }
            case 14:
                {
                    // Records one training point from a scan result, using the default
                    // BeaconsMeasured when the result holds no value.
                    TrainingPresenter presenter = (TrainingPresenter) target;
                    IndoorResult result = (IndoorResult) input;
                    Object fallback = BeaconsMeasured.Companion.getDefault();
                    Object measured = result.getValue();
                    Iterable iterable = ((BeaconsMeasured) (measured != null ? measured : fallback)).getBeacons().values();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(iterable, "beacons.values");
                    ArrayList list = new ArrayList();
                    for (Object item : iterable) {
                        Object beaconValue;
                        Object original = beaconValue = item;
                        BeaconMeasureValue value = (BeaconMeasureValue) beaconValue;
                        // A beacon is dropped only when all three hold: its signal level is 0.0,
                        // the code is empty and the type is empty.
                        if ((kotlin.jvm.internal.Intrinsics.areEqual(value.getSignalLevel(), 0.0) && kotlin.jvm.internal.Intrinsics.areEqual(value.getBeaconCode(), "")
                                && kotlin.jvm.internal.Intrinsics.areEqual(value.getBeaconType(), "") ? 0 : 1) != 0) {
                            list.add(original);
                        }
                    }
                    // An empty filtered list is turned into null, so a scan with no usable beacons
                    // adds no point.
                    List list1 = kotlin.collections.CollectionsKt.toList(list);
                    if (!!list1.isEmpty()) {
                        list1 = null;
                    }
                    if (list1 != null) {
                        IndoorTrainView.TrainCase e1;
                        CollectedTrainingPoint point;
                        // The point takes the current wall-clock time and the listener's level id,
                        // or 0 when no listener is set.
                        point = new CollectedTrainingPoint(list1, System.currentTimeMillis(), null,
                                (e1 = presenter.listener) == null ? 0 : e1.levelId);
                        presenter.collectedPoints.add(point);
                    }
                    // Returns the total number of collected points, which stays unchanged when
                    // this scan added nothing.
                    return presenter.collectedPoints.size();
                }
            case 15:
                {
                    // Fetches the map configuration for the emitted API key from the repository's
                    // config source.
                    CalterixMapConfigRepository repo = (CalterixMapConfigRepository) target;
                    String apiKey = (String) input;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(repo, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiKey, "apiKey");
                    return repo.calterixMapConfigSource.getMapConfig(apiKey);
                }
            case 16:
                {
                    OverlayFileLoader loader = (OverlayFileLoader) target;
                    String fileId = (String) input;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(loader, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fileId, "fileId");
                    Observable observable;
                    // A file already in the repository is read from local storage; otherwise a
                    // download log is posted, the file is downloaded, the result is mapped, and
                    // the stream switches to a follow-up observable.
                    if (loader.filesRepo.hasFile(fileId)) {
                        observable = loader.readFileToStringObservable(fileId);
                    } else {
                        EventBus.post(new DownloadFileLog(fileId));
                        observable = loader.downloadFileObservable(fileId).map(new SwitchingCallback(loader, fileId, 6))
                                .switchMap(new app.dispatch5.LambdaDispatcher(loader, fileId, 5));
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(observable, "transferManager.download\u2026ingObservable(fileName) }");
                    }
                    return observable;
                }
            case 17:
                {
                    // The Boolean emission is neither read nor null-checked; each one triggers a
                    // new subscription source for user properties.
                    ValviRoFeature feature = (ValviRoFeature) target;
                    Boolean value = (Boolean) input;
                    return feature.dispatcherSource.observeUserProperties();
                }
            case 18:
                {
                    // Requests the profile schema for the emitted user id; onErrorReturn swaps a
                    // failure for the value from profileFallback so that the stream keeps going.
                    UserProfileRepositoryImpl repo = (UserProfileRepositoryImpl) target;
                    Integer id = (Integer) input;
                    UserProfileRepositoryImpl.Companion companion = UserProfileRepositoryImpl.Companion;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(repo, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "it");
                    return repo.userProfileRequests.getUserProfileSchema(id).onErrorReturn(ErrorFallbacks.profileFallback);
                }
            case 19:
                {
                    // Each emission, true or false, is mapped to the feature currently held by the
                    // view model's feature holder.
                    CaptureViewModel viewModel = (CaptureViewModel) target;
                    Boolean value = (Boolean) input;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "it");
                    return viewModel.featureHolder.getFeature();
                }
            case 20:
                {
                    // Same mapping as the capture case: the emitted flag is only null-checked and
                    // the held feature is returned.
                    PlayerViewModel viewModel = (PlayerViewModel) target;
                    Boolean value = (Boolean) input;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "it");
                    return viewModel.featureHolder.getFeature();
                }
            case 21:
                {
                    EmergencyInteractor interactor = (EmergencyInteractor) target;
                    Response response = (Response) input;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(interactor, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "it");
                    Observable<BaseResponse> observable;
                    // A successful ping response moves on to the status request; an unsuccessful
                    // one becomes an error stream whose message begins with the "Sending ping
                    // issue: " prefix followed by the HTTP message text.
                    if (response.isSuccessful()) {
                        observable = ((ValviRoActivation) interactor.component.getConnection()).getValviRoStatus();
                    } else {
                        observable = Observable.error(new Exception(kotlin.jvm.internal.Intrinsics.stringPlus("Sending ping issue: ", response.message())));
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(observable, "{\n                Observ\u2026ssage()}\"))\n            }");
                    }
                    return observable;
                }
            case 22:
                {
                    // Builds a countdown stream for the selected tour. A missing selection looks
                    // up key -1, and a missing tour compares null with PAUSE, so it is treated as
                    // not paused.
                    PelleTiaViewModel viewModel = (PelleTiaViewModel) target;
                    Long time = (Long) input;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(time, "it");
                    long timer = time;
                    AbstractMap welsaFenMap = viewModel.tours;
                    Integer tourId = viewModel.selectedTourId.getValue();
                    WelsaFen tour = (WelsaFen) welsaFenMap.get(tourId == null ? Integer.valueOf(-1) : tourId);
                    Observable observable;
                    // Branch order matters: a paused tour re-emits the timer unchanged even when
                    // it is Long.MIN_VALUE or negative, Long.MIN_VALUE passes through as its own
                    // value, and any other value up to zero collapses to a single 0.
                    if ((tour != null ? tour.getStatus() : none) == WelsaFen.WelsaFenStatus.PAUSE) {
                        observable = Observable.just(Long.valueOf(timer));
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(observable, "just(timer)");
                    } else if (timer == Long.MIN_VALUE) {
                        observable = Observable.just(Long.valueOf(Long.MIN_VALUE));
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(observable, "just(NO_DELAY)");
                    } else if (timer <= 0L) {
                        observable = Observable.just(Long.valueOf(0L));
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(observable, "just(0)");
                    } else {
                        // intervalRange emits timer + 1 ticks, the first at once and then one per
                        // second: for timer 3 it emits 0, 1, 2 and 3 at 0, 1, 2 and 3 seconds, and
                        // each tick is then mapped through TimeRemainingMapper.
                        observable = Observable.intervalRange(0L, 1L + timer, 0L, 1L, TimeUnit.SECONDS)
                                .map(new TimeRemainingMapper(timer));
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(observable, "intervalRange(0, timer +\u2026  .map { t -> timer - t }");
                    }
                    return observable;
                }
            case 23:
                {
                    // Converts the push-to-talk state of one package into the other by ordinal,
                    // keeping the user name: 0 maps to PTT_OFF, 1 to PTT_ON and 2 to PTT_BLOCKED.
                    CallManager2 manager = (CallManager2) target;
                    Pair pair = (Pair) input;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(manager, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pair, "$dstr$userName$state");
                    String userName = (String) pair.getFirst();
                    int ordinal = ((PttState) pair.getSecond()).ordinal();
                    app.fenbetec.PttState state;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                // Any ordinal above 2 throws, so adding a constant to the source
                                // enum needs a new branch here.
                                throw new NoWhenBranchMatchedException();
                            }
                            state = app.fenbetec.PttState.PTT_BLOCKED;
                        } else {
                            state = app.fenbetec.PttState.PTT_ON;
                        }
                    } else {
                        state = app.fenbetec.PttState.PTT_OFF;
                    }
                    return new Pair<>(userName, state);
                }
            case 24:
                {
                    // Emits the data store's connection states until the manager's lifecycle
                    // observable emits, at which point takeUntil completes the stream.
                    EmergencyManager manager = (EmergencyManager) target;
                    AppComponent component = (AppComponent) input;
                    int initialState = EmergencyManager.INITIAL_STATE;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(manager, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(component, "it");
                    return component.getDataStore().getConnectionState().takeUntil(manager.lifecycle);
                }
            case 25:
                {
                    FileTransferManager manager = (FileTransferManager) target;
                    Response response = (Response) input;
                    File emptyFile = FileTransferManager.EMPTY_FILE;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(manager, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "it");
                    Observable observable;
                    // A response without a body gives an empty stream; otherwise its byte stream
                    // is emitted once. The subscribe hook is attached in both cases.
                    if (response.body() == null) {
                        observable = Observable.empty();
                    } else {
                        ResponseBody body = (ResponseBody) response.body();
                        observable = Observable.just(body != null ? body.byteStream() : none);
                    }
                    return observable.doOnSubscribe(new app.dispatch7.ServiceEventHandler(manager, 15));
                }
            default:
                {
                    // Handles a version reply: the version is saved on the manager before the log
                    // is posted, so the later read of availableVersion sees it. checkNotNull
                    // throws when versionApi or the stored version is null, and the download is
                    // then requested for the current branch.
                    UpdateManager manager = (UpdateManager) target;
                    VersionResponse response = (VersionResponse) input;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(manager, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "$dstr$version1$forceInstall");
                    String version = response.component1();
                    boolean forceInstall = response.component2();
                    manager.availableVersion = version;
                    EventBus.post(new DownloadLog(manager, forceInstall));
                    UpdatesRepository versionApi = manager.versionApi;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(versionApi);
                    String branch = manager.getVersionBranch();
                    String available = manager.availableVersion;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(available);
                    return versionApi.getDownload(branch, available);
                }
        }
    }

    /**
     * Consumer use: caseId serves as the alert id. A true value clears the alert and false raises
     * a RED alert with that id; the constant read before the checks is unused.
     */
    @Override
    public void accept(Object value) {
        AlertListener listener = (AlertListener) target;
        int alertId = caseId;
        Boolean flag = (Boolean) value;
        int initialState = EmergencyManager.INITIAL_STATE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "$warnings");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(flag, "it");
        if (flag) {
            listener.onCleared();
        } else {
            listener.onAlert(alertId, AlertListener.AlertLevel.RED);
        }
    }

    /**
     * Predicate use: passes only while caseId equals the view model's current pageIndex, which is
     * read at each call; the list contents are checked for null but otherwise not read.
     */
    @Override
    public boolean test(Object input) {
        int caseValue = caseId;
        StatusViewModel viewModel = (StatusViewModel) target;
        List list = (List) input;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "it");
        return caseValue == viewModel.pageIndex;
    }

    /**
     * General constructor for the apply and accept uses; the target type must match what the body
     * chosen by id expects.
     */
    public SwitchCallback(Object value, int id) {
        caseId = id;
        target = value;
    }

    /**
     * Constructor for the predicate use, where id is the page index that test compares against.
     */
    public SwitchCallback(int id, StatusViewModel viewModel) {
        caseId = id;
        target = viewModel;
    }
}
