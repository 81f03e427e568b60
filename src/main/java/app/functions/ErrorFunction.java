/*
 * Thirty-one shared instances, kinds 0 to 30, let Rx chains pass one object as either a Consumer
 * or a Predicate, and both accept and test switch on the same kind field. In accept, a reported
 * error takes one path. It first goes to the crash reporter when Logger2.crashReportingEnabled is
 * set. Then, under the lock of the shared Logger2.logWriter, it goes to the log file, followed by
 * close, rotate and a new BackgroundTask thread, and finally its stack trace is printed. Other
 * kinds post events to EventBus, log only a message, stop channel listening or drop the value. In
 * test, kinds 11 and 14 check a list and an integer, and every other kind filters out battery
 * emergency events. taggedCrashReportHandler is a lighter path through Logger2.logError.
 */
package app.functions;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.util.Log;

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse;
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType;
import com.norvivex.flex.service.bluetooth.BluetoothDKPTTReceiver;

import app.channellist.ChannelListPresenter;
import app.connect.ValidationConstants;
import app.crash.BackgroundTask;
import app.crash.LogWriter;
import app.dispatch7.EmergencyInteractor;
import app.errors.IndoorPositionsRepoImpl;
import app.map.style.UserLayerController;
import app.map7.MapFragment;
import app.missedcalls.UserActionJournalManager;
import app.calls2.UserStateFailureLog;
import app.videocall.state.DialogViewModel;
import download.EventBus;
import location.SendResponseLog;
import logging.Logger2;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import ui.lwp.BaseFragment;
import userlist2.UserListFragment;
import userprofile2.UpdateSelectedStatusFailure;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

// Shared Rx callbacks; kind selects the behaviour. Most error consumers report the throwable
// to the crash reporter, append it to the log file and print its stack trace.
public final class ErrorFunction implements Consumer, Predicate {
    /**
     * Each preset holds nothing but its final kind, so a single instance can be shared by any
     * number of subscriptions; what it does in accept and in test is fixed by that number alone.
     */
    public static final ErrorFunction reportError = new ErrorFunction(0);
    public static final ErrorFunction reportIndoorPositionsError = new ErrorFunction(1);
    /**
     * Kind 2 only prints the stack trace: no crash report and no log-file entry.
     */
    public static final ErrorFunction printStackTrace = new ErrorFunction(2);
    public static final ErrorFunction reportFragmentError = new ErrorFunction(3);
    public static final ErrorFunction logError = new ErrorFunction(4);
    public static final ErrorFunction recordError = new ErrorFunction(5);
    public static final ErrorFunction handleError = new ErrorFunction(6);
    public static final ErrorFunction reportMapError = new ErrorFunction(7);
    public static final ErrorFunction trackError = new ErrorFunction(8);
    public static final ErrorFunction reportUserLayerError = new ErrorFunction(9);
    public static final ErrorFunction captureError = new ErrorFunction(10);
    /**
     * Kind 11 has its own arm only in test, where it passes lists with at least one element; an
     * empty list is filtered out.
     */
    public static final ErrorFunction notEmpty = new ErrorFunction(11);
    public static final ErrorFunction reportException = new ErrorFunction(12);
    public static final ErrorFunction reportUserStateFailure = new ErrorFunction(13);
    /**
     * Kind 14 likewise has an arm only in test: it passes the Integer 2 and rejects every other
     * value.
     */
    public static final ErrorFunction equalsTwo = new ErrorFunction(14);
    /**
     * Kind 15 receives a BaseResponse rather than a Throwable and forwards it to EventBus.
     */
    public static final ErrorFunction publishResponse = new ErrorFunction(15);
    /**
     * Kind 16 writes just a message line to Logger2, with no crash report and no stack trace.
     */
    public static final ErrorFunction logMarkAsReadFailure = new ErrorFunction(16);
    public static final ErrorFunction printJournalError = new ErrorFunction(17);
    public static final ErrorFunction reportUserListError = new ErrorFunction(18);
    public static final ErrorFunction reportStatusUpdateFailure = new ErrorFunction(19);
    public static final ErrorFunction reportDialogError = new ErrorFunction(20);
    /**
     * Kinds 21, 22 and 23 consume the error and do nothing else, so the stream's error is
     * silenced.
     */
    public static final ErrorFunction ignoreError = new ErrorFunction(21);
    public static final ErrorFunction ignoreFailure = new ErrorFunction(22);
    public static final ErrorFunction defaultHandler = new ErrorFunction(23);
    public static final ErrorFunction reportEmergencyError = new ErrorFunction(24);
    public static final ErrorFunction reportValidationError = new ErrorFunction(25);
    public static final ErrorFunction noteError = new ErrorFunction(26);
    public static final ErrorFunction traceError = new ErrorFunction(27);
    /**
     * Kind 28 expects a ChannelListPresenter, not a Throwable.
     */
    public static final ErrorFunction stopChannelListening = new ErrorFunction(28);
    /**
     * Kind 29 has no arm in either switch: accept treats it like kinds 21 to 23, and test treats
     * it as the battery-event filter.
     */
    public static final ErrorFunction fallbackHandler = new ErrorFunction(29);
    public static final ErrorFunction releaseErrorHandler = new ErrorFunction(30);
    /**
     * Read by both switches; because test and accept have different arms, the same kind means
     * different things depending on which interface the instance is used through.
     */
    public final int kind;

