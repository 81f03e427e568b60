/*
 * Bundles several small callbacks into one class that implements RxJava's Function and Consumer,
 * Firebase's DeferredHandler and Sentry's TransactionFinishedCallback. The kind chosen at
 * construction selects which branch apply or accept runs. target and argument carry the captured
 * values, and each branch casts them to its own types. handle ignores kind and fans a provider out
 * to two chained handlers, which LazyProvider uses to queue waiters. execute also ignores kind and
 * forwards a finished Sentry transaction to ActivityLifecycleIntegration through reflection.
 */
package app.reactive;

import android.app.Activity;
import android.os.Looper;

import com.norvivex.connectiongateway.retrofit.emc.dto.CustomFieldsResponse;
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaPauseRequest;
import com.norvivex.connectiongateway.retrofit.sse.dto.Event;
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalItem;
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalRequest;
import com.norvivex.flex.NorvivexProto;

import app.async.MediaAttachmentDownloadUseCase;
import app.async.MessageWriteTask;
import app.calls2.PtvmCallManager;
import app.config.Message2;
import app.functions.IndoorMarkersPresenter;
import app.functions.LevelsReadyLog;
import app.issue.EmcIssueManager;
import app.map3.WelsaFenClient;
import app.map3.WelsaFenRestApi;
import message.TextMessage;
import app.migration2.MigrationInteractor;
import overlay.OverlayFileLoader;
import app.profile.UserProfileApi;
import app.profile.UserProfileRepositoryImpl;
import app.request.UserActionJournalApi;
import app.request.UserActionJournalClient;
import app.upload.FileTransferClient;
import app.upload.FileTransferService;
import app.worker.DefaultStatusMessageFeed;
import app.worker.LogUpdateColor;
import app.worker.LogUpdateTitle;
import features.indoor.view.IntentStatusView;
import indoor.model.IndoorMessage;
import io.sentry.ITransaction;
import io.sentry.TransactionFinishedCallback;
import io.sentry.android.core.ActivityLifecycleIntegration;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import app.menu.StackTraceCarrier.ChainFactory;
import statusmessage2.StatusMessageEntity;
import statusmessage2.StatusMessageShortcutEntity;
import uu.Intrinsics;

import logging.Logger2;
import download.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Shared callback for several captured lambdas; {@code kind} selects which body runs.
 */
public final class SwitchingCallback implements com.google.firebase.inject.Deferred.DeferredHandler, Consumer, TransactionFinishedCallback, Function {
    /**
     * Selects the branch in apply and accept, and the same number names different bodies in each.
     * For example, 1 is the pause request in apply but the indoor levels handler in accept, while
     * 0 in accept falls through to the logging default.
     */
    public final int kind;
    /**
     * First captured value, whose type depends on kind and on which method is called: a
     * FileTransferClient in apply kind 0, or a List of status messages in accept kind 3. A
     * mismatch fails with ClassCastException at the cast.
     */
    public final Object target;
    public final Object argument;

