/*
 * Implements five RxJava consumers that differ by kind, with their captured values held in target,
 * arg and extra and cast per kind. Kind 0 sends an emergency for a connection flag. Kind 1 starts
 * a password change. Kind 2 saves an EMC URL and connects. Kind 3 builds or rebinds an
 * EmergencyInteractor on an LwpManagerImpl. Any other kind cleans up and reports a failed file
 * transfer. The constructor must receive objects of the types its kind casts to, or accept throws
 * ClassCastException. accept only reads the fields, so one instance can be reused for many
 * emissions.
 */
package app.emergency7;

import logging.Logger2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import emergency.EmergencyManager;

import android.content.Context;
import android.util.Log;

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType;
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties;
import com.norvivex.flex.features.reset_password.ResetPasswordActivity;

import java.io.File;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.regex.Pattern;

import app.callbacks.ConnectCallback;
import app.connection2.ConnectionConfig;
import app.connection4.ConnectInnerNewLwpMessage;
import app.connection4.ConnectInnerNewLwpEndMessage;
import app.connection4.ConnectInnerStartMessage;
import app.connection4.DeactivateLwpAction;
import app.connection4.EmcConnectionManager;
import app.connection4.LwpManagerImpl;
import app.connect.AppComponentHolder;
import app.connect.ServiceContainer;
import app.connect.ServiceFacade;
import app.base.BaseController;
import app.crash.BackgroundTask;
import app.crash.LogWriter;
import app.crash2.CrashReporter;
import app.dispatch7.EmergencyInteractor;
import app.dispatch7.UpdateMessage;
import app.features3.FeatureManager;
import app.filetransfer.FileTransferManager;
import app.filetransfer.FileTransferService;
import app.gateway.mapping.LambdaFunction;
import app.gateway2.AppComponent;
import app.emergency5.EmergencyView;
import app.emergency8.EmergencySender;
import app.solvenia.ValviRoFeature;
import app.valviro.test.SensorCheckPresenter;
import app.menu.DeviceIdKt;
import app.menu.PhraseHasher;
import app.resetpassword.ChangePasswordAction;
import app.transfer.TransferTask;
import app.users2.UserManager;
import beacon.presenter.AccountSettings;
import download.EventBus;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import uu.Intrinsics;
import kotlin.jvm.internal.Ref;

// Consumer shared by several subscriptions; kind selects which one is handled.
public final class ResultConsumer implements Consumer {
    public final int kind;

    /**
     * Meaning depends on kind: EmergencyManager, ResetPasswordActivity, EmcConnectionManager,
     * LwpManagerImpl or FileTransferManager.
     */
    public final Object target;

    public final Object arg;

    public final Object extra;

