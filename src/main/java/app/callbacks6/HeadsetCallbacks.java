/*
 * Holds one class whose shared static instances each act as a small RxJava callback, with the
 * branch picked by the integer kind fixed at construction. accept() switches on that kind. Most
 * kinds cast the value to a Throwable and run the same logging steps, while the rest post events,
 * clear feature state, forward an EmergencyInteractor or start a listener. test() reuses some of
 * the same kinds as filters, apply() pairs a dispatcher with user properties for every kind, and
 * onClick() opens the QR scan screen. Because one object carries all four roles, the same kind
 * number can mean different things in accept() and test().
 */
package app.callbacks6;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.util.Log;

import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpDispatcher;
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties;
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalResponse;
import com.norvivex.flex.service.NorvivexService;
import com.norvivex.flex.service.bluetooth.SavoxPTTService;
import com.norvivex.flex.service.bluetooth.ble.aina.AinaGattCallback;

import app.audio2.AudioController;
import unnamed.ValueMappers;
import app.connection3.ConnectionInfo;
import app.connect.StateSummaryLambda;
import app.crash.BackgroundTask;
import app.crash.LogWriter;
import app.crash2.SonimKeyReceiver;
import app.device.receiver.StartListener;
import app.dispatch7.EmergencyInteractor;
import app.emergency3.EmergencyEventEntry;
import logging.Logger2;
import app.solvenia.ValviRoFeature;
import app.missedcalls.UserActionJournalManager;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import download.EventBus;
import emergency.EventUpdateLogMessage;
import location.LocationSendErrorLog;
import userlist2.UserListFragment;
import userprofile.GetSchemaFailedLogMessage;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

/**
 * Implements Consumer, BiFunction, Predicate and a click listener at once. A caller picks an
 * instance by its field, and that instance's kind decides which branch of each method runs. The
 * only thing an instance stores is kind, so the instances keep no mutable state of their own; the
 * logging branches work on Logger2's shared LogWriter instead.
 */
