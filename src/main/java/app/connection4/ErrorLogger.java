/*
 * Routes RxJava error callbacks into crash reporting and the app's log file, and filters user
 * profiles in streams. accept casts its argument to Throwable and records it with
 * FirebaseCrashlytics when Logger2.crashReportingEnabled is set. Then, if the shared
 * Logger2.logWriter has an open writer, it appends a timestamped stack trace, closes and rotates
 * the file, and starts a BackgroundTask thread with the throwable. test casts its argument to
 * UserProfile2 and returns false only for a null location or a userId of -1. Neither method keeps
 * state of its own; all the static instances share Logger2's writer and flag.
 */
package app.connection4;

import logging.Logger2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.location.Location;
import android.util.Log;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import logging.Logger2;
import app.controller.PttManager;
import app.crash.BackgroundTask;
import app.crash.LogWriter;
import app.emergency4.EmergencyManager;
import app.users2.UserManagerImpl;
import app.config.UserProfile2;
import location2.LocationTracker;

/**
 * A single class that serves as both predicate (test) and consumer (accept), with behaviour chosen by
 * $r8$classId. In accept, every id runs the same reporting steps. In test, id 0 checks the location and
 * every other id checks userId.
 */
public final class ErrorLogger implements io.reactivex.functions.Predicate<Object>, io.reactivex.functions.Consumer<Object> {
    /**
     * Shared instances; ids 0 to 7 each select a branch in accept and test.
     */
    public static final ErrorLogger uncaughtLogger = new ErrorLogger(0);
    /**
     * Ids 1 to 4 have their own accept cases, but their steps match the default; in test, ids 1 to
     * 7 all end in the same userId check.
     */
    public static final ErrorLogger nonFatalLogger = new ErrorLogger(1);
    public static final ErrorLogger gpsErrorLogger = new ErrorLogger(2);
    public static final ErrorLogger networkErrorLogger = new ErrorLogger(3);
    public static final ErrorLogger sensorErrorLogger = new ErrorLogger(4);
    public static final ErrorLogger filterLogger = new ErrorLogger(5);
    public static final ErrorLogger locationLogger = new ErrorLogger(6);
    public static final ErrorLogger fallbackLogger = new ErrorLogger(7);
    /** Error consumer of the location tracker's feature stream: the app's common error consumer. */
    public static final io.reactivex.functions.Consumer<Throwable> featureErrorHandler = app.errors.ErrorConsumers.INSTANCE;
    /**
     * Fixed at construction and read by both accept and test. The argument must be a Throwable for
     * accept and a UserProfile2 for test, or the cast throws ClassCastException.
     */
    public final int $r8$classId;

    /**
     * Any int is accepted: ids outside 1 to 4 take the default branch of accept, and ids other
     * than 0 and 5 take the default branch of test.
     */
    public ErrorLogger(int i) {
        this.$r8$classId = i;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.$r8$classId) {
            case 1: {
                Throwable th = (Throwable) obj;
                int initialState = EmergencyManager.INITIAL_STATE;
                // Report as non-fatal to the crash tracker
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                // Logger2.logWriter is static and read on every call, so every instance writes
                // into the same file writer.
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                // A null writer means no file is open: the write, rotation and background thread
                // are skipped, but the Crashlytics report and the stderr trace still happen.
                if (writer != null) {
                    // A new SimpleDateFormat is built per call, so no formatter instance is shared
                    // between threads; the line is the yyyy-MM-dd HH:mm:ss.SSS time, one space,
                    // then the full stack trace.
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(th));
                    // Order is close, rotate, then a new worker that gets the throwable. The
                    // worker field is overwritten on each entry without waiting for the previous
                    // thread.
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, th, 0))).start();
                    // The byte count is reset only after the new thread has started, so later size
                    // tracking starts from 0.
                    logWriter.bytesWritten = 0L;
                }
                // Runs whether or not a writer was open, so the trace always reaches standard
                // error.
                th.printStackTrace();
                return;
            }
            // Same reporting steps as case 1.
            case 2: {
                Throwable th = (Throwable) obj;
                Location emptyLocation = LocationTracker.emptyLocation;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(th));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, th, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                th.printStackTrace();
                return;
            }
            case 3: {
                Throwable th = (Throwable) obj;
                int sourceNone = PttManager.SOURCE_NONE;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(th));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, th, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                th.printStackTrace();
                return;
            }
            case 4: {
                Throwable th = (Throwable) obj;
                int sourceNone = PttManager.SOURCE_NONE;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(th));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, th, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                th.printStackTrace();
                return;
            }
            // Reached by ids 0, 5, 6, 7 and any value outside 1 to 4.
            default: {
                Throwable th = (Throwable) obj;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(th));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, th, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                th.printStackTrace();
                return;
            }
        }
    }

    @Override
    public final boolean test(Object obj) {
        // Starts true and is only cleared by the failing check, so a profile that passes its
        // branch's check is kept.
        boolean result = true;
        switch (this.$r8$classId) {
            // Keeps only profiles whose location is non-null; a null obj throws
            // NullPointerException on the field read.
            case 0: {
                UserProfile2 user = (UserProfile2) obj;
                if (user.location == null) {
                    result = false;
                }
                return result;
            }
            case 5: {
                UserProfile2 user = (UserProfile2) obj;
                // Only exactly -1 is rejected; any other id, including 0 or other negatives,
                // passes.
                if (user.userId == -1) {
                    result = false;
                }
                return result;
            }
            // Reached by ids 1 to 4, 6, 7 and any other value; its result is the same as case 5.
            default: {
                UserProfile2 user = (UserProfile2) obj;
                String tag = UserManagerImpl.TAG;
                if (user.userId == -1) {
                    result = false;
                }
                return result;
            }
        }
    }
}
