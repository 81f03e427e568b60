/*
 * Packs twenty-two shared RxJava callbacks into one class: each static instance carries a type
 * code, and accept or test switches on that code to pick a behaviour. Most accept branches take a
 * Throwable and run the same reporting sequence. That sequence records the error with Firebase
 * Crashlytics when enabled, appends a timestamped stack trace through the LogWriter held in
 * Logger2.logWriter, starts a BackgroundTask thread on that writer and prints the trace to
 * standard error. Other accept branches only print the trace, only publish an ErrorEvent, or post
 * a profile failure before logging. test filters three kinds of input: call states, view-binding
 * exceptions and Retrofit responses. The only per-instance state is the type code, while every
 * logging branch reads and changes the one static LogWriter.
 */
package userlist2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.location.Location;
import android.util.Log;

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData;

import java.io.File;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import app.audio2.AudioController;
import app.callevents.VideoCallManager;
import app.connection3.PermissionChecker;
import app.crash.LogWriter;
import app.crash2.SonimKeyReceiver;
import app.emergency4.EmergencyManager;
import app.exception.NoException;
import app.filetransfer.FileTransferManager;
import app.pelletia.PelleTiaViewModel;
import app.statetimer.log.State;
import download.EventBus;
import errors.BindViewException;
import app.callbacks5.ErrorEvent;
import location2.LocationTracker;
import logging.Logger2;
import retrofit2.Response;
import userprofile2.PopulateProfileFailure;
import uu.k_2;

/**
 * One class serves as both Consumer and Predicate, so a single instance can be handed to subscribe
 * or filter; which of the two methods is meaningful depends on the type code it was built with.
 */
public final class BeaconPlacementScreen implements io.reactivex.functions.Consumer, io.reactivex.functions.Predicate {

    public static final BeaconPlacementScreen ERROR_LOGGER = new BeaconPlacementScreen(0);
    public static final BeaconPlacementScreen PROFILE_FAILURE_HANDLER = new BeaconPlacementScreen(1);
    public static final BeaconPlacementScreen STACK_TRACE_PRINTER = new BeaconPlacementScreen(2);
    /**
     * Type 3 is used by test to drop active call states; if passed to accept instead, it falls
     * into the default branch and publishes an ErrorEvent.
     */
    public static final BeaconPlacementScreen INACTIVE_CALL_STATE_FILTER = new BeaconPlacementScreen(3);
    public static final BeaconPlacementScreen STACK_TRACE_PRINTER_4 = new BeaconPlacementScreen(4);
    public static final BeaconPlacementScreen EXCEPTION_LOGGER = new BeaconPlacementScreen(5);
    public static final BeaconPlacementScreen ERROR_LOGGER_6 = new BeaconPlacementScreen(6);
    /**
     * Type 7 is used by test to pass only exceptions that are not NoException; in accept it also
     * lands in the default ErrorEvent branch.
     */
    public static final BeaconPlacementScreen EXCEPTION_PRESENT_FILTER = new BeaconPlacementScreen(7);
    public static final BeaconPlacementScreen ERROR_LOGGER_8 = new BeaconPlacementScreen(8);
    public static final BeaconPlacementScreen ERROR_LOGGER_9 = new BeaconPlacementScreen(9);
    public static final BeaconPlacementScreen ERROR_LOGGER_10 = new BeaconPlacementScreen(10);
    public static final BeaconPlacementScreen GALMERIO_ERROR_LOGGER = new BeaconPlacementScreen(11);
    public static final BeaconPlacementScreen SONIM_ERROR_LOGGER = new BeaconPlacementScreen(12);
    public static final BeaconPlacementScreen AUDIO_ERROR_LOGGER = new BeaconPlacementScreen(13);
    public static final BeaconPlacementScreen AUDIO_ERROR_LOGGER_14 = new BeaconPlacementScreen(14);
    public static final BeaconPlacementScreen STACK_TRACE_PRINTER_15 = new BeaconPlacementScreen(15);
    public static final BeaconPlacementScreen PERMISSION_ERROR_LOGGER = new BeaconPlacementScreen(16);
    /**
     * Type 17 in accept casts its argument to EmergencyEventData, so any other object throws
     * ClassCastException there.
     */
    public static final BeaconPlacementScreen EMERGENCY_EVENT_CONSUMER = new BeaconPlacementScreen(17);
    public static final BeaconPlacementScreen LOCATION_ERROR_LOGGER = new BeaconPlacementScreen(18);
    public static final BeaconPlacementScreen LOCATION_EXCEPTION_LOGGER = new BeaconPlacementScreen(19);
    /**
     * Type 20 has no case of its own in either method: accept publishes an ErrorEvent and test
     * treats its argument as a Retrofit Response.
     */
    public static final BeaconPlacementScreen ERROR_EVENT_PUBLISHER = new BeaconPlacementScreen(20);
    /**
     * Type 21 reaches test through the default branch, which keeps only responses whose
     * isSuccessful() is true.
     */
    public static final BeaconPlacementScreen SUCCESSFUL_RESPONSE_FILTER = new BeaconPlacementScreen(21);