public final class HeadsetCallbacks implements Consumer, BiFunction, Predicate, app.feature3.ActionClickListener {
    /**
     * Kinds 0 through 30 are the values that accept() and test() switch on. Kind 0 runs the shared
     * Throwable logging steps in accept().
     */
    public static final HeadsetCallbacks errorLoggerA = new HeadsetCallbacks(0);
    public static final HeadsetCallbacks errorLoggerB = new HeadsetCallbacks(1);
    /**
     * Kind 2 has no case of its own in accept(), so it reaches the default branch, which logs the
     * throwable the same way as the named logger kinds.
     */
    public static final HeadsetCallbacks errorLoggerC = new HeadsetCallbacks(2);
    public static final HeadsetCallbacks errorLoggerD = new HeadsetCallbacks(3);
    /**
     * Kind 4 expects a ValviRoFeature and calls clearState() on it, with no null check first.
     */
    public static final HeadsetCallbacks onStopHandler = new HeadsetCallbacks(4);
    public static final HeadsetCallbacks errorLoggerE = new HeadsetCallbacks(5);
    /**
     * Kind 6 wraps the throwable in a LocationSendErrorLog and posts it to the EventBus. It skips
     * the Crashlytics report, the file write and the console output that the logger kinds perform.
     */
    public static final HeadsetCallbacks exceptionPoster = new HeadsetCallbacks(6);
    /**
     * Kind 7 expects a UserActionJournalResponse and writes its message and success flag to the
     * log.
     */
    public static final HeadsetCallbacks ambientRejectLogger = new HeadsetCallbacks(7);
    public static final HeadsetCallbacks errorLoggerF = new HeadsetCallbacks(8);
    public static final HeadsetCallbacks errorLoggerG = new HeadsetCallbacks(9);
    public static final HeadsetCallbacks errorLoggerH = new HeadsetCallbacks(10);
    /**
     * Kind 11 is a filter: test() passes only integers above zero, so 3 passes while 0 and -2 are
     * dropped. If passed to accept(), it takes the default logging branch and must receive a
     * Throwable.
     */
    public static final HeadsetCallbacks positiveIntegerTest = new HeadsetCallbacks(11);
    /**
     * Kind 12 reads the Boolean held in the second slot of a kotlin Pair. It is used both as a
     * filter in test() and as a Consumer in accept().
     */
    public static final HeadsetCallbacks booleanExtractor = new HeadsetCallbacks(12);
    public static final HeadsetCallbacks errorLoggerI = new HeadsetCallbacks(13);
    /**
     * Kind 14 is a filter that keeps EmergencyEventEntry values whose eventId equals 100. In
     * accept() it shares the default logging branch.
     */
    public static final HeadsetCallbacks resultCodeTest = new HeadsetCallbacks(14);
    public static final HeadsetCallbacks errorLoggerJ = new HeadsetCallbacks(15);
    /**
     * Kind 16 wraps a ConnectionInfo in a StateSummaryLambda and publishes it on the EventBus.
     */
    public static final HeadsetCallbacks eventPoster = new HeadsetCallbacks(16);
    public static final HeadsetCallbacks errorLoggerK = new HeadsetCallbacks(17);
    public static final HeadsetCallbacks errorLoggerL = new HeadsetCallbacks(18);
    /**
     * Kinds 19 and 20 both take an EmergencyInteractor. Kind 19 passes it to
     * SavoxPTTService.dispatchCall, and kind 20 passes it to
     * AinaGattCallback.runCharacteristicAction.
     */
    public static final HeadsetCallbacks pttServiceHandler = new HeadsetCallbacks(19);
    public static final HeadsetCallbacks ainaCallbackHandler = new HeadsetCallbacks(20);
    public static final HeadsetCallbacks errorLoggerM = new HeadsetCallbacks(21);
    /**
     * Kind 22 publishes an EventUpdateLogMessage built from the Boolean it receives.
     */
    public static final HeadsetCallbacks booleanPoster = new HeadsetCallbacks(22);
    public static final HeadsetCallbacks errorLoggerN = new HeadsetCallbacks(23);
    /**
     * Kind 24 shares accept()'s default branch with kinds 2 and 29, so it logs a Throwable the
     * same way as the other logger kinds.
     */
    public static final HeadsetCallbacks fallbackErrorLogger = new HeadsetCallbacks(24);
    public static final HeadsetCallbacks finishHandler = new HeadsetCallbacks(25);
    public static final HeadsetCallbacks errorLoggerO = new HeadsetCallbacks(26);
    public static final HeadsetCallbacks errorLoggerP = new HeadsetCallbacks(27);
    public static final HeadsetCallbacks errorLoggerQ = new HeadsetCallbacks(28);
    public static final HeadsetCallbacks defaultErrorLogger = new HeadsetCallbacks(29);
    /**
     * Click handler of the QR code menu item (search.TextSearchManager): opens the scanner screen,
     * which hands the scanned text back to the TextListenerRegistry.
     */
    public static final HeadsetCallbacks clickHandler = new HeadsetCallbacks(30);
    /**
     * Branch selector read by accept() and test(). It is final, so an instance never changes role
     * after construction.
     */
    public final int kind;

    /**
     * Any int is accepted. A kind with no case of its own falls to the default branches, which log
     * a Throwable in accept() and pass a Boolean through in test().
     */
    public HeadsetCallbacks(int i) {
        this.kind = i;
    }

