/*
 * Routes errors and values from reactive streams to fixed actions, with one class acting as both
 * an RxJava Consumer and Predicate and picking its behaviour from an integer id. Thirty shared
 * instances, one for each id from 0 to 29, are built when the class loads and passed to
 * subscribers. Most accept ids record a Throwable with Crashlytics when Logger2 allows it, append
 * a timestamped stack trace to the shared Logger2.logWriter, close and rotate that file, start a
 * BackgroundTask thread, and then print to stderr. A few ids instead post bus events, write a
 * short error log or refresh a PTT callback, and test filters session states and user properties.
 */
package app.call.events;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.util.Log;

import logging.Logger2;

import app.ptt.PttButtonReceiver;

import download.EventBus;

import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties;
import com.norvivex.flex.features.remote_video_control.RemoteVideoIncomingAcceptDialog;


import userlist2.UserListFragment;


import app.solvenia.ValviRoFeature;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.audio2.AudioController;

import userprofile2.SetProfileFailure;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import app.connection2.NotificationController;

import location.PttShareEventErrorLog;
import location.SendErrorLog;

import app.crash.BackgroundTask;
import app.crash.LogWriter;

import app.device.receiver.RefreshCallback;

import app.dispatch7.BindViewErrorDetail;
import app.dispatch7.BindViewErrorMessage;
import app.dispatch7.BindViewFailure;
import app.dispatch7.EmergencyInteractor;

import errors.BindViewException;

import app.exception.HttpBusinessException;
import app.exception.InternalServerErrorException;


import uu.k_2;

import app.calls2.PtvmCallManager;

import app.pelletia.PelleTiaViewModel;

import app.statetimer.log.State;

/**
 * Implements both RxJava interfaces on one type so a single shared instance can go wherever either
 * is expected. Which method does useful work depends on handlerId: test knows only id 1 and a
 * fallback, while accept branches over most ids.
 */
public final class UncaughtErrorHandler implements Consumer, Predicate {
    /**
     * Every shared instance is final and created once per class load. The ids given to these
     * fields and to the six initialised inline below run from 0 to 29 with no gaps or repeats, so
     * each switch branch has exactly one named instance.
     */
    public static final UncaughtErrorHandler booleanEventHandler;
    public static final UncaughtErrorHandler crashReporterAlt;
    public static final UncaughtErrorHandler crashReporterDefault;
    public static final UncaughtErrorHandler crashReporterEleven;
    public static final UncaughtErrorHandler crashReporterFifteen;
    public static final UncaughtErrorHandler crashReporterFourteen;
    public static final UncaughtErrorHandler crashReporterMain;
    public static final UncaughtErrorHandler crashReporterNine;
    public static final UncaughtErrorHandler crashReporterNineteen;
    public static final UncaughtErrorHandler crashReporterSeventeen;
    public static final UncaughtErrorHandler crashReporterSixteen;
    public static final UncaughtErrorHandler crashReporterTen;
    public static final UncaughtErrorHandler crashReporterThirteen;
    public static final UncaughtErrorHandler crashReporterTwelve;
    public static final UncaughtErrorHandler crashReporterTwenty;
    public static final UncaughtErrorHandler crashReporterTwentyEight;
    public static final UncaughtErrorHandler crashReporterTwentyFive;
    public static final UncaughtErrorHandler crashReporterTwentyFour;
    public static final UncaughtErrorHandler crashReporterTwentyOne;
    public static final UncaughtErrorHandler crashReporterTwentySix;
    public static final UncaughtErrorHandler crashReporterTwentyThree;
    public static final UncaughtErrorHandler crashReporterTwentyTwo;
    public static final UncaughtErrorHandler nonVehicleFilter;
    public static final UncaughtErrorHandler handlerEightReporter;
    // Selects which behaviour accept/test performs for this instance
    public final int handlerId;
    /**
     * These six are initialised in their declarations, which Java runs in text order before the
     * static block below, so they exist before the remaining instances are created.
     */
    public static final UncaughtErrorHandler nonIdleStateFilter = new UncaughtErrorHandler(1);
    public static final UncaughtErrorHandler remoteVideoDialogHandler = new UncaughtErrorHandler(3);
    public static final UncaughtErrorHandler stackTracePrinter = new UncaughtErrorHandler(5);
    public static final UncaughtErrorHandler shareLocationPttErrorLogger = new UncaughtErrorHandler(6);
    public static final UncaughtErrorHandler shareLocationSendErrorLogger = new UncaughtErrorHandler(7);
    public static final UncaughtErrorHandler routingEventHandler = new UncaughtErrorHandler(18);