    /**
     * Any int is accepted; a value with no case falls to the default arm of each switch.
     */
    public ErrorFunction(int i) {
        this.kind = i;
    }

    @Override // io.reactivex.functions.Predicate
    public final boolean test(Object obj) {
        // Only kinds 11 and 14 have their own arms here; every other kind, including those built
        // for accept, reaches the battery-event filter.
        switch (this.kind) {
            case 11:
                // The raw cast assumes a List; a null item would throw NullPointerException at
                // isEmpty.
                List list = (List) obj;
                return !list.isEmpty();
            case 14:
                // Unboxing a null Integer throws NullPointerException; for example 2 yields true
                // and 3 yields false.
                return ((Integer) obj).intValue() == 2;
            default:
                EmergencyEventType emergencyEventType = (EmergencyEventType) obj;
                int i = EmergencyInteractor.INITIAL_STATE;
                // Battery alarms and warnings are dropped and every other type passes; a null
                // value also passes, since both comparisons are false.
                return (emergencyEventType == EmergencyEventType.BATTERY_ALARM || emergencyEventType == EmergencyEventType.BATTERY_WARNING) ? false : true;
        }
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // Kinds 11, 14 and 29, along with any kind that has no case, land in the default arm below
        // and do nothing.
        switch (this.kind) {
            case 0: {
                Throwable th = (Throwable) obj;
                // The crash report is made before any file work, so it happens even when the log
                // writer is absent.
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter logWriter = Logger2.logWriter;
                // Holding the monitor of the shared Logger2.logWriter keeps the write, close,
                // rotate and thread hand-off together against any other code that synchronizes on
                // the same writer.
                synchronized (logWriter) {
                PrintWriter printWriter = logWriter.writer;
                // With no writer the whole file step is skipped, including rotation and the
                // counter reset; the crash report and the printed stack trace still happen.
                if (printWriter != null) {
                    // Each entry is the timestamp, one space, then the full multi-line stack
                    // trace; the pattern gives the date, 24-hour time and milliseconds.
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(th));
                    // Close comes before rotate, and both run on every reported error, not only
                    // when the file reaches some size.
                    logWriter.close();
                    logWriter.rotate();
                    // The new thread is handed both the writer and the throwable that produced
                    // this entry.
                    Thread thread = new Thread(new BackgroundTask(logWriter, th, 0));
                    // The reference is stored before start while the lock is still held, so code
                    // synchronizing on the writer sees the new thread as soon as it can run.
                    logWriter.rotateThread = thread;
                    thread.start();
                    // The byte count restarts at zero once the thread is launched; nothing here
                    // waits for that thread to finish.
                    logWriter.bytesWritten = 0L;
                }
                }
                // Printed after the lock is released, so console output does not hold up other
                // code waiting on the writer.
                th.printStackTrace();
                return;
            }
            // Kinds 1, 3 to 10, 12, 18, 20 and 24 to 27 repeat kind 0's sequence step for step,
            // and kinds 13 and 19 repeat it with one extra event; a change to the sequence has to
            // be made in every copy.
            case 1: {
                Throwable th = (Throwable) obj;
                IndoorPositionsRepoImpl.Modes modes = IndoorPositionsRepoImpl.Modes;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter logWriter = Logger2.logWriter;
                synchronized (logWriter) {
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    // A fresh SimpleDateFormat per call means no formatter instance is shared
                    // between threads.
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(th));
                    logWriter.close();
                    logWriter.rotate();
                    // Every reported error creates a new Thread; no pool or executor is used.
                    Thread thread = new Thread(new BackgroundTask(logWriter, th, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                }
                th.printStackTrace();
                return;
            }
            case 2:
                ((Throwable) obj).printStackTrace();
                return;
            case 3: {
                Throwable th = (Throwable) obj;
                int i = BaseFragment.fragmentId;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter logWriter = Logger2.logWriter;
                synchronized (logWriter) {
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(th));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, th, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                }
                th.printStackTrace();
                return;
            }
            case 4: {
                Throwable th = (Throwable) obj;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter logWriter = Logger2.logWriter;
                synchronized (logWriter) {
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(th));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, th, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                }
                th.printStackTrace();
                return;
            }
            case 5: {
                Throwable th = (Throwable) obj;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter logWriter = Logger2.logWriter;
                synchronized (logWriter) {
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(th));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, th, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                }
                th.printStackTrace();
                return;
            }
            case 6: {
                Throwable th = (Throwable) obj;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter logWriter = Logger2.logWriter;
                synchronized (logWriter) {
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(th));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, th, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                }
                th.printStackTrace();
                return;
            }
            case 7: {
                Throwable th = (Throwable) obj;
                int i = MapFragment.DEFAULT_VALUE;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter logWriter = Logger2.logWriter;
                synchronized (logWriter) {
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(th));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, th, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                }
                th.printStackTrace();
                return;
            }
            case 8: {
                Throwable th = (Throwable) obj;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter logWriter = Logger2.logWriter;
                synchronized (logWriter) {
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(th));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, th, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                }
                th.printStackTrace();
                return;
            }
            case 9: {
                Throwable th = (Throwable) obj;
                Float[] values = UserLayerController.pinOffsetLarge;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter logWriter = Logger2.logWriter;
                synchronized (logWriter) {
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(th));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, th, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                }
                th.printStackTrace();
                return;
            }
            case 10: {
                Throwable th = (Throwable) obj;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter logWriter = Logger2.logWriter;
                synchronized (logWriter) {
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(th));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, th, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                }
                th.printStackTrace();
                return;
            }
            case 12: {
                Throwable th = (Throwable) obj;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter logWriter = Logger2.logWriter;
                synchronized (logWriter) {
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(th));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, th, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                }
                th.printStackTrace();
                return;
            }
            // Same sequence as kind 0, with a UserStateFailureLog event ahead of it.
            case 13: {
                Throwable th = (Throwable) obj;
                // The event is posted before the crash report and file entry, so subscribers get
                // it even if a later step throws.
                EventBus.post(new UserStateFailureLog(th));
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter logWriter = Logger2.logWriter;
                synchronized (logWriter) {
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(th));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, th, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                }
                th.printStackTrace();
                return;
            }
            case 15:
                // Uses EventBus.publish, unlike the post and postFailure calls made for kinds 13
                // and 19; the response is wrapped, not inspected.
                EventBus.publish(new SendResponseLog((BaseResponse) obj));
                return;
            case 16: {
                Throwable th = (Throwable) obj;
                int i = UserActionJournalManager.INITIAL_STATE;
                // Logged under tag "z"; a throwable with no message produces the text
                // "MarkAsReadEntries failed Response: null", because string concatenation renders
                // null as "null".
                Logger2.log("z", "MarkAsReadEntries failed Response: " + th.getMessage());
                return;
            }
            case 17: {
                Throwable th = (Throwable) obj;
                int i = UserActionJournalManager.INITIAL_STATE;
                // Kind 17 only prints; there is no crash report or file entry.
                th.printStackTrace();
                return;
            }
            case 18: {
                Throwable th = (Throwable) obj;
                String str = UserListFragment.TAG;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter logWriter = Logger2.logWriter;
                synchronized (logWriter) {
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(th));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, th, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                }
                th.printStackTrace();
                return;
            }
            case 19: {
                Throwable th = (Throwable) obj;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter logWriter = Logger2.logWriter;
                synchronized (logWriter) {
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(th));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, th, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                }
                th.printStackTrace();
                // Posted only after the crash report, file entry and stack trace, so subscribers
                // learn of the failure last; if an earlier step throws, nothing is posted.
                EventBus.postFailure(new UpdateSelectedStatusFailure(th));
                return;
            }
            case 20: {
                Throwable th = (Throwable) obj;
                int i = DialogViewModel.INITIAL;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter logWriter = Logger2.logWriter;
                synchronized (logWriter) {
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(th));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, th, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                }
                th.printStackTrace();
                return;
            }
            case 21: {
                // The cast still runs, so a value that is not a Throwable throws
                // ClassCastException even though nothing else is done; null passes the cast.
                Throwable th = (Throwable) obj;
                return;
            }
            case 22: {
                Throwable th = (Throwable) obj;
                return;
            }
            case 23:
            default: {
                // Also the target of kinds 11, 14 and 29 and of any kind without a case of its
                // own.
                Throwable th = (Throwable) obj;
                return;
            }
            case 24: {
                Throwable th = (Throwable) obj;
                int i = EmergencyInteractor.INITIAL_STATE;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter logWriter = Logger2.logWriter;
                synchronized (logWriter) {
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(th));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, th, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                }
                th.printStackTrace();
                return;
            }
            case 25: {
                Throwable th = (Throwable) obj;
                int i = ValidationConstants.LIMIT;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter logWriter = Logger2.logWriter;
                synchronized (logWriter) {
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(th));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, th, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                }
                th.printStackTrace();
                return;
            }
            case 26: {
                Throwable th = (Throwable) obj;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter logWriter = Logger2.logWriter;
                synchronized (logWriter) {
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(th));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, th, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                }
                th.printStackTrace();
                return;
            }
            case 27: {
                Throwable th = (Throwable) obj;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter logWriter = Logger2.logWriter;
                synchronized (logWriter) {
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(th));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, th, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                }
                th.printStackTrace();
                return;
            }
            case 28:
                // Nothing is logged on this path; the emitted presenter is passed straight to the
                // receiver's static call.
                BluetoothDKPTTReceiver.stopChannelListening((ChannelListPresenter) obj);
                return;
            case 30:
                // A failed ComponentConnection.release is recorded and logged; nothing else reacts.
                taggedCrashReportHandler("ComponentConnection", (Throwable) obj);
                return;
        }
    }

    /**
     * Error handler of a stream that names its source: the error is recorded with Crashlytics
     * when reporting is on, and logged under the given tag.
     */
    public static void taggedCrashReportHandler(String tag, Throwable error) {
        // Unlike kind 0's sequence, this path does not write to the log file itself, rotate it or
        // print the stack trace.
        if (Logger2.crashReportingEnabled) {
            FirebaseCrashlytics.getInstance().recordException(error);
        }
        // getMessage may return null, and it is passed through unchanged as the message argument.
        Logger2.logError(tag, error.getMessage(), error);
    }
}