    /**
     * Only clickHandler (kind 30) is used as a click listener. A new task is started because the
     * menu may pass the application context.
     */
    @Override
    public final void onClick(android.content.Context ctx) {
        android.content.Intent intent = new android.content.Intent(ctx, com.norvivex.flex.features.qr_scan.QRScanActivity.class);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    @Override
    public final void accept(Object t) {
        // The logging branches follow one order. First the value is cast to Throwable and null is
        // rejected through Intrinsics. It is then reported to Crashlytics when
        // Logger2.crashReportingEnabled is set. Next a timestamped stack trace is appended to the
        // shared LogWriter and the log is rotated. Finally the stack trace is printed to standard
        // error. A value of the wrong type for the kind fails with ClassCastException before any
        // of this happens.
        switch (this.kind) {
            case 0:
                Throwable throwable = (Throwable) t;
                // A null throwable throws here, so nothing is reported, written or printed for it.
                Intrinsics.checkNotNullExpressionValue(throwable, "it");
                // When the flag is off, only the Crashlytics report is skipped; the file and
                // console output below still run.
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                // Logger2.logWriter is used without a null check, so it must be set before any
                // logging kind runs. Only its writer field may be null.
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                // With no open writer the whole file step is skipped: nothing is written, no
                // rotation thread starts, and bytesWritten keeps its previous value.
                if (printWriter != null) {
                    // The pattern yyyy-MM-dd HH:mm:ss.SSS gives a four-digit year, a 24-hour time
                    // and milliseconds. One space and the full stack trace from
                    // Log.getStackTraceString follow it. A new SimpleDateFormat is built on each
                    // call, so no formatter instance is shared between threads.
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(throwable));
                    // The entry is printed through the still-open writer before close() runs, and
                    // rotate() is called only after close().
                    logWriter.close();
                    logWriter.rotate();
                    // BackgroundTask receives the LogWriter, the throwable and mode 0 and runs on
                    // a new thread, so this callback returns without waiting for it. The thread is
                    // kept in rotateThread, replacing any earlier reference.
                    logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0));
                    logWriter.rotateThread.start();
                    // The byte counter is reset only after the rotation thread has started, and
                    // only on the path where the writer was open.
                    logWriter.bytesWritten = 0L;
                }
                // This runs whether or not the writer was open, so every throwable that passes the
                // null check reaches standard error.
                throwable.printStackTrace();
                return;
            case 1:
                Throwable throwable2 = (Throwable) t;
                // Same steps as kind 0. This kind uses checkNotNullParameter for its null check,
                // which also throws on a null throwable before anything is logged.
                Intrinsics.checkNotNullParameter(throwable2, "e");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable2);
                }
                LogWriter logWriter2 = Logger2.logWriter;
                PrintWriter printWriter2 = logWriter2.writer;
                if (printWriter2 != null) {
                    printWriter2.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(throwable2));
                    logWriter2.close();
                    logWriter2.rotate();
                    logWriter2.rotateThread = new Thread(new BackgroundTask(logWriter2, throwable2, 0));
                    logWriter2.rotateThread.start();
                    logWriter2.bytesWritten = 0L;
                }
                throwable2.printStackTrace();
                return;
            case 3:
                Throwable throwable3 = (Throwable) t;
                Intrinsics.checkNotNullExpressionValue(throwable3, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable3);
                }
                LogWriter logWriter3 = Logger2.logWriter;
                PrintWriter printWriter3 = logWriter3.writer;
                if (printWriter3 != null) {
                    printWriter3.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(throwable3));
                    logWriter3.close();
                    logWriter3.rotate();
                    logWriter3.rotateThread = new Thread(new BackgroundTask(logWriter3, throwable3, 0));
                    logWriter3.rotateThread.start();
                    logWriter3.bytesWritten = 0L;
                }
                throwable3.printStackTrace();
                return;
            case 4:
                ((ValviRoFeature) t).clearState();
                return;
            case 5:
                Throwable throwable4 = (Throwable) t;
                Intrinsics.checkNotNullExpressionValue(throwable4, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable4);
                }
                LogWriter logWriter4 = Logger2.logWriter;
                PrintWriter printWriter4 = logWriter4.writer;
                if (printWriter4 != null) {
                    printWriter4.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(throwable4));
                    logWriter4.close();
                    logWriter4.rotate();
                    logWriter4.rotateThread = new Thread(new BackgroundTask(logWriter4, throwable4, 0));
                    logWriter4.rotateThread.start();
                    logWriter4.bytesWritten = 0L;
                }
                throwable4.printStackTrace();
                return;
            case 6:
                Throwable throwable5 = (Throwable) t;
                // This branch only posts the event. It runs no null check, Crashlytics report or
                // file write.
                EventBus.post(new LocationSendErrorLog(throwable5));
                return;
            case 7:
                UserActionJournalResponse userActionJournalResponse = (UserActionJournalResponse) t;
                int initialState = UserActionJournalManager.INITIAL_STATE;
                // The line goes out under tag z. If getMessage() returns ok and getSuccess()
                // returns true, the text reads "registerRejectAmbient Response: ok, success:
                // true".
                Logger2.log("z", ValueMappers.newStringBuilder("registerRejectAmbient Response: ").append((Object) userActionJournalResponse.getMessage()).append(", success: ").append(userActionJournalResponse.getSuccess()).toString());
                return;
            case 8:
                Throwable throwable6 = (Throwable) t;
                String userListTag = UserListFragment.TAG;
                Intrinsics.checkNotNullExpressionValue(throwable6, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable6);
                }
                LogWriter logWriter5 = Logger2.logWriter;
                PrintWriter printWriter5 = logWriter5.writer;
                if (printWriter5 != null) {
                    printWriter5.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(throwable6));
                    logWriter5.close();
                    logWriter5.rotate();
                    logWriter5.rotateThread = new Thread(new BackgroundTask(logWriter5, throwable6, 0));
                    logWriter5.rotateThread.start();
                    logWriter5.bytesWritten = 0L;
                }
                throwable6.printStackTrace();
                return;
            case 9:
                Throwable throwable7 = (Throwable) t;
                Intrinsics.checkNotNullExpressionValue(throwable7, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable7);
                }
                LogWriter logWriter6 = Logger2.logWriter;
                PrintWriter printWriter6 = logWriter6.writer;
                if (printWriter6 != null) {
                    printWriter6.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(throwable7));
                    logWriter6.close();
                    logWriter6.rotate();
                    logWriter6.rotateThread = new Thread(new BackgroundTask(logWriter6, throwable7, 0));
                    logWriter6.rotateThread.start();
                    logWriter6.bytesWritten = 0L;
                }
                throwable7.printStackTrace();
                return;
            case 10:
                Throwable throwable8 = (Throwable) t;
                // The schema failure event is posted before the null check, so it is sent even
                // when the check right after it throws. The throwable then goes through the usual
                // logging steps.
                EventBus.post(new GetSchemaFailedLogMessage(throwable8));
                Intrinsics.checkNotNullExpressionValue(throwable8, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable8);
                }
                LogWriter logWriter7 = Logger2.logWriter;
                PrintWriter printWriter7 = logWriter7.writer;
                if (printWriter7 != null) {
                    printWriter7.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(throwable8));
                    logWriter7.close();
                    logWriter7.rotate();
                    logWriter7.rotateThread = new Thread(new BackgroundTask(logWriter7, throwable8, 0));
                    logWriter7.rotateThread.start();
                    logWriter7.bytesWritten = 0L;
                }
                throwable8.printStackTrace();
                return;
            case 11:
            case 14:
            // Kinds 11 and 14 are filters in test(), but in accept() they share this branch with
            // kinds 2, 24, 29, 30 and any other value not listed. Each of these must therefore
            // receive a Throwable when used as a Consumer.
            default:
                Throwable throwable9 = (Throwable) t;
                String audioTag = AudioController.TAG;
                Intrinsics.checkNotNullExpressionValue(throwable9, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable9);
                }
                LogWriter logWriter8 = Logger2.logWriter;
                PrintWriter printWriter8 = logWriter8.writer;
                if (printWriter8 != null) {
                    printWriter8.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(throwable9));
                    logWriter8.close();
                    logWriter8.rotate();
                    logWriter8.rotateThread = new Thread(new BackgroundTask(logWriter8, throwable9, 0));
                    logWriter8.rotateThread.start();
                    logWriter8.bytesWritten = 0L;
                }
                throwable9.printStackTrace();
                return;
            case 12:
                ((Boolean) ((Pair) t).getSecond()).booleanValue();
                return;
            case 13:
                Throwable throwable10 = (Throwable) t;
                Intrinsics.checkNotNullExpressionValue(throwable10, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable10);
                }
                LogWriter logWriter9 = Logger2.logWriter;
                PrintWriter printWriter9 = logWriter9.writer;
                if (printWriter9 != null) {
                    printWriter9.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(throwable10));
                    logWriter9.close();
                    logWriter9.rotate();
                    logWriter9.rotateThread = new Thread(new BackgroundTask(logWriter9, throwable10, 0));
                    logWriter9.rotateThread.start();
                    logWriter9.bytesWritten = 0L;
                }
                throwable10.printStackTrace();
                return;
            case 15:
                Throwable throwable11 = (Throwable) t;
                Intrinsics.checkNotNullExpressionValue(throwable11, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable11);
                }
                LogWriter logWriter10 = Logger2.logWriter;
                PrintWriter printWriter10 = logWriter10.writer;
                if (printWriter10 != null) {
                    printWriter10.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(throwable11));
                    logWriter10.close();
                    logWriter10.rotate();
                    logWriter10.rotateThread = new Thread(new BackgroundTask(logWriter10, throwable11, 0));
                    logWriter10.rotateThread.start();
                    logWriter10.bytesWritten = 0L;
                }
                throwable11.printStackTrace();
                return;
            case 16:
                // Kind 16 does no null check and passes the ConnectionInfo straight into the
                // published StateSummaryLambda.
                ConnectionInfo connectionInfo = (ConnectionInfo) t;
                NorvivexService.Companion companion = NorvivexService.Companion;
                EventBus.publish(new StateSummaryLambda(connectionInfo));
                return;
            case 17:
                Throwable throwable12 = (Throwable) t;
                Intrinsics.checkNotNullParameter(throwable12, "e");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable12);
                }
                LogWriter logWriter11 = Logger2.logWriter;
                PrintWriter printWriter11 = logWriter11.writer;
                if (printWriter11 != null) {
                    printWriter11.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(throwable12));
                    logWriter11.close();
                    logWriter11.rotate();
                    logWriter11.rotateThread = new Thread(new BackgroundTask(logWriter11, throwable12, 0));
                    logWriter11.rotateThread.start();
                    logWriter11.bytesWritten = 0L;
                }
                throwable12.printStackTrace();
                return;
            case 18:
                Throwable throwable13 = (Throwable) t;
                Intrinsics.checkNotNullParameter(throwable13, "e");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable13);
                }
                LogWriter logWriter12 = Logger2.logWriter;
                PrintWriter printWriter12 = logWriter12.writer;
                if (printWriter12 != null) {
                    printWriter12.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(throwable13));
                    logWriter12.close();
                    logWriter12.rotate();
                    logWriter12.rotateThread = new Thread(new BackgroundTask(logWriter12, throwable13, 0));
                    logWriter12.rotateThread.start();
                    logWriter12.bytesWritten = 0L;
                }
                throwable13.printStackTrace();
                return;
            case 19:
                EmergencyInteractor emergencyInteractor = (EmergencyInteractor) t;
                // The interactor is handed on as is; this class does no null check or state change
                // of its own here.
                SavoxPTTService.dispatchCall(emergencyInteractor);
                return;
            case 20:
                EmergencyInteractor emergencyInteractor2 = (EmergencyInteractor) t;
                AinaGattCallback.runCharacteristicAction(emergencyInteractor2);
                return;
            case 21:
                Throwable throwable14 = (Throwable) t;
                Intrinsics.checkNotNullExpressionValue(throwable14, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable14);
                }
                LogWriter logWriter13 = Logger2.logWriter;
                PrintWriter printWriter13 = logWriter13.writer;
                if (printWriter13 != null) {
                    printWriter13.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(throwable14));
                    logWriter13.close();
                    logWriter13.rotate();
                    logWriter13.rotateThread = new Thread(new BackgroundTask(logWriter13, throwable14, 0));
                    logWriter13.rotateThread.start();
                    logWriter13.bytesWritten = 0L;
                }
                throwable14.printStackTrace();
                return;
            case 22:
                Boolean bool = (Boolean) t;
                // The Boolean is passed unchecked into the published message.
                EventBus.publish(new EventUpdateLogMessage(bool));
                return;
            case 23:
                Throwable throwable15 = (Throwable) t;
                Intrinsics.checkNotNullExpressionValue(throwable15, "e");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable15);
                }
                LogWriter logWriter14 = Logger2.logWriter;
                PrintWriter printWriter14 = logWriter14.writer;
                if (printWriter14 != null) {
                    printWriter14.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(throwable15));
                    logWriter14.close();
                    logWriter14.rotate();
                    logWriter14.rotateThread = new Thread(new BackgroundTask(logWriter14, throwable15, 0));
                    logWriter14.rotateThread.start();
                    logWriter14.bytesWritten = 0L;
                }
                throwable15.printStackTrace();
                return;
            // Kind 25 starts the listener only after it passes the null check, so onStart() is never
            // called on null.
            case 25:
                StartListener startListener = (StartListener) t;
                SonimKeyReceiver.ReceiverMonitor receiverMonitor = SonimKeyReceiver.ReceiverMonitor;
                Intrinsics.checkNotNullParameter(startListener, "obj");
                startListener.onStart();
                return;
            case 26:
                Throwable throwable16 = (Throwable) t;
                Intrinsics.checkNotNullExpressionValue(throwable16, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable16);
                }
                LogWriter logWriter15 = Logger2.logWriter;
                PrintWriter printWriter15 = logWriter15.writer;
                if (printWriter15 != null) {
                    printWriter15.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(throwable16));
                    logWriter15.close();
                    logWriter15.rotate();
                    logWriter15.rotateThread = new Thread(new BackgroundTask(logWriter15, throwable16, 0));
                    logWriter15.rotateThread.start();
                    logWriter15.bytesWritten = 0L;
                }
                throwable16.printStackTrace();
                return;
            case 27:
                Throwable throwable17 = (Throwable) t;
                Intrinsics.checkNotNullExpressionValue(throwable17, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable17);
                }
                LogWriter logWriter16 = Logger2.logWriter;
                PrintWriter printWriter16 = logWriter16.writer;
                if (printWriter16 != null) {
                    printWriter16.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(throwable17));
                    logWriter16.close();
                    logWriter16.rotate();
                    logWriter16.rotateThread = new Thread(new BackgroundTask(logWriter16, throwable17, 0));
                    logWriter16.rotateThread.start();
                    logWriter16.bytesWritten = 0L;
                }
                throwable17.printStackTrace();
                return;
            case 28:
                Throwable throwable18 = (Throwable) t;
                Intrinsics.checkNotNullExpressionValue(throwable18, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable18);
                }
                LogWriter logWriter17 = Logger2.logWriter;
                PrintWriter printWriter17 = logWriter17.writer;
                if (printWriter17 != null) {
                    printWriter17.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(throwable18));
                    logWriter17.close();
                    logWriter17.rotate();
                    logWriter17.rotateThread = new Thread(new BackgroundTask(logWriter17, throwable18, 0));
                    logWriter17.rotateThread.start();
                    logWriter17.bytesWritten = 0L;
                }
                throwable18.printStackTrace();
                return;
        }
    }

    @Override
    public final Object apply(Object t, Object u) {
        // Returns a new Pair for every kind, with the LwpDispatcher first and the
        // LwpUserProperties second. As an RxJava BiFunction it joins one value from each of two
        // sources into that pair. Values of other types throw ClassCastException.
        return new Pair<>((LwpDispatcher) t, (LwpUserProperties) u);
    }

    /**
     * Predicate branch. Kind 11 checks for a positive integer, kind 12 returns the Boolean in the
     * second slot of a Pair, and kind 14 checks the emergency event id. Every other kind returns
     * the Boolean it receives.
     */
    @Override
    public final boolean test(Object t) {
        switch (this.kind) {
            case 11:
                Integer num = (Integer) t;
                Intrinsics.checkNotNullParameter(num, "it");
                // For example, 1 gives true and 0 gives false. A null Integer throws in the
                // Intrinsics check before the comparison.
                return num.intValue() > 0;
            case 12:
                // Unboxing throws NullPointerException if the Pair's second slot holds null, and
                // the cast throws if that slot holds anything other than a Boolean.
                return ((Boolean) ((Pair) t).getSecond()).booleanValue();
            case 14:
                EmergencyEventEntry emergencyEventEntry = (EmergencyEventEntry) t;
                int i = EmergencyInteractor.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(emergencyEventEntry, "it");
                // Only an eventId of exactly 100 passes; every other id is filtered out.
                return emergencyEventEntry.eventId == 100;
            default:
                Boolean bool = (Boolean) t;
                Intrinsics.checkNotNullParameter(bool, "it");
                // The Boolean passes through unchanged, so true keeps the item and false drops it.
                // A null value throws in the Intrinsics check instead of being treated as false.
                return Boolean.valueOf(bool.booleanValue());
        }
    }
}