    /**
     * The constructor is public, so callers can build instances beyond the shared ones. An id
     * outside the listed cases reaches the default branch in accept and the vehicle check in test.
     */
    public UncaughtErrorHandler(int id) {
        this.handlerId = id;
    }

    static {
        // The instance is built into a local first and then stored in crashReporterMain; the
        // effect is the same as a direct assignment.
        UncaughtErrorHandler uncaughtErrorHandler = new UncaughtErrorHandler(0);
        crashReporterMain = uncaughtErrorHandler;
        crashReporterAlt = new UncaughtErrorHandler(2);
        nonVehicleFilter = new UncaughtErrorHandler(4);
        handlerEightReporter = new UncaughtErrorHandler(8);
        crashReporterNine = new UncaughtErrorHandler(9);
        crashReporterTen = new UncaughtErrorHandler(10);
        crashReporterEleven = new UncaughtErrorHandler(11);
        crashReporterTwelve = new UncaughtErrorHandler(12);
        crashReporterThirteen = new UncaughtErrorHandler(13);
        crashReporterFourteen = new UncaughtErrorHandler(14);
        crashReporterFifteen = new UncaughtErrorHandler(15);
        crashReporterSixteen = new UncaughtErrorHandler(16);
        crashReporterSeventeen = new UncaughtErrorHandler(17);
        crashReporterNineteen = new UncaughtErrorHandler(19);
        crashReporterTwenty = new UncaughtErrorHandler(20);
        crashReporterTwentyOne = new UncaughtErrorHandler(21);
        crashReporterTwentyTwo = new UncaughtErrorHandler(22);
        crashReporterTwentyThree = new UncaughtErrorHandler(23);
        crashReporterTwentyFour = new UncaughtErrorHandler(24);
        crashReporterTwentyFive = new UncaughtErrorHandler(25);
        crashReporterTwentySix = new UncaughtErrorHandler(26);
        booleanEventHandler = new UncaughtErrorHandler(27);
        crashReporterTwentyEight = new UncaughtErrorHandler(28);
        crashReporterDefault = new UncaughtErrorHandler(29);
    }

    /**
     * Returns true when the user properties are not flagged as a vehicle, so a filter built on it
     * passes only non-vehicle entries. A null argument throws NullPointerException at the getter
     * call.
     */
    private static boolean isNotVehicle(LwpUserProperties lwpUserProperties) {
        return !lwpUserProperties.getVehicle();
    }

    /**
     * Passes every State except instances of SessionManager.SessionState. For example, a
     * SessionState gives false and is dropped, while any other State subtype gives true and
     * passes.
     */
    private static boolean isNotIdle(State state) {
        k_2.f(state, "it");
        return !(state instanceof app.session.SessionManager.SessionState);
    }

    /**
     * Only id 1 has its own branch. Every other id, including 4 used by nonVehicleFilter, casts
     * the argument to LwpUserProperties, so calling test with another type on such an instance
     * throws ClassCastException.
     */
    @Override
    public final boolean test(Object args) {
        switch (this.handlerId) {
            case 1:
                // A non-State value reaching the id 1 filter fails this cast with
                // ClassCastException.
                return isNotIdle((State) args);
            default:
                return isNotVehicle((LwpUserProperties) args);
        }
    }

