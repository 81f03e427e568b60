/*
 * Collects many small callbacks in one class. Every implemented interface method reads the same
 * two stored values, owner and captured, and casts them to the types its own use needs.
 * apply(Object), accept(Object) and onClick each branch on kind with their own numbering, so an
 * instance suits only the method and branch its kind was built for. The other interface methods
 * ignore kind and assume fixed types. Together the branches build REST requests from an upstream
 * string, handle files and map markers, start video streams and calls, send call broadcasts, and
 * log Rx and Sentry events.
 */
package app.callbacks;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import app.audio2.AudioController;
import app.beacon3.BeaconApi;
import app.beacon3.BeaconRepositoryImpl;
import app.call.events.PtvMCallPresenter;
import app.call.flow.BrideVelController;
import app.callbacks2.FileListUseCase;
import app.callgroup.PtvCallPresenter;
import app.channel.debug.ChannelModeLog;
import app.channel.debug.StreamState;
import app.channel.debug.VideoStreamsController;
import app.channel.debug.VideoStreamsFeature;
import app.chat.DownloadAttachmentLog;
import message.TextMessage;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import app.config.Channel2;
import app.config.ConfigHelper;
import app.config.UserProfile2;
import app.connect.AppComponentHolder;
import app.connect.ServiceContainer;
import app.connection3.ConnectionInfo;
import app.crash.BackgroundTask;
import app.crash.LogWriter;
import app.util.IntentDescribeKt;
import dialog.DialogController;
import app.dispatch2.MuteActionProvider;
import app.dispatch4.ServiceStatusObserver;
import download.EventBus;
import app.feature3.ActionClickListener;
import app.feature3.ActionModeController;
import app.feature3.FeatureContainer;
import app.filetransfer.FileTransferManager;
import app.functions.IndoorMarkersPresenter;
import app.functions.UserDeepFragment;
import app.gateway2.AppComponent;
import app.map3.WelsaFenClient;
import app.map3.WelsaFenRestApi;
import app.bridevel.BrideVelPlugin;
import bridevel.BrideVel;
import app.indoor2.DeepMapPresenter;
import app.indoor2.DownloadFailedLog;
import app.indoor2.DownloadedLog;
import app.upload.FileTransferService;
import app.upload.FileTransferClient;
import app.issue.EmcIssueManager;
import kotlin.jvm.functions.Function0;
import logging.Logger2;
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse;
import app.mapping.MapServiceImpl;
import app.mapping.MaptoolApi;
import features.indoor.view.IndoorMarkersView;
import app.messages.ChatMessageRepository;
import app.model2.IssueOrder;
import app.mute.MuteController;
import app.notify2.NotificationSender;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import app.menu.StackTraceCarrier;
import kotlin.jvm.internal.Intrinsics;
import app.stream.VideoContract;
import app.taskdetail.TaskListFragment;
import kotlin.Pair;
import app.ui.BroadcastSenderKt;
import app.ui.ContextUtilsKt;
import app.users2.UserManager;
import util.MathUtils;

import com.prisaza.dm.android.mapsdk.Annotation;
import com.norvivex.connectiongateway.retrofit.emc.dto.IssueResponse;
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaStopRequest;
import com.norvivex.connectiongateway.retrofit.map.dto.MaptoolPosition;
import com.norvivex.flex.VideoQualityConfig;
import com.norvivex.flex.features.video_streams.view.ScreenShowTracer;
import com.norvivex.flex.features.video_streams.view.ShowScreenLogger;
import com.norvivex.flex.features.video_streams.view.VideoStreamsCaptureFragment;
import com.norvivex.flex.features.video_streams.view.VideoStreamsPlayerFragment;
import com.norvivex.flex.ptt100.R;

import io.sentry.ITransaction;
import io.sentry.Scope;
import io.sentry.SentryTracer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import okhttp3.MultipartBody;


/**
 * Calling an interface method on an instance built for a different method makes its casts fail
 * with ClassCastException.
 */