    // Selects which shared callback behaviour this instance performs.
    public final int type;

    /**
     * No range check is made, so any int is accepted; codes without an explicit case fall to the
     * default branch of accept and of test.
     */
    public BeaconPlacementScreen(int i) {
        this.type = i;
    }

    @Override
    public final void accept(Object obj) {
        // Stays 0 for every path and is passed as the third constructor argument of each
        // BackgroundTask created below.
        int i = 0;
        Thread thread;
        // Every branch casts obj without an instanceof check, so a value of the wrong type for the
        // chosen code fails with ClassCastException instead of being ignored.
        switch (this.type) {
            case 0:
                Throwable th = (Throwable) obj;
                k_2.e(th, "it");
                // Crashlytics reporting is gated by a global flag read at each call, so toggling
                // Logger2.crashReportingEnabled takes effect for the next error without rebuilding
                // these callbacks.
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                // The writer is shared by all logging branches and all instances, so concurrent
                // errors from different streams act on the same LogWriter object and its fields.
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                // When no PrintWriter is open, the file step is skipped entirely and the error
                // still goes to Crashlytics (if enabled) and to standard error.
                if (printWriter != null) {
                    // A new SimpleDateFormat is built per call, as that class is not thread-safe;
                    // the line is the pattern's timestamp (four-digit year down to milliseconds),
                    // one space, then the full stack trace text.
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(th));
                    // The entry is printed before close and rotate run, so it is written to the
                    // writer that was open when the error arrived.
                    logWriter.close();
                    logWriter.rotate();
                    // The thread is stored on the writer and started right away, replacing any
                    // reference to an earlier rotateThread without waiting for it.
                    logWriter.rotateThread = new Thread(new app.crash.BackgroundTask(logWriter, th, i));
                    logWriter.rotateThread.start();
                    // The byte counter is cleared only after the new thread has been started, so
                    // the count restarts from zero for whatever the writer handles next.
                    logWriter.bytesWritten = 0;
                }
                // Printing to standard error happens on every path, whether or not a file writer
                // exists.
                th.printStackTrace();
                return;
            case 1:
                Throwable th2 = (Throwable) obj;
                // The failure is posted on the EventBus before any logging, so subscribers learn
                // of it even if a later logging step throws.
                EventBus.post(new PopulateProfileFailure(th2));
                k_2.e(th2, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th2);
                }
                LogWriter logWriter2 = Logger2.logWriter;
                PrintWriter printWriter2 = logWriter2.writer;
                if (printWriter2 != null) {
                    printWriter2.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(th2));
                    logWriter2.close();
                    logWriter2.rotate();
                    logWriter2.rotateThread = new Thread(new app.crash.BackgroundTask(logWriter2, th2, i));
                    logWriter2.rotateThread.start();
                    logWriter2.bytesWritten = 0;
                }
                th2.printStackTrace();
                return;
            // Types 2, 4 and 15 only print the stack trace to standard error, with no Crashlytics
            // report and no file entry.
            case 2:
                ((Throwable) obj).printStackTrace();
                return;
            case 3:
            case 7:
            // Codes 3 and 7 plus every code without its own case (such as 20 and 21) end here and
            // publish an ErrorEvent wrapping the Throwable.
            default:
                Throwable th13 = (Throwable) obj;
                EventBus.publish(new ErrorEvent(th13));
                return;
            case 4:
                ((Throwable) obj).printStackTrace();
                return;
            case 5:
                Throwable th3 = (Throwable) obj;
                k_2.e(th3, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th3);
                }
                LogWriter logWriter3 = Logger2.logWriter;
                PrintWriter printWriter3 = logWriter3.writer;
                if (printWriter3 != null) {
                    printWriter3.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(th3));
                    logWriter3.close();
                    logWriter3.rotate();
                    logWriter3.rotateThread = new Thread(new app.crash.BackgroundTask(logWriter3, th3, i));
                    logWriter3.rotateThread.start();
                    logWriter3.bytesWritten = 0;
                }
                th3.printStackTrace();
                return;
            case 6:
            // Three type codes share one body, giving the same reporting sequence as type 0.
            case 9:
            case 10:
                Throwable th4 = (Throwable) obj;
                k_2.e(th4, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th4);
                }
                LogWriter logWriter4 = Logger2.logWriter;
                PrintWriter printWriter4 = logWriter4.writer;
                if (printWriter4 != null) {
                    printWriter4.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(th4));
                    logWriter4.close();
                    logWriter4.rotate();
                    logWriter4.rotateThread = new Thread(new app.crash.BackgroundTask(logWriter4, th4, i));
                    logWriter4.rotateThread.start();
                    logWriter4.bytesWritten = 0;
                }
                th4.printStackTrace();
                return;
            case 8:
                Throwable th5 = (Throwable) obj;
                k_2.e(th5, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th5);
                }
                LogWriter logWriter5 = Logger2.logWriter;
                PrintWriter printWriter5 = logWriter5.writer;
                if (printWriter5 != null) {
                    // Building the line with a StringBuilder yields the same text as the string
                    // concatenation in the other branches: timestamp, space, stack trace.
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
                    stringBuilder.append(" ");
                    stringBuilder.append(Log.getStackTraceString(th5));
                    printWriter5.println(stringBuilder.toString());
                    logWriter5.close();
                    logWriter5.rotate();
                    logWriter5.rotateThread = new Thread(new app.crash.BackgroundTask(logWriter5, th5, i));
                    logWriter5.rotateThread.start();
                    logWriter5.bytesWritten = 0;
                }
                th5.printStackTrace();
                return;
            case 11:
                Throwable th6 = (Throwable) obj;
                // The key handler's pending timer is read into a local but not otherwise used;
                // this branch otherwise matches the shared reporting sequence.
                io.reactivex.disposables.Disposable disposable = app.galmerio.GalmerioKeyHandler.pendingTimer;
                k_2.e(th6, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th6);
                }
                LogWriter logWriter6 = Logger2.logWriter;
                PrintWriter printWriter6 = logWriter6.writer;
                if (printWriter6 != null) {
                    StringBuilder stringBuilder2 = new StringBuilder();
                    stringBuilder2.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
                    stringBuilder2.append(" ");
                    stringBuilder2.append(Log.getStackTraceString(th6));
                    printWriter6.println(stringBuilder2.toString());
                    logWriter6.close();
                    logWriter6.rotate();
                    logWriter6.rotateThread = new Thread(new app.crash.BackgroundTask(logWriter6, th6, i));
                    logWriter6.rotateThread.start();
                    logWriter6.bytesWritten = 0;
                }
                th6.printStackTrace();
                return;
            case 12:
                Throwable th7 = (Throwable) obj;
                // As in the previous branch, a static is read before the standard reporting steps
                // run, with no effect on the output.
                SonimKeyReceiver.ReceiverMonitor receiverMonitor = SonimKeyReceiver.ReceiverMonitor;
                k_2.e(th7, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th7);
                }
                LogWriter logWriter7 = Logger2.logWriter;
                PrintWriter printWriter7 = logWriter7.writer;
                if (printWriter7 != null) {
                    StringBuilder stringBuilder3 = new StringBuilder();
                    stringBuilder3.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
                    stringBuilder3.append(" ");
                    stringBuilder3.append(Log.getStackTraceString(th7));
                    printWriter7.println(stringBuilder3.toString());
                    logWriter7.close();
                    logWriter7.rotate();
                    logWriter7.rotateThread = new Thread(new app.crash.BackgroundTask(logWriter7, th7, i));
                    logWriter7.rotateThread.start();
                    logWriter7.bytesWritten = 0;
                }
                th7.printStackTrace();
                return;
            case 13:
                Throwable th8 = (Throwable) obj;
                // Types 13 and 14 are two separate instances with identical reporting bodies.
                String tag = AudioController.TAG;
                k_2.e(th8, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th8);
                }
                LogWriter logWriter8 = Logger2.logWriter;
                PrintWriter printWriter8 = logWriter8.writer;
                if (printWriter8 != null) {
                    printWriter8.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(th8));
                    logWriter8.close();
                    logWriter8.rotate();
                    logWriter8.rotateThread = new Thread(new app.crash.BackgroundTask(logWriter8, th8, i));
                    logWriter8.rotateThread.start();
                    logWriter8.bytesWritten = 0;
                }
                th8.printStackTrace();
                return;
            case 14:
                Throwable th9 = (Throwable) obj;
                String tag2 = AudioController.TAG;
                k_2.e(th9, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th9);
                }
                LogWriter logWriter9 = Logger2.logWriter;
                PrintWriter printWriter9 = logWriter9.writer;
                if (printWriter9 != null) {
                    printWriter9.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(th9));
                    logWriter9.close();
                    logWriter9.rotate();
                    logWriter9.rotateThread = new Thread(new app.crash.BackgroundTask(logWriter9, th9, i));
                    logWriter9.rotateThread.start();
                    logWriter9.bytesWritten = 0;
                }
                th9.printStackTrace();
                return;
            case 15:
                ((Throwable) obj).printStackTrace();
                return;
            case 16:
                // Apart from the unread permissions list, this branch follows the same sequence as
                // type 0.
                Throwable th10 = (Throwable) obj;
                List<String> permissions = PermissionChecker.cadGuardPermissions;
                k_2.e(th10, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th10);
                }
                LogWriter logWriter10 = Logger2.logWriter;
                PrintWriter printWriter10 = logWriter10.writer;
                if (printWriter10 != null) {
                    printWriter10.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(th10));
                    logWriter10.close();
                    logWriter10.rotate();
                    logWriter10.rotateThread = new Thread(new app.crash.BackgroundTask(logWriter10, th10, i));
                    logWriter10.rotateThread.start();
                    logWriter10.bytesWritten = 0;
                }
                th10.printStackTrace();
                return;
            case 17:
                // The cast is the only check applied to the incoming event before the branch
                // returns.
                EmergencyEventData emergencyEventData = (EmergencyEventData) obj;
                int state = EmergencyManager.INITIAL_STATE;
                return;
            case 18:
                // Types 18 and 19 both run the reporting sequence; they differ only in the string
                // passed to the preceding check call and in how the log line is assembled.
                Throwable th11 = (Throwable) obj;
                Location location = LocationTracker.emptyLocation;
                k_2.e(th11, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th11);
                }
                LogWriter logWriter11 = Logger2.logWriter;
                PrintWriter printWriter11 = logWriter11.writer;
                if (printWriter11 != null) {
                    printWriter11.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(th11));
                    logWriter11.close();
                    logWriter11.rotate();
                    logWriter11.rotateThread = new Thread(new app.crash.BackgroundTask(logWriter11, th11, i));
                    logWriter11.rotateThread.start();
                    logWriter11.bytesWritten = 0;
                }
                th11.printStackTrace();
                return;
            case 19:
                Throwable th12 = (Throwable) obj;
                Location location2 = LocationTracker.emptyLocation;
                k_2.e(th12, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th12);
                }
                LogWriter logWriter12 = Logger2.logWriter;
                PrintWriter printWriter12 = logWriter12.writer;
                if (printWriter12 != null) {
                    StringBuilder stringBuilder4 = new StringBuilder();
                    stringBuilder4.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
                    stringBuilder4.append(" ");
                    stringBuilder4.append(Log.getStackTraceString(th12));
                    printWriter12.println(stringBuilder4.toString());
                    logWriter12.close();
                    logWriter12.rotate();
                    logWriter12.rotateThread = new Thread(new app.crash.BackgroundTask(logWriter12, th12, i));
                    logWriter12.rotateThread.start();
                    logWriter12.bytesWritten = 0;
                }
                th12.printStackTrace();
                return;
        }
    }

    /**
     * Only types 3 and 7 have their own filters; any other code, including the logging codes, is
     * treated as a Retrofit Response here.
     */
    @Override
    public final boolean test(Object obj) {
        switch (type) {
            case 3:
                {
                    State t2 = (State) obj;
                    k_2.f(t2, "it");
                    // Returns true for every State except VideoCallManager.ActiveCallState; for
                    // example an ActiveCallState yields false and is filtered out, while any other
                    // state passes.
                    return !(t2 instanceof VideoCallManager.ActiveCallState);
                }
            case 7:
                {
                    BindViewException t3 = (BindViewException) obj;
                    int count = PelleTiaViewModel.DEFAULT_VALUE;
                    k_2.f(t3, "it");
                    // A NoException value yields false and is dropped, so downstream only sees
                    // real binding exceptions.
                    return !(t3 instanceof NoException);
                }
            default:
                {
                    Response t = (Response) obj;
                    File file = FileTransferManager.EMPTY_FILE;
                    k_2.f(t, "response");
                    // Relies on Retrofit's isSuccessful, which is true for HTTP codes 200 to 299;
                    // a 404 response returns false and is filtered out.
                    return t.isSuccessful();
                }
        }
    }
}