    /**
     * Each branch casts the argument to the type it expects, performs one fixed action and
     * returns. Ids 1, 4 and 29, and any unlisted id, fall to the default branch, which runs the
     * same crash-logging sequence as most numbered cases.
     */
    @Override
    public final void accept(Object o) {
        switch (this.handlerId) {
            // This is the crash-logging sequence shared by most cases: an optional Crashlytics
            // record, one timestamped line in the current log file followed by close, rotate and a
            // background task, then a stderr stack trace.
            case 0: {
                Throwable ex = (Throwable) o;
                k_2.e(ex, "ex");
                // The flag is read on every call, so switching crash reporting off at runtime
                // stops further Crashlytics records without affecting the file or stderr output.
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
                LogWriter logWriter = Logger2.logWriter;
                // The writer is read once into a local. When it is null, no line is written and
                // the close, rotate and background-thread steps are all skipped for this error.
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    // A new SimpleDateFormat is built for each call, so no formatter instance is
                    // shared between threads. The line holds a year-month-day
                    // hour:minute:second.millisecond stamp, one space, and then the full stack
                    // trace text from Log.getStackTraceString.
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(ex));
                    // Writing before closing puts the trace into the file that is about to be
                    // closed, and rotate runs only after that close.
                    logWriter.close();
                    logWriter.rotate();
                    // The BackgroundTask receives the writer and the throwable. Its thread is
                    // stored in rotateThread before start, so the field already refers to it by
                    // the time the task begins running.
                    Thread thread = new Thread(new BackgroundTask(logWriter, ex, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    // The byte counter is reset after the rotation and thread start, so counting
                    // starts from zero again after each logged crash.
                    logWriter.bytesWritten = 0L;
                }
                // This runs even when the file writer is null or Crashlytics is off, so the error
                // still reaches stderr.
                ex.printStackTrace();
                return;
            }
            // Identical to case 0: crashReporterMain and crashReporterAlt are separate instances
            // with the same behaviour.
            case 2: {
                Throwable ex = (Throwable) o;
                k_2.e(ex, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(ex));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, ex, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                ex.printStackTrace();
                return;
            }
            // Nothing beyond the cast has an effect here. A Throwable returns with no Crashlytics,
            // file or stderr output, while any other type throws ClassCastException.
            case 3: {
                Throwable ex = (Throwable) o;
                int id = RemoteVideoIncomingAcceptDialog.ID;
                return;
            }
            // Prints to stderr only, with no Crashlytics record, no log file line and no rotation.
            case 5:
                ((Throwable) o).printStackTrace();
                return;
            // The message text comes from PttShareEventErrorLog.invoke(), cast to String, and goes
            // to Logger2.logError under the ShareLocationInteractor tag. There is no Crashlytics
            // record, file rotation or stderr trace here.
            case 6: {
                Throwable ex = (Throwable) o;
                Logger2.logError("ShareLocationInteractor", (String) new PttShareEventErrorLog(ex).invoke());
                return;
            }
            // Same as case 6 with the same tag, except that SendErrorLog builds the message.
            case 7: {
                Throwable ex = (Throwable) o;
                Logger2.logError("ShareLocationInteractor", (String) new SendErrorLog(ex).invoke());
                return;
            }
            // Used by handlerEightReporter; it runs the same crash-logging sequence as case 0.
            case 8: {
                Throwable ex = (Throwable) o;
                String tag = UserListFragment.TAG;
                k_2.e(ex, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(ex));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, ex, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                ex.printStackTrace();
                return;
            }
            // Cases 9 to 11, 13 to 15, 20 to 23, 25, 26 and 28 repeat the case 0 sequence
            // unchanged. They differ only in the string given as the second argument of the k_2
            // call, and case 21 calls k_2.f instead of k_2.e.
            case 9: {
                Throwable ex = (Throwable) o;
                k_2.e(ex, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(ex));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, ex, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                ex.printStackTrace();
                return;
            }
            case 10: {
                Throwable ex = (Throwable) o;
                k_2.e(ex, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(ex));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, ex, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                ex.printStackTrace();
                return;
            }
            case 11: {
                Throwable ex = (Throwable) o;
                k_2.e(ex, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(ex));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, ex, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                ex.printStackTrace();
                return;
            }
            // Posts SetProfileFailure on the EventBus before any logging, so subscribers receive
            // the failure even if a later logging step throws. The case 0 sequence then follows.
            case 12: {
                Throwable ex = (Throwable) o;
                EventBus.post(new SetProfileFailure(ex));
                k_2.e(ex, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(ex));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, ex, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                ex.printStackTrace();
                return;
            }
            case 13: {
                Throwable ex = (Throwable) o;
                k_2.e(ex, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(ex));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, ex, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                ex.printStackTrace();
                return;
            }
            case 14: {
                Throwable ex = (Throwable) o;
                k_2.e(ex, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(ex));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, ex, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                ex.printStackTrace();
                return;
            }
            case 15: {
                Throwable ex = (Throwable) o;
                k_2.e(ex, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(ex));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, ex, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                ex.printStackTrace();
                return;
            }
            // Cases 16, 17, 19 and 24 also run the case 0 sequence. The constant or companion read
            // at the start of each of these branches is not used by the logging steps.
            case 16: {
                Throwable ex = (Throwable) o;
                int id = EmergencyInteractor.ID;
                k_2.e(ex, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(ex));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, ex, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                ex.printStackTrace();
                return;
            }
            case 17: {
                Throwable ex = (Throwable) o;
                int id = EmergencyInteractor.ID;
                k_2.e(ex, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(ex));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, ex, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                ex.printStackTrace();
                return;
            }
            // The routingEventHandler branch turns a BindViewException into exactly one bus event
            // and does no crash logging. Its argument must be a BindViewException, not just any
            // Throwable, or the cast fails.
            case 18: {
                BindViewException error = (BindViewException) o;
                // The InternalServerErrorException check comes first. An error matching both types
                // therefore yields BindViewErrorDetail with the server-supplied message rather
                // than BindViewErrorMessage.
                if (error instanceof InternalServerErrorException) {
                    String message = ((InternalServerErrorException) error).serverMessage;
                    EventBus.send(new BindViewErrorDetail(error, message));
                } else if (error instanceof HttpBusinessException) {
                    // The text comes from the wrapped httpException's message() and is sent
                    // together with the original error.
                    String message = ((HttpBusinessException) error).httpException.message();
                    EventBus.send(new BindViewErrorMessage(error, message));
                } else {
                    // Any other BindViewException is sent with no message text.
                    EventBus.send(new BindViewFailure(error));
                }
                return;
            }
            case 19: {
                Throwable ex = (Throwable) o;
                int id = PelleTiaViewModel.ID;
                k_2.e(ex, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(ex));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, ex, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                ex.printStackTrace();
                return;
            }
            case 20: {
                Throwable ex = (Throwable) o;
                k_2.e(ex, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(ex));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, ex, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                ex.printStackTrace();
                return;
            }
            case 21: {
                Throwable ex = (Throwable) o;
                k_2.f(ex, "e");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(ex));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, ex, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                ex.printStackTrace();
                return;
            }
            case 22: {
                Throwable ex = (Throwable) o;
                k_2.e(ex, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(ex));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, ex, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                ex.printStackTrace();
                return;
            }
            case 23: {
                Throwable ex = (Throwable) o;
                k_2.e(ex, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(ex));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, ex, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                ex.printStackTrace();
                return;
            }
            case 24: {
                Throwable ex = (Throwable) o;
                NotificationController.Companion companion = NotificationController.Companion;
                k_2.e(ex, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(ex));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, ex, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                ex.printStackTrace();
                return;
            }
            case 25: {
                Throwable ex = (Throwable) o;
                k_2.e(ex, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(ex));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, ex, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                ex.printStackTrace();
                return;
            }
            case 26: {
                Throwable ex = (Throwable) o;
                k_2.e(ex, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(ex));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, ex, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                ex.printStackTrace();
                return;
            }
            // The Boolean is cast but never inspected, so true and false trigger the same refresh;
            // a non-Boolean argument throws ClassCastException.
            case 27: {
                Boolean value = (Boolean) o;
                // The static callback is read once into a local, so the null check and the
                // onRefresh call use the same reference. When no callback is set, the event does
                // nothing.
                RefreshCallback refreshCallback = PttButtonReceiver.buttonCallback;
                if (refreshCallback != null) {
                    refreshCallback.onRefresh();
                }
                return;
            }
            // Used by crashReporterTwentyEight, with the same sequence as case 0.
            case 28: {
                Throwable ex = (Throwable) o;
                k_2.e(ex, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(ex));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, ex, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                ex.printStackTrace();
                return;
            }
            // Reached by ids 1, 4 and 29 (crashReporterDefault) and by any id outside 0 to 29.
            // Because it runs the case 0 sequence, nonIdleStateFilter and nonVehicleFilter also
            // crash-log any Throwable passed to their accept.
            default: {
                Throwable ex = (Throwable) o;
                String tag = AudioController.TAG;
                k_2.e(ex, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(ex));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, ex, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                ex.printStackTrace();
                return;
            }
        }
    }
}