public final class MultiCallback implements ActionClickListener, Consumer, Function3, ActionModeController.ActionModeDismissListener, Annotation.OnAnnotationClickListener, BiConsumer, Scope.IWithTransaction, Function {
    /** Logs the server's answer to ComponentConnection.release (kind 8, no owner). */
    public static final MultiCallback releaseResultHandler = new MultiCallback(null, null, 8);
    /**
     * Only apply(Object), accept(Object) and onClick read this value. Each numbers its cases
     * independently, so kind 3, for example, means a different callback in each of them.
     */
    public final /* synthetic */ int kind;
    /**
     * Most branches check owner as this$0, the object whose method runs, and captured as the extra
     * value. Some reverse the roles: onClick kind 3 and apply's default branch are examples.
     */
    public final Object owner;
    public final Object captured;

    @Override // app.feature3.ActionModeController.ActionModeDismissListener
    public void onDismiss() {
        TaskListFragment taskListFragment = (TaskListFragment) owner;
        Reference reference = (WeakReference) captured;
        int i = TaskListFragment.INITIAL_FLAG;
        Intrinsics.checkNotNullParameter(taskListFragment, "this$0");
        Intrinsics.checkNotNullParameter(reference, "$activityRef");
        // Goes back only while the fragment is resumed and the activity behind the weak reference
        // still exists. A dismissal after pause, or after the activity was collected, does
        // nothing.
        if (taskListFragment.isResumed()) {
            ComponentActivity activity = (FragmentActivity) reference.get();
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }

    @Override // app.rx.functions.Function
    public Object apply(Object obj) throws IOException {
        Observable observable;
        // Kinds 0 to 3 share one shape: the incoming string and the captured value are passed to
        // an API call. If the API field is null, the result is null instead of an Observable.
        switch (this.kind) {
            case 0:
                BeaconRepositoryImpl beaconRepositoryImpl = (BeaconRepositoryImpl) owner;
                String str = (String) captured;
                String str2 = (String) obj;
                Intrinsics.checkNotNullParameter(beaconRepositoryImpl, "this$0");
                Intrinsics.checkNotNullParameter(str, "$id");
                Intrinsics.checkNotNullParameter(str2, "it");
                BeaconApi beaconApi = beaconRepositoryImpl.apiClient;
                if (beaconApi != null) {
                    // The upstream string goes first, followed by the filter built from the
                    // captured id.
                    observable = beaconApi.listBeaconsWithFilters(str2, beaconRepositoryImpl.buildFilterQuery(str));
                } else {
                    observable = null;
                }
                return observable;
            case 1:
                WelsaFenClient welsaFenClient = (WelsaFenClient) owner;
                PelleTiaStopRequest pelleTiaStopRequest = (PelleTiaStopRequest) captured;
                String str3 = (String) obj;
                Intrinsics.checkNotNullParameter(welsaFenClient, "this$0");
                Intrinsics.checkNotNullParameter(pelleTiaStopRequest, "$requestBody");
                Intrinsics.checkNotNullParameter(str3, "it");
                WelsaFenRestApi welsaFenRestApi = welsaFenClient.api;
                if (welsaFenRestApi != null) {
                    observable = welsaFenRestApi.stopWelsaFen(str3, pelleTiaStopRequest);
                } else {
                    observable = null;
                }
                return observable;
            case 2:
                FileTransferClient indoorFileRepository = (FileTransferClient) owner;
                String str4 = (String) captured;
                String str5 = (String) obj;
                Intrinsics.checkNotNullParameter(indoorFileRepository, "this$0");
                Intrinsics.checkNotNullParameter(str4, "$fileId");
                Intrinsics.checkNotNullParameter(str5, "it");
                FileTransferService indoorFileApi = indoorFileRepository.fileTransferService;
                if (indoorFileApi != null) {
                    // The upstream string comes first here and the captured file id second.
                    observable = indoorFileApi.downloadFile(str5, str4);
                } else {
                    observable = null;
                }
                return observable;
            case 3:
                MapServiceImpl mapServiceImpl = (MapServiceImpl) owner;
                MaptoolPosition maptoolPosition = (MaptoolPosition) captured;
                String str6 = (String) obj;
                Intrinsics.checkNotNullParameter(mapServiceImpl, "this$0");
                Intrinsics.checkNotNullParameter(maptoolPosition, "$position");
                Intrinsics.checkNotNullParameter(str6, "it");
                MaptoolApi maptoolApi = mapServiceImpl.positionsApi;
                if (maptoolApi != null) {
                    observable = maptoolApi.postPosition(str6, maptoolPosition);
                } else {
                    observable = null;
                }
                return observable;
            case 4:
                EmcIssueManager emcIssueManager = (EmcIssueManager) owner;
                IssueOrder issueModel = (IssueOrder) captured;
                IssueResponse issueResponse = (IssueResponse) obj;
                EmcIssueManager.StatusResolver statusResolver = EmcIssueManager.statusResolver;
                Intrinsics.checkNotNullParameter(emcIssueManager, "this$0");
                Intrinsics.checkNotNullParameter(issueModel, "$createdIssue");
                Intrinsics.checkNotNullParameter(issueResponse, "it");
                // The creation broadcast carries the captured issue's issueId and is sent before
                // the fetch is built. The fetch itself uses the id taken from the server response.
                emcIssueManager.notifier.sendIssueEvent("CREATE_NEW_ISSUE_BROADCAST", issueModel.issueId, "Issue has been created");
                return emcIssueManager.fetchIssue(issueResponse.getIssue().get_id());
            case 5:
                DeepMapPresenter deepMapPresenter = (DeepMapPresenter) owner;
                String str7 = (String) captured;
                InputStream inputStream = (InputStream) obj;
                Intrinsics.checkNotNullParameter(deepMapPresenter, "this$0");
                Intrinsics.checkNotNullParameter(str7, "$filename");
                Intrinsics.checkNotNullParameter(inputStream, "it");
                // The writeStream result decides the outcome. A positive value posts DownloadedLog
                // and returns a one-entry map of filename to true, so 2048 gives {name=true}. A
                // result of 0 or less posts DownloadFailedLog and maps the filename to false.
                long save = deepMapPresenter.fileStore.writeStream(inputStream, str7);
                if (save > 0) {
                    EventBus.postEvent(new DownloadedLog(str7));
                    return kotlin.collections.MapsKt.mapOf(new kotlin.Pair(str7, Boolean.valueOf(save > 0)));
                }
                EventBus.postEvent(new DownloadFailedLog(str7));
                return kotlin.collections.MapsKt.mapOf(new kotlin.Pair(str7, Boolean.FALSE));
            default:
                // Every kind outside 0 to 5 uploads a file. owner holds the multipart part,
                // captured holds the string checked as $sha1, and the upstream component supplies
                // the file service.
                MultipartBody.Part part = (MultipartBody.Part) owner;
                String str8 = (String) captured;
                AppComponent appComponent = (AppComponent) obj;
                File file = FileTransferManager.EMPTY_FILE;
                Intrinsics.checkNotNullParameter(part, "$multipartBodyPart");
                Intrinsics.checkNotNullParameter(str8, "$sha1");
                Intrinsics.checkNotNullParameter(appComponent, "connectionGatewayManager");
                return appComponent.getFiles().uploadFile(part, str8);
        }
    }

    @Override // app.rx.functions.TriFunction
    public Object apply(Object obj, Object obj2, Object obj3) {
        // Takes three counts for the captured message's chat and writes them in one updateRange
        // call. It then returns the message itself, so downstream receives the message rather than
        // the counts.
        ChatMessageRepository chatMessageRepository = (ChatMessageRepository) owner;
        TextMessage textMessage = (TextMessage) captured;
        Integer messageCount = (Integer) obj;
        Integer unreadMessageCount = (Integer) obj2;
        Integer unconfirmedMessageCount = (Integer) obj3;
        Intrinsics.checkNotNullParameter(chatMessageRepository, "this$0");
        Intrinsics.checkNotNullParameter(textMessage, "$message");
        Intrinsics.checkNotNullParameter(messageCount, "messageCount");
        Intrinsics.checkNotNullParameter(unreadMessageCount, "unreadMessageCount");
        Intrinsics.checkNotNullParameter(unconfirmedMessageCount, "unconfirmedMessageCount");
        chatMessageRepository.chatDataRepository.updateRange(textMessage.chatId, messageCount, unreadMessageCount, unconfirmedMessageCount);
        return textMessage;
    }

    @Override // app.rx.functions.Consumer
    public void accept(Object obj) {
        // Handled kinds are 0 file cleanup, 3 call ping, 5 markers, 6 video mode, 7 call broadcast
        // and 8 release log. Kinds 1, 2, 4 and any other value run the audio disconnect branch.
        switch (this.kind) {
            case 0:
                FileListUseCase fileListUseCase = (FileListUseCase) owner;
                List<File> list = (List) captured;
                Disposable disposable = (Disposable) obj;
                Intrinsics.checkNotNullParameter(fileListUseCase, "this$0");
                Intrinsics.checkNotNullParameter(list, "$files");
                // The Disposable argument is unused. Directories are filtered out first, so only
                // non-directory paths reach delete.
                ArrayList arrayList = new ArrayList();
                for (Object obj3 : list) {
                    if (!((File) obj3).isDirectory()) {
                        arrayList.add(obj3);
                    }
                }
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    File file = (File) it.next();
                    // Only an exception thrown by delete reaches the log; a delete that returns
                    // false is not reported.
                    try {
                        file.delete();
                    } catch (Exception unused) {
                        Logger2.log("UserConfigFileUseCase", Intrinsics.stringPlus("Unable to delete file: ", file.getName()));
                    }
                }
                return;
            case 3:
                BrideVelController brideVelController = (BrideVelController) owner;
                BrideVelController.ActiveCallState activeCallState = (BrideVelController.ActiveCallState) captured;
                Long l = (Long) obj;
                Intrinsics.checkNotNullParameter(brideVelController, "this$0");
                Intrinsics.checkNotNullParameter(activeCallState, "this$1");
                // The tick value is unused. Each emission sends one ping with an empty payload to
                // the active call's user, and nothing is sent while there is no call service.
                NotificationSender callService = BrideVelController.getCallService(brideVelController);
                if (callService != null) {
                    callService.sendDataNotification(activeCallState.call.user, "INDIVIDUAL_CALL_PING", new byte[0]);
                    return;
                }
                return;
            case 5:
                IndoorMarkersPresenter indoorMarkersPresenter = (IndoorMarkersPresenter) owner;
                IndoorMarkersView markersView = (IndoorMarkersView) captured;
                HashMap hashMap = (HashMap) obj;
                Intrinsics.checkNotNullParameter(indoorMarkersPresenter, "this$0");
                Intrinsics.checkNotNullParameter(markersView, "$view");
                // Only the map's values are drawn as markers; the keys are dropped.
                Collection values = hashMap.values();
                Intrinsics.checkNotNullExpressionValue(values, "it.values");
                indoorMarkersPresenter.drawMarkers(markersView, values);
                return;
            case 6:
                VideoStreamsController videoStreamsController = (VideoStreamsController) owner;
                Context context2 = (Context) captured;
                Channel2 channel2 = (Channel2) obj;
                StreamState streamState = StreamState.STARTED;
                Intrinsics.checkNotNullParameter(videoStreamsController, "this$0");
                Intrinsics.checkNotNullParameter(context2, "$context");
                Intrinsics.checkNotNullExpressionValue(channel2, "channel");
                // The ordinal of the resolved mode picks the path: 1 starts capture and 2 starts
                // playback. Any other ordinal only posts the ChannelModeLog below.
                int iOrdinal = videoStreamsController.resolveMode(channel2).ordinal();
                VideoQualityConfig videoQualityConfig = null;
                if (iOrdinal != 1) {
                    if (iOrdinal == 2) {
                        // STARTED is pushed before the dialog is shown. The player dialog opens
                        // only when a dialog controller exists and is not already showing it.
                        videoStreamsController.playerState.onNext(streamState);
                        VideoStreamsPlayerFragment.Companion companion = VideoStreamsPlayerFragment.Companion;
                        EventBus.post(ScreenShowTracer.INSTANCE);
                        ServiceContainer serviceContainer = AppComponentHolder.instance;
                        // checkNotNull throws NullPointerException when no component holder has
                        // been set.
                        Intrinsics.checkNotNull(serviceContainer);
                        DialogController dialogController = (DialogController) serviceContainer.getComponent(DialogController.class);
                        if (dialogController != null && !dialogController.hasDialog(VideoStreamsPlayerFragment.class)) {
                            dialogController.showDialog(VideoStreamsPlayerFragment.class);
                        }
                    }
                } else {
                    videoStreamsController.captureState.onNext(streamState);
                    VideoStreamsCaptureFragment.Companion companion2 = VideoStreamsCaptureFragment.Companion;
                    EventBus.post(ShowScreenLogger.INSTANCE);
                    ServiceContainer serviceContainer2 = AppComponentHolder.instance;
                    Intrinsics.checkNotNull(serviceContainer2);
                    DialogController dialogController2 = (DialogController) serviceContainer2.getComponent(DialogController.class);
                    if (dialogController2 != null) {
                        if (!dialogController2.hasDialog(VideoStreamsCaptureFragment.class)) {
                            dialogController2.showDialog(VideoStreamsCaptureFragment.class);
                        }
                        // The video setup below runs even when the capture dialog was already
                        // showing. It needs a dialog controller, a video contract, a current user
                        // and that user's quality config.
                        ServiceContainer serviceContainer3 = AppComponentHolder.instance;
                        Intrinsics.checkNotNull(serviceContainer3);
                        VideoContract videoContract = (VideoContract) serviceContainer3.getComponent(VideoContract.class);
                        if (videoContract != null) {
                            ServiceContainer serviceContainer4 = AppComponentHolder.instance;
                            Intrinsics.checkNotNull(serviceContainer4);
                            UserManager userManager = (UserManager) serviceContainer4.getComponent(UserManager.class);
                            if (userManager != null) {
                                UserProfile2 currentUser = userManager.getCurrentUser();
                                if (currentUser != null) {
                                    videoQualityConfig = ConfigHelper.getPtvNetworkQuality(currentUser);
                                }
                            }
                            // The mode is set only while the video state is Closed, so a stream
                            // that is already open is not reconfigured.
                            if (videoQualityConfig != null && videoContract.getState() == VideoContract.VideoState.Closed) {
                                VideoContract.VideoMode videoMode = VideoContract.VideoMode.VideoStreams;
                                // Android orientation 1 means portrait. The second flag is the
                                // inverse of the front-camera default, and the last two arguments
                                // are always true and 0.
                                boolean isPortrait = context2.getResources().getConfiguration().orientation == 1;
                                boolean notFrontCameraDefault = !videoQualityConfig.getFrontCameraDefault();
                                videoContract.setMode(videoMode, new VideoContract.VideoConfig(isPortrait, notFrontCameraDefault, true, 0));
                            }
                        }
                    }
                }
                // Posted for every mode, including the ones that open nothing.
                EventBus.post(new ChannelModeLog(videoStreamsController, channel2));
                return;
            case 8:
                BaseResponse response = (BaseResponse) obj;
                Logger2.log("ComponentConnection", "release success=" + response.getSuccess() + " message=" + response.getMessage());
                return;
            case 7:
                ServiceStatusObserver serviceStatusObserver = (ServiceStatusObserver) owner;
                Intent intent = (Intent) captured;
                BrideVelPlugin brideVelPlugin = (BrideVelPlugin) obj;
                // requireNonNull throws NullPointerException if the observer is missing. The
                // plugin arrives as the upstream value.
                Objects.requireNonNull(serviceStatusObserver);
                BrideVel brideVelCurrentCall = brideVelPlugin.getCallManager().getCallInfo();
                // Nothing is broadcast unless there is both a current call and a user on it.
                if (brideVelCurrentCall != null) {
                    UserProfile2 callUser = brideVelCurrentCall.getUser();
                    if (callUser != null) {
                        intent.putExtra("direct.call", brideVelCurrentCall.isDirectCall());
                        intent.putExtra("name", callUser.name);
                        intent.putExtra("id", callUser.userId);
                        // The group extra is added only when the user has a current channel, so
                        // receivers may not find it. direction is true exactly when getDirection()
                        // returns 1.
                        Channel2 channel22 = callUser.currentChannel;
                        if (channel22 != null) {
                            intent.putExtra("group", channel22.getChannelId());
                        }
                        intent.putExtra("direction", brideVelCurrentCall.getDirection() == 1);
                        Logger2.log("ServiceStatusObserver", "sendBroadcast " + IntentDescribeKt.describe(intent));
                        BroadcastSenderKt.sendSecure(serviceStatusObserver.context, intent);
                    }
                }
                return;
            default:
                AudioController audioController = (AudioController) owner;
                // The flag is read each time the callback runs, not when the callback is built, so
                // later changes to it take effect.
                kotlin.jvm.internal.Ref.BooleanRef boolRef = (kotlin.jvm.internal.Ref.BooleanRef) captured;
                Long tick = (Long) obj;
                String str = AudioController.TAG;
                Intrinsics.checkNotNullParameter(audioController, "this$0");
                Intrinsics.checkNotNullParameter(boolRef, "$voice");
                // This event is posted on every tick. The disconnect phrase is spoken only when
                // the flag is set and the context, resources and string all exist.
                audioController.postSecondaryEvent(17);
                if (boolRef.element) {
                    Context context = audioController.context;
                    if (context != null) {
                        Resources resources = context.getResources();
                        if (resources != null) {
                            String string = resources.getString(R.string.tts_phrase_disconnected);
                            if (string != null) {
                                audioController.ttsManager.speakUnchecked(string);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override // app.feature3.ActionClickListener
    public void onClick(Context context) {
        List listEmptyList = null;
        // Used only by kind 3, where 0 means the toast text is non-empty.
        int i = 1;
        // Kinds are 0 share attachment, 1 connection-gated action, 2 mute user, 3 group video call
        // and 4 single-user call. Any other value starts video streams.
        switch (this.kind) {
            case 0:
                ChatFeature chatFeature = (ChatFeature) owner;
                TextMessage textMessage = (TextMessage) captured;
                Intrinsics.checkNotNullParameter(chatFeature, "this$0");
                Intrinsics.checkNotNullParameter(textMessage, "$message");
                String str = textMessage.fileName;
                String str2 = textMessage.mimeType;
                Context context2 = chatFeature.context;
                try {
                    // An IllegalArgumentException from shareFile is caught and logged, and the
                    // click then ends.
                    chatFeature.shareFile(str, str2, context2);
                    return;
                } catch (IllegalArgumentException e) {
                    // The exception goes to Crashlytics only when crash reporting is on. It goes
                    // to the file log only while that log's writer is open.
                    if (Logger2.crashReportingEnabled) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    LogWriter logWriter = Logger2.logWriter;
                    PrintWriter printWriter = logWriter.writer;
                    if (printWriter != null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
                        sb.append(' ');
                        sb.append(Log.getStackTraceString(e));
                        printWriter.println(sb.toString());
                        // After the timestamped trace is written, the log is closed and rotated. A
                        // background task is then started and kept in rotateThread, and
                        // bytesWritten is reset to 0.
                        logWriter.close();
                        logWriter.rotate();
                        Thread thread = new Thread(new BackgroundTask(logWriter, e, 0));
                        logWriter.rotateThread = thread;
                        thread.start();
                        logWriter.bytesWritten = 0L;
                    }
                    // Printed in every case, even when the file log is closed.
                    e.printStackTrace();
                    return;
                }
            case 1:
                ConnectionInfo.ConnectionState connectionState = (ConnectionInfo.ConnectionState) owner;
                Function0 function0 = (Function0) captured;
                Intrinsics.checkNotNullParameter(connectionState, "$connState");
                Intrinsics.checkNotNullParameter(function0, "$doOnAction");
                // Posted before the connection check, so it is sent for blocked clicks too.
                EventBus.post(DownloadAttachmentLog.INSTANCE);
                // Only the Synchronised state runs the action. Any other state shows the
                // lost-connection toast, or nothing if the listener was given a null context.
                if (connectionState != ConnectionInfo.ConnectionState.Synchronised) {
                    if (context != null) {
                        ContextUtilsKt.showToastResId(context, R.string.t_unable_start_call_lost_connection, 0);
                        return;
                    }
                    return;
                } else {
                    function0.invoke();
                    return;
                }
            case 2:
                MuteActionProvider muteActionProvider = (MuteActionProvider) owner;
                Object obj = captured;
                Intrinsics.checkNotNullParameter(muteActionProvider, "this$0");
                MuteController muteController = muteActionProvider.mediaSession;
                if (muteController != null) {
                    muteController.muteUser(((UserProfile2) obj).userId);
                    return;
                }
                return;
            case 3:
                Object item = owner;
                PtvCallPresenter ptvCallPresenter = (PtvCallPresenter) captured;
                Intrinsics.checkNotNullParameter(item, "$item");
                Intrinsics.checkNotNullParameter(ptvCallPresenter, "this$0");
                List items = ((FeatureContainer) item).getItems();
                // A null item list counts as an empty selection.
                if (items == null) {
                    items = EmptyList.INSTANCE;
                }
                // An empty selection shows a toast and returns without starting a call. The
                // presenter's context must be set, otherwise
                // throwUninitializedPropertyAccessException throws.
                if (items.isEmpty()) {
                    Context context3 = ptvCallPresenter.context;
                    if (context3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                    String string = context3.getResources().getString(R.string.video_call_users_not_selected);
                    Intrinsics.checkNotNullExpressionValue(string, "context.resources.getStr…_call_users_not_selected)");
                    // i becomes 0 only for a non-empty message, so an empty resource string shows
                    // no toast at all.
                    if (string.length() != 0) {
                        i = 0;
                    }
                    if (i == 0) {
                        Context context4 = ptvCallPresenter.context;
                        if (context4 != null) {
                            ContextUtilsKt.showToast(context4, string, 0);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("context");
                            throw null;
                        }
                    }
                    return;
                }
                // Unlike the group calls in ItemRemoveAction and ItemStateAction, this list is not
                // filtered by online status.
                ptvCallPresenter.startOutgoingCall(items, true);
                return;
            case 4:
                PtvMCallPresenter ptvMCallPresenter = (PtvMCallPresenter) owner;
                UserProfile2 userProfile2 = (UserProfile2) captured;
                Intrinsics.checkNotNullParameter(ptvMCallPresenter, "this$0");
                Intrinsics.checkNotNullParameter(userProfile2, "$user");
                // Wraps the captured user in a one-element list.
                ptvMCallPresenter.initiateOutgoingCall(CollectionsKt.listOf(userProfile2), true);
                return;
            default:
                VideoStreamsFeature videoStreamsFeature = (VideoStreamsFeature) owner;
                Object obj2 = captured;
                Intrinsics.checkNotNullParameter(videoStreamsFeature, "this$0");
                VideoStreamsController videoStreamsControllerGetManager = videoStreamsFeature.getManager();
                Iterable items2 = ((FeatureContainer) obj2).getItems();
                if (items2 != null) {
                    // The initial capacity is the item count when items is a Collection, and 10
                    // otherwise.
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(items2, 10));
                    Iterator it = items2.iterator();
                    while (it.hasNext()) {
                        arrayList.add(Integer.valueOf(((UserProfile2) it.next()).userId));
                    }
                    listEmptyList = arrayList;
                }
                // startCall receives null, not an empty list, when the container has no items.
                videoStreamsControllerGetManager.startCall(listEmptyList);
                return;
        }
    }

    @Override // com.prisaza.dm.android.mapsdk.Annotation.OnAnnotationClickListener
    public void onAnnotationClick(Annotation annotation) {
        // The annotation passed in is ignored; the captured annotation is the one removed.
        UserDeepFragment userDeepFragment = (UserDeepFragment) owner;
        Annotation annotation2 = (Annotation) captured;
        Intrinsics.checkNotNullParameter(userDeepFragment, "this$0");
        Intrinsics.checkNotNullParameter(annotation2, "$annotation");
        userDeepFragment.removeMarkerAnnotation(annotation2);
    }

    /**
     * The arguments come in the order owner, captured, kind. The kind must match the interface
     * method and branch the instance will be used through.
     */
    public /* synthetic */ MultiCallback(Object obj, Object obj2, int i) {
        this.kind = i;
        this.owner = obj;
        this.captured = obj2;
    }

    @Override // io.sentry.Scope.IWithTransaction
    public void accept(ITransaction iTransaction) {
        // Ignores kind. owner must be the SentryTracer and captured the Scope: the scope's
        // transaction is cleared only while it is still this tracer.
        if (iTransaction == (SentryTracer) owner) {
            ((Scope) captured).clearTransaction();
        }
    }

    @Override // app.rx.functions.BiConsumer
    public void accept(Object obj, Object obj2) {
        // Logs the identity hash of the captured Single together with the event value. On an error
        // event Rx passes a null value and the Throwable, but the Throwable is not written to the
        // log.
        StackTraceCarrier.ChainFactory chainFactory = (StackTraceCarrier.ChainFactory) owner;
        io.reactivex.Single source = (io.reactivex.Single) captured;
        Throwable th = (Throwable) obj2;
        Logger2.debug(chainFactory.first, chainFactory.second + System.identityHashCode(source) + " doOnEvent:" + obj);
    }
}
