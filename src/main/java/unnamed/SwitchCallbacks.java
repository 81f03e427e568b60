/*
 * Holds a set of shared RxJava callbacks whose behaviour is picked by the integer id each instance
 * stores, so one object can serve as a Consumer, Predicate, BiPredicate or Function. Most Consumer
 * ids take a Throwable and do four things with it: report it to Crashlytics when reporting is
 * enabled, append it with a timestamp to the Logger2 log writer, rotate that writer and print it
 * to stderr. A few Consumer ids instead queue a call-request task, forward to the call manager's
 * error handler or do nothing. The Predicate ids filter server-sent events, feature containers,
 * connection states and special long values, while the BiPredicate, Function and helper methods
 * ignore the id. Instances hold no mutable fields of their own; the Throwable path changes the
 * writer held in Logger2.
 */
package unnamed;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.database.sqlite.SQLiteDatabase;
import android.util.JsonReader;
import android.util.Log;

import com.norvivex.connectiongateway.retrofit.sse.dto.Event;
import com.norvivex.connectiongateway.retrofit.sse.dto.SseData;
import com.norvivex.flex.features.fdx_call.domain.sip.FdxCallManager;

import callreq.CallRequestEventTask;
import app.callreq.CallRequestManagerImpl;
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestContent;
import app.config.UserEntity;
import app.connection3.ConnectionInfo;
import app.drawer.MainDrawerViewModel;
import feature.FeatureContainerOut;
import app.crash.LogWriter;
import app.crash.BackgroundTask;
import logging.Logger2;
import threading.ThreadUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Shared stateless callbacks; the id chosen at construction selects the behaviour.
 */
public final class SwitchCallbacks implements io.reactivex.functions.Consumer, io.reactivex.functions.Predicate, io.reactivex.functions.BiPredicate, io.reactivex.functions.Function {
    /**
     * Each instance is created once when the class loads and is shared by every subscriber that
     * uses it. No instance is created for ids 1 or 4, and instances such as 25 or 29 fall through
     * to the default branches of accept and test.
     */
    public static final SwitchCallbacks instance0 = new SwitchCallbacks(0);
    public static final SwitchCallbacks instance2 = new SwitchCallbacks(2);
    public static final SwitchCallbacks instance3 = new SwitchCallbacks(3);
    public static final SwitchCallbacks instance5 = new SwitchCallbacks(5);
    public static final SwitchCallbacks instance6 = new SwitchCallbacks(6);
    public static final SwitchCallbacks instance7 = new SwitchCallbacks(7);
    public static final SwitchCallbacks instance8 = new SwitchCallbacks(8);
    public static final SwitchCallbacks instance9 = new SwitchCallbacks(9);
    public static final SwitchCallbacks instance10 = new SwitchCallbacks(10);
    public static final SwitchCallbacks instance11 = new SwitchCallbacks(11);
    public static final SwitchCallbacks instance12 = new SwitchCallbacks(12);
    public static final SwitchCallbacks instance13 = new SwitchCallbacks(13);
    public static final SwitchCallbacks instance14 = new SwitchCallbacks(14);
    public static final SwitchCallbacks instance15 = new SwitchCallbacks(15);
    public static final SwitchCallbacks instance16 = new SwitchCallbacks(16);
    public static final SwitchCallbacks instance17 = new SwitchCallbacks(17);
    public static final SwitchCallbacks instance18 = new SwitchCallbacks(18);
    public static final SwitchCallbacks instance19 = new SwitchCallbacks(19);
    public static final SwitchCallbacks instance20 = new SwitchCallbacks(20);
    public static final SwitchCallbacks instance21 = new SwitchCallbacks(21);
    public static final SwitchCallbacks instance22 = new SwitchCallbacks(22);
    public static final SwitchCallbacks instance23 = new SwitchCallbacks(23);
    public static final SwitchCallbacks instance24 = new SwitchCallbacks(24);
    public static final SwitchCallbacks instance25 = new SwitchCallbacks(25);
    public static final SwitchCallbacks instance26 = new SwitchCallbacks(26);
    public static final SwitchCallbacks instance27 = new SwitchCallbacks(27);
    public static final SwitchCallbacks instance28 = new SwitchCallbacks(28);
    public static final SwitchCallbacks instance29 = new SwitchCallbacks(29);
    // The instances under the names their subscribers use.
    public static final SwitchCallbacks COUNT_FEATURES_ERROR = instance10;
    /**
     * ON_OUTGOING_CALL_RESULT is instance28, whose accept ignores its argument, so subscribing
     * with it only consumes each result.
     */
    public static final SwitchCallbacks ON_OUTGOING_CALL_RESULT = instance28;
    /**
     * Fixed at construction and read by the two switches below; apply, the two-argument test and
     * the helper methods never read it.
     */
    public final int id;

