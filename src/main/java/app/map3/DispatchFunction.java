/*
 * Holds one of several small RxJava mapping steps in a single class, picked by an int kind given
 * at construction. Cases 0 to 2 turn an incoming string into one request on the owner's API, using
 * the stored int as an id. Case 3 creates, reprioritises or closes a call request, depending on
 * the request's state and the wanted priority. Each of those three actions is logged to the
 * EventBus and retried before a result is emitted. The default case runs once a connection
 * component arrives. It rebuilds the owner's profile repository and its handlers, then returns the
 * data store's user-profile stream.
 */
package app.map3;

import android.content.res.Resources;

import com.google.gson.Gson;
import com.norvivex.connectiongateway.retrofit.sse.dto.Event;

import app.config.Channel2;
import app.config.UserProfile2;
import app.connect.AppComponentHolder;
import app.indoor4.IndoorClient;
import app.indoor4.IndoorApi;
import app.gateway2.AppComponent;

import download.EventBus;

import app.users2.UserManager;

import userprofile.ConnectionReadyLog;
import userprofile.UserProfileInteractor;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import userprofile2.ProfileActionHandler;
import userprofile2.StatusViewModel;
import userprofile2.ProfileStatusPresenter;

import kotlin.collections.CollectionsKt;

import app.userprofile.DefaultVisibleFieldProvider;
import app.userprofile.ProfileFieldHolder;
import app.userprofile.RoleStatusProviderImpl;

import io.reactivex.functions.Function;

import app.profiles.UserProfileRepositoryImpl;

import app.callreq.CallRequestManagerImpl;
import app.callreq.CloseCallRequestLog;
import app.callreq.CreateCallRequestPriorityLog;
import app.callreq.UpdateCallRequestPriorityLog;

import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestContent;

import io.reactivex.internal.operators.completable.CompletableFromObservable;

import app.profile.UserProfileApi;
import app.profile.UserProfileRepository;

import unnamed.SwitchCallbacks;

import uu.Intrinsics;

import app.menu.RetryWithDelay;

import app.gateway.mapping.CallRequestRepository;

public final class DispatchFunction implements Function {
    /**
     * Selects the branch in apply: 0, 1, 2 and 3 pick their own cases, and any other value runs
     * the default profile setup.
     */
    public final int kind;
    /**
     * The object the chosen case works on. Each case casts it to the type it expects, so a
     * mismatch fails with a ClassCastException only when apply runs.
     */
    public final Object owner;
    /**
     * Passed into the chosen case: the id for the API call in cases 0 to 2, the wanted priority in
     * case 3, and an extra argument to the profile handlers in the default case.
     */
    public final int param;