    @Override
    public Object apply(Object value) throws IOException {
        int kind = this.kind;
        // This is null rather than an empty Observable. Kinds 0 to 3 return it whenever the
        // client's service or API field is null, and then they make no request.
        Observable empty = null;
        switch (kind) {
            case 0:
                {
                    FileTransferClient client = (FileTransferClient) target;
                    String fileId = (String) argument;
                    // In kinds 0 to 3 the emitted value is an id string passed first to the
                    // request, with the captured value after it; kind 2 wraps that value in a
                    // UserActionJournalRequest.
                    String id = (String) value;
                    Intrinsics.f(client, "this$0");
                    Intrinsics.f(fileId, "$fileId");
                    Intrinsics.f(id, "it");
                    FileTransferService service = client.fileTransferService;
                    return service != null ? service.downloadThumbnail(id, fileId) : empty;
                }
            case 1:
                {
                    WelsaFenClient client = (WelsaFenClient) target;
                    PelleTiaPauseRequest request = (PelleTiaPauseRequest) argument;
                    String id = (String) value;
                    Intrinsics.f(client, "this$0");
                    Intrinsics.f(request, "$requestBody");
                    Intrinsics.f(id, "it");
                    WelsaFenRestApi api = client.api;
                    return api != null ? api.pauseWelsaFen(id, request) : empty;
                }
            case 2:
                {
                    UserActionJournalClient client = (UserActionJournalClient) target;
                    UserActionJournalItem request = (UserActionJournalItem) argument;
                    String id = (String) value;
                    Intrinsics.f(client, "this$0");
                    Intrinsics.f(request, "$request");
                    Intrinsics.f(id, "it");
                    UserActionJournalApi api = client.api;
                    return api != null ? api.createJournal(id, new UserActionJournalRequest(request)) : empty;
                }
            case 3:
                {
                    UserProfileRepositoryImpl repo = (UserProfileRepositoryImpl) target;
                    String query = (String) argument;
                    String id = (String) value;
                    Intrinsics.f(repo, "this$0");
                    Intrinsics.f(query, "$query");
                    Intrinsics.f(id, "it");
                    UserProfileApi api = repo.api;
                    return api != null ? api.getUserProfiles(id, query) : empty;
                }
            case 4:
                {
                    TextMessage message = (TextMessage) target;
                    MediaAttachmentDownloadUseCase useCase = (MediaAttachmentDownloadUseCase) argument;
                    Throwable error = (Throwable) value;
                    Intrinsics.f(message, "$msg");
                    Intrinsics.f(useCase, "this$0");
                    Intrinsics.f(error, "it");
                    // Any throwable is turned into a cancelled download. The state is stored
                    // through updateMessage under msgId, and the same message object is returned
                    // in place of the error.
                    message.fileTransferState = Message2.DownloadState.Canceled;
                    useCase.messageRepository.updateMessage(message.msgId, message);
                    return message;
                }
            case 5:
                {
                    EmcIssueManager manager = (EmcIssueManager) target;
                    Observable issues = (Observable) argument;
                    CustomFieldsResponse response = (CustomFieldsResponse) value;
                    EmcIssueManager.StatusResolver statusResolver = EmcIssueManager.statusResolver;
                    Intrinsics.f(manager, "this$0");
                    Intrinsics.f(issues, "$_issuesObservable");
                    Intrinsics.f(response, "it");
                    // Clearing before addAll leaves exactly the fields of this response, with none
                    // kept from an earlier one. The response itself is not emitted; the captured
                    // issues observable is returned instead.
                    manager.getMCustomFields().clear();
                    manager.getMCustomFields().addAll(response.getCustom_fields());
                    return issues;
                }
            case 6:
                {
                    OverlayFileLoader loader = (OverlayFileLoader) target;
                    String fileName = (String) argument;
                    InputStream stream = (InputStream) value;
                    Intrinsics.f(loader, "this$0");
                    Intrinsics.f(fileName, "$fileName");
                    Intrinsics.f(stream, "inputStream");
                    // Returns whatever writeStream returns for the emitted stream and the captured
                    // file name; this branch neither reads nor closes the stream itself.
                    return loader.filesRepo.writeStream(stream, fileName);
                }
            default:
                {
                    // The default covers kind 7 and any other number outside 0 to 6.
                    MigrationInteractor interactor = (MigrationInteractor) target;
                    NorvivexProto.UserState.Builder builder = (NorvivexProto.UserState.Builder) argument;
                    List list = (List) value;
                    Intrinsics.f(interactor, "this$0");
                    Intrinsics.f(list, "it");
                    // The list's contents are not used. Completable.fromAction runs the
                    // MessageWriteTask only when the result is subscribed, and the task is built
                    // with the interactor, the builder and kind 2.
                    MessageWriteTask task = new MessageWriteTask(interactor, builder, 2);
                    return io.reactivex.Completable.fromAction(task);
                }
        }
    }