    /**
     * Works the same for every id: the argument must be an SQLiteDatabase, or the cast throws
     * ClassCastException. It selects each transport context that has at least one stored event and
     * returns the list the reflected reader builds from those rows. Because of distinct, a context
     * with three events yields one row and a context with no events yields none.
     */
    @Override
    public final Object apply(Object o) {
        SQLiteDatabase database = (SQLiteDatabase) o;
        com.google.android.datatransport.Encoding ignored = com.google.android.datatransport.Encoding.of("proto");
        // The query has no placeholders, so the selection-argument array is empty.
        android.database.Cursor cursor = database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                new String[0]);
        // The served datatransport keeps the row reader private (SQLiteEventStore's
        // loadActiveContexts lambda); it is reached by reflection, and the cursor is closed after
        // it as SQLiteEventStore.tryWithCursor does.
        try {
            // getDeclaredMethod finds the method even though it is private; the setAccessible step
            // after it is what lets invoke call it, since without that step invoke throws
            // IllegalAccessException.
            java.lang.reflect.Method readContexts = com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.class
                    .getDeclaredMethod("lambda$loadActiveContexts$9", android.database.Cursor.class);
            readContexts.setAccessible(true);
            // The lambda is static, so null is passed as the receiver and the cursor is its only
            // argument; the result is cast to a raw List without checking its element types.
            return (List) readContexts.invoke(null, cursor);
        } catch (ReflectiveOperationException e) {
            // Covers a missing method, denied access and an exception thrown inside the reader,
            // which arrives wrapped as InvocationTargetException; each is turned into an unchecked
            // exception for the caller.
            throw new IllegalStateException(e);
        } finally {
            // Runs on success and on every failure above, so the cursor is closed whichever way
            // the method leaves.
            cursor.close();
        }
    }

    /**
     * The argument is cast according to id: a Throwable for every id except 16 and 28, a
     * CallRequestContent for 16, and nothing for 28, which never reads it; a value of the wrong
     * type throws ClassCastException. Cases 0, 8 to 10, 12 to 14, 17 to 22, 24, 26 and the default
     * run the same error-logging steps, and only case 0 runs them while holding the writer's lock.
     */
    @Override
    public final void accept(Object o) {
        switch (id) {
            case 0: {
                Throwable throwable = (Throwable) o;
                CallGroupSelectionDialog.Companion ignored = CallGroupSelectionDialog.Companion;
                // Crashlytics sees the throwable only when reporting is turned on; the file log
                // and the stderr output below happen either way.
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                // The field is read once into a local, so every later step, and the lock, use the
                // same writer object even if Logger2.logWriter is reassigned meanwhile.
                LogWriter logWriter = Logger2.logWriter;
                // Case 0 writes, closes, rotates and starts the background thread while holding
                // the writer's monitor, so another thread that synchronizes on the same writer
                // cannot run between these steps.
                synchronized (logWriter) {
                    PrintWriter printWriter = logWriter.writer;
                    // A null writer skips the whole file step, including rotation and the counter
                    // reset; only the Crashlytics report and the stderr output remain.
                    if (printWriter != null) {
                        // A new SimpleDateFormat is built on each call because that class is not
                        // safe to share between threads; the line holds the timestamp, one space,
                        // then the full stack trace including causes.
                        printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                                + Log.getStackTraceString(throwable));
                        // Close, rotate, thread start and counter reset follow in this order.
                        // rotateThread is assigned before start, so code that reads it while the
                        // thread runs already finds this thread.
                        logWriter.close();
                        logWriter.rotate();
                        Thread thread = new Thread(new BackgroundTask(logWriter, throwable, 0));
                        logWriter.rotateThread = thread;
                        thread.start();
                        // The counter restarts at zero only after a rotation; with a null writer
                        // it keeps its value.
                        logWriter.bytesWritten = 0L;
                    }
                }
                // Printed on every call, whether or not crash reporting or the file writer is
                // active.
                throwable.printStackTrace();
                return;
            }
            case 8: {
                // Same steps as case 0 but without synchronizing on the writer, so concurrent
                // callers may interleave between the write, the close and the rotation.
                Throwable throwable = (Throwable) o;
                int ignored = MainDrawerViewModel.DEFAULT_POSITION;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, throwable, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                return;
            }
            case 9: {
                Throwable throwable = (Throwable) o;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, throwable, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                return;
            }
            // This is the branch COUNT_FEATURES_ERROR reaches; its steps match case 8.
            case 10: {
                Throwable throwable = (Throwable) o;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, throwable, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                return;
            }
            case 12: {
                Throwable throwable = (Throwable) o;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, throwable, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                return;
            }
            case 13: {
                Throwable throwable = (Throwable) o;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, throwable, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                return;
            }
            case 14: {
                Throwable throwable = (Throwable) o;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, throwable, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                return;
            }
            // Takes a CallRequestContent rather than a Throwable. The work happens in a
            // CallRequestEventTask handed to ThreadUtils.execute, so accept returns without
            // waiting for it.
            case 16: {
                CallRequestContent callRequest = (CallRequestContent) o;
                List<Event> ignored = CallRequestManagerImpl.callRequestEvents;
                ThreadUtils.execute(new CallRequestEventTask(callRequest));
                return;
            }
            case 17: {
                Throwable throwable = (Throwable) o;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, throwable, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                return;
            }
            case 18: {
                Throwable throwable = (Throwable) o;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, throwable, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                return;
            }
            case 19: {
                Throwable throwable = (Throwable) o;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, throwable, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                return;
            }
            case 20: {
                Throwable throwable = (Throwable) o;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, throwable, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                return;
            }
            case 21: {
                Throwable throwable = (Throwable) o;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, throwable, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                return;
            }
            case 22: {
                Throwable throwable = (Throwable) o;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, throwable, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                return;
            }
            // Writes only to stderr: no Crashlytics report, no log file line and no rotation.
            case 23: {
                Throwable throwable = (Throwable) o;
                throwable.printStackTrace();
                return;
            }
            case 24: {
                Throwable throwable = (Throwable) o;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, throwable, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                return;
            }
            case 26: {
                Throwable throwable = (Throwable) o;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, throwable, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                return;
            }
            // The handler function is fetched from FdxCallManager.Companion on every call and
            // invoked with the throwable; none of the logging steps run here.
            case 27:
                FdxCallManager.Companion.handleError().invoke((Throwable) o);
                return;
            // Ignores the value entirely, so the argument may be of any type, including null.
            case 28:
                return;
            // Reached by any id without its own case, for example 2, 3, 25 or 29; it runs the same
            // logging steps as case 8.
            default: {
                Throwable throwable = (Throwable) o;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, throwable, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                return;
            }
        }
    }

    /**
     * Ignores id, so every instance compares the same way. It returns true when both users have
     * the same covert-emergency flag: previous false and current true gives false, while both true
     * gives true. A caller that treats true as unchanged therefore passes on only the changes of
     * that flag.
     */
    @Override
    public final boolean test(Object o, Object o1) {
        UserEntity previous = (UserEntity) o;
        UserEntity current = (UserEntity) o1;
        return previous.getCovertEmergencyActive() == current.getCovertEmergencyActive();
    }

    /**
     * Chooses a filter by id; each branch casts its argument to its own type, so a value of
     * another type throws ClassCastException.
     */
    @Override
    public final boolean test(Object o) {
        switch (id) {
            case 6: {
                // areEqual is null-safe, so an event with a null name returns false rather than
                // throwing. For example, "crq_update" returns true and "ping" returns false.
                SseData sseData = (SseData) o;
                return kotlin.jvm.internal.Intrinsics.areEqual(sseData.getEvent(), "crq_new") || kotlin.jvm.internal.Intrinsics.areEqual(sseData.getEvent(), "crq_update")
                        || kotlin.jvm.internal.Intrinsics.areEqual(sseData.getEvent(), "crq_close") || kotlin.jvm.internal.Intrinsics.areEqual(sseData.getEvent(), "crq_delete");
            }
            case 11: {
                FeatureContainerOut featureContainerOut = (FeatureContainerOut) o;
                // True unless the container is both enabled and not hidden. Enabled with hide
                // false gives false, enabled with hide true gives true, and disabled gives true
                // whatever hide is.
                return !(featureContainerOut.enabled && !featureContainerOut.hide);
            }
            case 15: {
                ConnectionInfo connectionInfo = (ConnectionInfo) o;
                List<Event> ignored = CallRequestManagerImpl.callRequestEvents;
                // Only Connected passes; every other connection state returns false.
                return connectionInfo.getState() == ConnectionInfo.ConnectionState.Connected;
            }
            default: {
                // accepts only the special values -1, 0 and -2
                long longValue = (Long) o;
                return longValue == -1L || longValue == 0L || longValue == -2L;
            }
        }
    }

    /**
     * Public, so ids beyond the shared instances can be built; an id with no case falls to the
     * default branch of accept and of test(Object).
     */
    public SwitchCallbacks(int id) {
        this.id = id;
    }

    /**
     * Reads no instance state; each of the last four arguments is one character code compared
     * against fixed values. With version 2 the fourth value is not checked, so (2, 67, 79, 77, 0)
     * gives true while (3, 67, 79, 77, 0) gives false.
     */
    public final boolean a(int version, int first, int second, int third, int fourth) {
        // matches the frame id "COMM", or "COM" when the version is 2
        return first == 67 && second == 79 && third == 77 && (fourth == 77 || version == 2);
    }

    /**
     * Reads no id. The argument must be a DefaultDrmSessionEventListener, and its onDrmKeysLoaded
     * runs on the caller's thread.
     */
    public final void d(Object o) {
        ((com.google.android.exoplayer2.drm.DefaultDrmSessionEventListener) o).onDrmKeysLoaded();
    }

    /**
     * Reads no id and passes the reader straight through; the declared IOException is not caught
     * here, so a read failure reaches the caller.
     */
    public final Object e(JsonReader reader) throws IOException {
        return k6.a_2.d(reader);
    }
}