    @Override
    public final void accept(Object input) {
        switch (this.kind) {
            case 0: {
                EmergencyManager manager = (EmergencyManager) this.target;
                EmergencyEventType type = (EmergencyEventType) this.arg;
                LwpUserProperties props = (LwpUserProperties) this.extra;

                // Unboxing a null emission here would throw NullPointerException before any check
                // runs.
                boolean on = (Boolean) input;
                Intrinsics.checkNotNullParameter(manager, "this$0");
                Intrinsics.checkNotNullParameter(type, "$type");
                // props is not null-checked, so a null LwpUserProperties is passed through
                // unchanged with the emitted flag and captured type.
                manager.sendEmergencyGivenConnectionState(on, type, props, false);
                return;
            }

            case 1: {
                ResetPasswordActivity activity = (ResetPasswordActivity) target;
                String passCur = (String) arg;
                String passNew = (String) extra;
                // The Disposable is never used; its arrival only triggers the password change.
                io.reactivex.disposables.Disposable subscription = (io.reactivex.disposables.Disposable) input;

                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(passCur, "$passCur");
                Intrinsics.checkNotNullParameter(passNew, "$passNew1");
                Intrinsics.checkNotNullExpressionValue(activity.useHash, "useHash");
                // useHash decides whether both passwords are run through PhraseHasher first;
                // otherwise the raw strings go into ChangePasswordAction.
                if (((Boolean) activity.useHash).booleanValue()) {
                    String hashed = PhraseHasher.hashPhrase(passCur);
                    String hashedNew = PhraseHasher.hashPhrase(passNew);

                    // lastResult is set to -2 and the UI refreshed in both branches before the
                    // action is dispatched, so the screen updates before the request starts.
                    ResetPasswordActivity.lastResult = -2;

                    activity.updateUi();
                    activity.helperHolder.dispatch(new ChangePasswordAction(hashed, hashedNew));
                } else {
                    ResetPasswordActivity.lastResult = -2;

                    activity.updateUi();
                    activity.helperHolder.dispatch(new ChangePasswordAction(passCur, passNew));
                }
                return;
            }

            case 2: {
                EmcConnectionManager manager = (EmcConnectionManager) target;
                ConnectionConfig connectionConfig = (ConnectionConfig) arg;
                Context context = (Context) extra;
                String emcUrl = (String) input;
                Pattern pattern = EmcConnectionManager.URL_PATTERN;
                Intrinsics.checkNotNullParameter(manager, "this$0");
                Intrinsics.checkNotNullParameter(connectionConfig, "$connectionConfig");
                Intrinsics.checkNotNullParameter(context, "$context");
                AccountSettings settings = manager.settingsRepository;
                Intrinsics.checkNotNullExpressionValue(emcUrl, "it");
                // The trimmed URL is saved as entered, before the default and scheme rewrites
                // below, so the stored value can be empty or lack a scheme.
                settings.saveEmcUrl(kotlin.text.StringsKt.trim((CharSequence) emcUrl).toString());
                Logger2.log("c", "initEmcManager() CHECK_CONN called");
                ServiceFacade serviceFacade = manager.serviceManagers;
                Intrinsics.checkNotNullParameter(serviceFacade, "serviceManagers");
                BaseController baseController = serviceFacade.getComponent(UserManager.class);
                // UserManager must be registered in the service facade, or checkNotNull throws.
                Intrinsics.checkNotNull(baseController);
                // The current-user stream is mapped with LambdaFunction kind 9 over the connection
                // config and facade; only its first item is used below.
                Observable stopSignal = ((UserManager) baseController).observeCurrentUser().map(new LambdaFunction(connectionConfig, serviceFacade, 9));
                Intrinsics.checkNotNullExpressionValue(stopSignal, "serviceManagers.get(User\u2026          )\n            }");
                // Connecting proceeds only when CALL_PHONE is granted (0 is
                // PackageManager.PERMISSION_GRANTED). Otherwise the URL is saved but nothing
                // subscribes.
                if (androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.CALL_PHONE") == 0) {
                    String deviceId = DeviceIdKt.getDeviceId2(context);
                    // Kept in an Ref.ObjectRef so ConnectCallback receives the URL after the rewrites
                    // below.
                    Ref.ObjectRef<Object> url = new Ref.ObjectRef<>();
                    url.element = kotlin.text.StringsKt.trim((CharSequence) emcUrl).toString();
                    if (((String) url.element).length() == 0) {
                        url.element = "https://" + connectionConfig.address + ":4000";
                    }
                    if (!EmcConnectionManager.URL_PATTERN.matcher((CharSequence) url.element).find()) {
                        url.element = Intrinsics.stringPlus("http://", url.element);
                    }
                    // take(1) makes each accept connect at most once. The subscription is kept in
                    // the manager's disposables, and errors go to CrashReporter's log-and-report
                    // handler.
                    manager.disposables.add(stopSignal.take(1L).subscribe(new ConnectCallback(url, deviceId, manager, 1), CrashReporter.LOG_AND_REPORT_SYNC));
                }
                return;
            }

            case 3: {
                LwpManagerImpl manager = (LwpManagerImpl) target;
                Context context = (Context) arg;
                AppComponent component = (AppComponent) extra;
                emergency2.EmergencyManager emergencyComponent = (emergency2.EmergencyManager) input;
                Intrinsics.checkNotNullParameter(manager, "this$0");
                Intrinsics.checkNotNullParameter(context, "$context");
                Intrinsics.checkNotNullParameter(component, "$connectionGateway");
                ConnectInnerNewLwpMessage instance = ConnectInnerNewLwpMessage.INSTANCE;
                io.reactivex.subjects.BehaviorSubject<Boolean> checkingSubject = null;
                // Posted on every call, even when the compareAndSet below fails and setup is
                // skipped.
                EventBus.post(instance);
                // Setup runs only while active is false, and the flag is flipped atomically, so
                // repeated or concurrent emissions skip it until active is reset elsewhere.
                if (manager.active.compareAndSet(false, true)) {
                    EventBus.post(ConnectInnerStartMessage.INSTANCE);
                    Observable<Boolean> stream = emergencyComponent.getActiveStateObservable();
                    EmergencyView emergencyView = emergencyComponent.getEmergencyInteractor().currentEmergencySender();
                    ServiceContainer container = AppComponentHolder.instance;
                    Intrinsics.checkNotNull(container);
                    FeatureManager attached = container.getComponent(FeatureManager.class);
                    // checkingSubject stays null unless the FeatureManager, its ValviRoFeature and
                    // that feature's SensorCheckPresenter all exist.
                    if (attached != null) {
                        ValviRoFeature attachedFeature = attached.getFeature(ValviRoFeature.class);
                        if (attachedFeature != null) {
                            SensorCheckPresenter attachedAdapter = attachedFeature.dispatcherWatcher;
                            if (attachedAdapter != null) {
                                checkingSubject = attachedAdapter.getCheckingSubject();
                            }
                        }
                    }
                    Observable checkingSubject2;
                    // Without a sensor-check subject, a stream emitting a single false serves as
                    // the emergency state source.
                    if (checkingSubject == null) {
                        checkingSubject2 = Observable.just(Boolean.FALSE);
                        Intrinsics.checkNotNullExpressionValue(checkingSubject2, "just(false)");
                    } else {
                        checkingSubject2 = checkingSubject;
                    }
                    EmergencyInteractor interactor = manager.currentState;
                    // The first setup builds an interactor, stores it in currentState and
                    // publishes it on stateSubject. Later setups reuse and rewire the stored one
                    // instead.
                    if (interactor == null) {
                        io.reactivex.subjects.BehaviorSubject<Integer> statusHolder = manager.statusSubject;
                        // Both the current emergency view and gateway must be non-null, or
                        // checkNotNull throws and no interactor is created.
                        Intrinsics.checkNotNull(emergencyView);
                        EmergencySender sender = emergencyComponent.getEmergencyInteractor().currentEmergencyGateway();
                        Intrinsics.checkNotNull(sender);

                        // emergencyView fills three constructor slots, and DeactivateLwpAction
                        // gives the interactor a way back to this manager.
                        EmergencyInteractor currentState = manager.currentState = new EmergencyInteractor(statusHolder, context,
                                emergencyView, emergencyView, emergencyView, sender, stream,
                                new DeactivateLwpAction(manager), component, checkingSubject2);

                        manager.stateSubject.onNext(currentState);
                    } else {

                        // The existing interactor gets the new component's view, run stream and
                        // state source in place of the old ones, then subscribes again through
                        // subscribeToStreams.
                        Intrinsics.checkNotNull(emergencyView);
                        Intrinsics.checkNotNullParameter(stream, "emergencyRun");
                        EventBus.post(UpdateMessage.INSTANCE);

                        interactor.reactionManager = emergencyView;
                        interactor.emergencyListenerSource = emergencyView;
                        interactor.emergencyEventSource = emergencyView;
                        interactor.emergencyRun = stream;
                        interactor.emergencyStateSource = checkingSubject2;
                        interactor.subscribeToStreams();
                    }
                    // This end event is posted only on the setup path, not when compareAndSet
                    // fails.
                    EventBus.post(ConnectInnerNewLwpEndMessage.INSTANCE);
                }
                return;
            }

            default: {
                FileTransferManager manager = (FileTransferManager) target;
                TransferTask dto = (TransferTask) arg;
                FileTransferService.DownloadCallback callback = (FileTransferService.DownloadCallback) extra;
                Throwable thr = (Throwable) input;
                File rootDir = FileTransferManager.EMPTY_FILE;

                Intrinsics.checkNotNullParameter(manager, "this$0");
                Intrinsics.checkNotNullParameter(dto, "$n");
                Intrinsics.checkNotNullParameter(callback, "$o");

                // The active transfer is looked up by notification id; when present, the File in
                // its second slot is deleted.
                kotlin.Triple transfer = manager.activeTransfers.get(dto.notificationId);
                if (transfer != null) {
                    manager.deleteFileSafely((File) transfer.getSecond());
                }
                Intrinsics.checkNotNullExpressionValue(thr, "it");
                // The task and the download callback learn of the error before any logging work
                // starts.
                dto.reportError(thr);
                callback.onError();
                // Crashlytics receives the exception only while crash reporting is enabled.
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(thr);
                }
                LogWriter writer = Logger2.logWriter;
                PrintWriter printWriter = writer.writer;
                // File logging happens only when the writer has an open PrintWriter. The
                // timestamped stack trace is written, then the writer is closed and rotated, a
                // BackgroundTask thread is started and kept as rotateThread, and the byte count is
                // reset to 0.
                if (printWriter != null) {
                    String formattedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());

                    printWriter.println(formattedDate + " " + Log.getStackTraceString(thr));
                    writer.close();
                    writer.rotate();

                    Thread t = new Thread(new BackgroundTask(writer, thr, 0));
                    writer.rotateThread = t;
                    t.start();
                    writer.bytesWritten = 0L;
                }
                // The stack trace is printed to stderr whether or not file logging ran.
                thr.printStackTrace();
                return;
            }
        }
    }

    public ResultConsumer(Object target, Object arg, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.extra = extra;
    }
}