    @Override
    public void accept(Object value) {
        int kind = this.kind;
        boolean visible = true;
        switch (kind) {
            case 1:
                {
                    IndoorMarkersPresenter presenter = (IndoorMarkersPresenter) target;
                    IntentStatusView view = (IntentStatusView) argument;
                    io.reactivex.Notification result = (io.reactivex.Notification) value;
                    Intrinsics.f(presenter, "this$0");
                    Intrinsics.f(view, "$view");
                    // The clear holds the set's own monitor, so it cannot interleave with other
                    // blocks synchronized on that same set.
                    synchronized (presenter.sameFloorIds) {
                        presenter.sameFloorIds.clear();
                    }
                    // getValue is null for error and completion notifications, so those keep the
                    // levels shown. An empty list hides the levels, while a list of three ids
                    // shows them.
                    Collection collection = (Collection) result.getValue();
                    if (collection != null) {
                        visible = !collection.isEmpty();
                    }
                    view.setLevelsVisible(visible);
                    view.setLevelSwitcherVisible(visible);
                    EventBus.post(new LevelsReadyLog(visible));
                    // With no levels, the level subject is reset to 0 and the user is shown the
                    // no-levels message.
                    if (!visible) {
                        presenter.feature.levelSubject.onNext(0);
                        IndoorMessage message = new IndoorMessage(com.norvivex.flex.ptt100.R.string.indoor_no_levels);
                        presenter.feature.getNotifyUserCase().show(message);
                    }
                    return;
                }
            case 2:
                {
                    PtvmCallManager manager = (PtvmCallManager) target;
                    List users = (List) argument;
                    Long timestamp = (Long) value;
                    Intrinsics.f(manager, "this$0");
                    Intrinsics.f(users, "$users");
                    // The emitted timestamp is ignored, and users are notified on every emission
                    // before the offline check.
                    manager.handler.notifyUsers(users);
                    // The call is stopped once the connection is lost.
                    if (manager.callConnectionRepository.isOffline()) {
                        manager.sipManager.stop();
                    }
                    return;
                }
            case 3:
                {
                    Iterable stmList = (List) target;
                    DefaultStatusMessageFeed feed = (DefaultStatusMessageFeed) argument;
                    List list = (List) value;
                    List<Event> events = DefaultStatusMessageFeed.EVENTS;
                    Intrinsics.f(stmList, "$stmList");
                    Intrinsics.f(feed, "this$0");
                    // For each status message, the shortcut list is fetched again and searched
                    // linearly for the first shortcut whose status message id equals the entity's
                    // id. Messages without a matching shortcut are skipped, and the emitted list
                    // is not read.
                    for (StatusMessageEntity entity : (Iterable<StatusMessageEntity>) stmList) {
                        Iterator<StatusMessageShortcutEntity> iterator = feed.statusMessageShortcutRepository.getShortcuts().iterator();
                        Object candidate;
                        Integer linkedId;
                        int entityId;
                        do {
                            if (!iterator.hasNext()) {
                                candidate = null;
                                break;
                            }
                            candidate = iterator.next();
                            linkedId = ((StatusMessageShortcutEntity) candidate).getStatusMessageId();
                            entityId = entity.getId();
                        } while ((linkedId == null || linkedId.intValue() != entityId ? 0 : 1) == 0);
                        StatusMessageShortcutEntity shortcut = (StatusMessageShortcutEntity) candidate;
                        if (shortcut != null) {
                            // Title and color are compared separately, so a change to only one of
                            // them sends only its own log event and its own repository call. Each
                            // call is given the entity id and the new value.
                            if (!Intrinsics.areEqual(shortcut.getTitle(), entity.getTitle())) {
                                EventBus.send(LogUpdateTitle.INSTANCE);
                                feed.statusMessageShortcutRepository.findShortcutId(entity.getId(), entity.getTitle());
                            }
                            if (!Intrinsics.areEqual(shortcut.getColor(), entity.getColor())) {
                                EventBus.send(LogUpdateColor.INSTANCE);
                                feed.statusMessageShortcutRepository.countShortcuts(entity.getId(), entity.getColor());
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    // Kind 0 and any number other than 1 to 3 log a subscription. The message uses
                    // the tag from first, then second, the observable's identity hash, the current
                    // Looper and the disposable.
                    ChainFactory factory = (ChainFactory) target;
                    Observable observable = (Observable) argument;
                    Disposable disposable = (Disposable) value;
                    // Looper.myLooper is null on a thread without a looper, and the concatenation
                    // prints that as null.
                    Logger2.debug(factory.first, factory.second + System.identityHashCode(observable) + Looper.myLooper() + " onSubscribe:" + disposable);
                    return;
                }
        }
    }

    // Hands the provider to both chained handlers, earlier one first.
    @Override
    public void handle(com.google.firebase.inject.Provider value) {
        // Both fields must be DeferredHandler, whatever kind is. LazyProvider puts the older chain
        // in target and the new callback in argument, so waiters A, B and C nest as ((A, B), C)
        // and run in the order A, B, C.
        com.google.firebase.inject.Deferred.DeferredHandler first = (com.google.firebase.inject.Deferred.DeferredHandler) this.target;
        com.google.firebase.inject.Deferred.DeferredHandler second = (com.google.firebase.inject.Deferred.DeferredHandler) this.argument;
        first.handle(value);
        second.handle(value);
    }

    /**
     * Arguments come in target, argument, kind order, while the fields are assigned kind first. No
     * value is checked here, so a wrong type surfaces only when a method casts it.
     */
    public SwitchingCallback(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void execute(ITransaction transaction) {
        // This is the Sentry transaction-finished entry and ignores kind. target must be an
        // ActivityLifecycleIntegration and argument an Activity.
        // The served Sentry keeps this callback as a private lambda of startTracing that takes the
        // activity weakly, with its name for the log when it is gone; it is reached by reflection.
        ActivityLifecycleIntegration integration = (ActivityLifecycleIntegration) target;
        Activity activity = (Activity) argument;
        try {
            // getDeclaredMethod finds the private method by its exact name and parameter types,
            // and setAccessible is needed to call it.
            java.lang.reflect.Method finished = ActivityLifecycleIntegration.class.getDeclaredMethod(
                    "lambda$startTracing$0", java.lang.ref.WeakReference.class, String.class, ITransaction.class);
            finished.setAccessible(true);
            finished.invoke(integration, new java.lang.ref.WeakReference<>(activity), activity.getClass().getSimpleName(), transaction);
        } catch (ReflectiveOperationException e) {
            // A missing method, denied access, or an exception thrown inside the lambda (which
            // arrives as InvocationTargetException) all surface as IllegalStateException, with the
            // cause kept.
            throw new IllegalStateException(e);
        }
    }
}