    @Override
    public final Object apply(Object obj) {
        int kind = this.kind;

        switch (kind) {
            // Cases 0 to 2 share one shape: the incoming string and param go to a single call on
            // the owner's API field. A null field yields null and no request is made.
            case 0: {
                WelsaFenClient this$0 = (WelsaFenClient) owner;
                int uid = param;
                String it = (String) obj;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(it, "it");
                WelsaFenRestApi api = this$0.api;
                return api != null ? api.fetchTimeLeft(it, uid) : null;
            }

            case 1: {
                IndoorClient this$0 = (IndoorClient) owner;
                int uid = param;
                String it = (String) obj;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(it, "it");
                IndoorApi api = this$0.indoorApi;
                // The id is the level whose map is requested.
                return api != null ? api.getLevel(it, uid) : null;
            }

            case 2: {
                app.profile.UserProfileRepositoryImpl this$0 = (app.profile.UserProfileRepositoryImpl) owner;
                int uid = param;
                String it = (String) obj;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(it, "it");
                UserProfileApi api = this$0.api;
                return api != null ? api.getUserProfileSchema(it, uid) : null;
            }

            // The incoming request and param decide the action. An unassigned request is created,
            // an assigned one whose priority differs from param is updated, and one already at
            // param is closed.
            case 3: {
                CallRequestManagerImpl impl = (CallRequestManagerImpl) owner;
                int target_uid = param;
                CallRequestContent call_request = (CallRequestContent) obj;
                List<Event> CANCELED_EVENTS = CallRequestManagerImpl.callRequestEvents;
                Intrinsics.checkNotNullParameter(impl, "this$0");
                Intrinsics.checkNotNullParameter(call_request, "it");

                Observable result;
                if (!call_request.isAssigned()) {
                    EventBus.post(new CreateCallRequestPriorityLog(target_uid));
                    CallRequestRepository crr = impl.getGatewayClient();
                    UserManager um = impl.getUserManager();
                    // Stays null unless the user manager, its current user and that user's current
                    // channel are all present, so the new request can go out without a channel id.
                    Integer uid = null;
                    if (um != null) {
                        UserProfile2 profile = um.getCurrentUser();
                        if (profile != null) {
                            Channel2 channel = profile.currentChannel;
                            if (channel != null) {
                                uid = channel.getChannelId();
                            }
                        }
                    }

                    // The new request goes out with no id; once the server has taken it, the
                    // request as sent is emitted.
                    CallRequestContent request = new CallRequestContent(null, uid, target_uid);
                    // ignoreElements drops whatever the server sends back. andThen emits the
                    // request only after the call completes, so subscribers see exactly the
                    // content that was posted.
                    Observable<CallRequestContent> created = crr.createCallRequest(request).ignoreElements().andThen(Observable.just(request));
                    Scheduler scheduler = impl.getSchedulerProvider().computationScheduler();

                    // retryWhen sits above createCallRequest, so each retry resubscribes and sends
                    // the create again. doOnNext runs only on the request emitted after success.
                    result = created.retryWhen(new RetryWithDelay(300L, scheduler))
                            .doOnNext(SwitchCallbacks.instance16);
                    Intrinsics.checkNotNullExpressionValue(result, "callRequestRepository.cr\u2026riority}\" }\n            }");
                } else {
                    Integer targetUid = call_request.priority;
                    // A null priority, or one that differs from param, means change it. For
                    // example, priority 2 with param 3 takes the update branch, while priority 3
                    // with param 3 falls through to the close branch.
                    if (targetUid == null || target_uid != targetUid.intValue()) {
                        int creator_uid = call_request.id;
                        int request_uid = call_request.targetChannel;
                        // Keeps the request's id and targetChannel, with param as the third value.
                        // It is built before the call, so the log event and the final emission
                        // carry the same object.
                        CallRequestContent updated = new CallRequestContent(creator_uid, request_uid, target_uid);
                        EventBus.post(new UpdateCallRequestPriorityLog(updated));
                        Observable<CallRequestContent> update = impl.getGatewayClient().setCallRequestPriority(creator_uid, target_uid);
                        Scheduler scheduler = impl.getSchedulerProvider().computationScheduler();
                        Observable<CallRequestContent> retried = update.retryWhen(new RetryWithDelay(300L, scheduler));
                        Objects.requireNonNull(retried, "observable is null");
                        // Wrapping the retried call in a Completable discards its items; updated
                        // is emitted only once the call completes.
                        result = new CompletableFromObservable<>(retried).andThen(Observable.just(updated));
                    } else {
                        int creator_uid = call_request.id;
                        EventBus.post(new CloseCallRequestLog(creator_uid));
                        Observable<Boolean> close = impl.getGatewayClient().closeCallRequest(creator_uid);
                        Scheduler scheduler = impl.getSchedulerProvider().computationScheduler();
                        Observable<Boolean> retried = close.retryWhen(new RetryWithDelay(300L, scheduler));
                        Objects.requireNonNull(retried, "observable is null");
                        Completable completable = new CompletableFromObservable<>(retried);
                        // After the close completes, the emitted content carries -1 where the id
                        // and channel go, with param as the last value.
                        result = completable.andThen(Observable.just(new CallRequestContent(-1, -1, target_uid)));
                    }
                }
                return result;
            }

            // Runs when a connection component arrives. It logs readiness, publishes the selected
            // user ids, and then builds the repository that the three handlers below depend on.
            default: {
                UserProfileInteractor this$0 = (UserProfileInteractor) owner;
                int uid = param;
                AppComponent connManager = (AppComponent) obj;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(connManager, "connManager");
                EventBus.post(ConnectionReadyLog.INSTANCE);

                // keep only active users other than id 1
                Iterable users = this$0.getUserRepository().getUserList();
                ArrayList<UserProfile2> activeUsers = new ArrayList<>();
                for (Object element : users) {
                    UserProfile2 user = (UserProfile2) element;
                    if (user.active && user.userId != 1) {
                        activeUsers.add(user);
                    }
                }
                // collectionSizeOrDefault gives the filtered list's size as the capacity, because
                // the argument is a Collection.
                ArrayList<Integer> activeIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(activeUsers, 10));
                for (UserProfile2 user : activeUsers) {
                    activeIds.add(Integer.valueOf(user.userId));
                }
                // Publishes the ids as a set, so repeats collapse. For example, active users 1, 5
                // and 9 plus an inactive 7 give {5, 9}.
                this$0.getSelectedUserIds().onNext(CollectionsKt.toSet(activeIds));

                UserProfileRepository profileApi = connManager.getUserProfileRequests();
                Resources resources = AppComponentHolder.getAppContext().getResources();
                Intrinsics.checkNotNullExpressionValue(resources, "applicationContext.resources");
                // This assignment must come first, because each handler below reads
                // userProfileRepo and throws if it is still unset.
                this$0.userProfileRepo = new UserProfileRepositoryImpl(profileApi, this$0.getSelectedUserIds(), resources, this$0.getCurrentUserId());

                // One Gson instance is stored on the interactor and shared by both providers built
                // from it.
                Gson gson = new Gson();
                this$0.setGson(gson);
                DefaultVisibleFieldProvider encoder = new DefaultVisibleFieldProvider(gson);
                RoleStatusProviderImpl decoder = new RoleStatusProviderImpl(gson);
                this$0.userProfileApi = new ProfileFieldHolder(decoder);

                UserProfileRepositoryImpl repo = this$0.userProfileRepo;
                // This branch always ends in an exception: if
                // throwUninitializedPropertyAccessException returns, throw null raises a
                // NullPointerException.
                if (repo == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userProfileRepo");
                    throw null;
                }
                // The action handler, view model and presenter all receive the same repository and
                // the same RoleStatusProviderImpl instance.
                this$0.setActionHandler(new ProfileActionHandler(repo, decoder, this$0.getUserId(), uid, this$0.getSchedulers()));

                UserProfileRepositoryImpl repo2 = this$0.userProfileRepo;
                if (repo2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userProfileRepo");
                    throw null;
                }
                this$0.setStatusViewModel(new StatusViewModel(repo2, decoder, encoder, this$0.getUserId(), uid, this$0.getSchedulers()));

                UserProfileRepositoryImpl repo3 = this$0.userProfileRepo;
                if (repo3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userProfileRepo");
                    throw null;
                }
                this$0.setPresenter(new ProfileStatusPresenter(repo3, decoder, this$0.getSchedulers()));

                // The returned stream comes from the connection's data store, not from the
                // repository built above.
                return connManager.getDataStore().userProfiles();
            }
        }
    }

    /**
     * Argument order differs from field order. The second argument becomes param and the third
     * becomes kind, so new DispatchFunction(x, 7, 3) runs case 3 with param 7.
     */
    public DispatchFunction(Object object1, int n, int n2) {
        this.kind = n2;
        this.owner = object1;
        this.param = n;
    }
}
