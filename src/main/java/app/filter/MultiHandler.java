/*
 * Bundles many small RxJava callbacks into one class, where an integer kind fixed at construction
 * decides what accept, test and apply do. Most accept kinds handle a Throwable in five steps: they
 * report it to Crashlytics when Logger2 allows, append a timestamped stack trace to the shared
 * Logger2.logWriter, close and rotate that writer, start a background task, then reset its byte
 * count. Other accept kinds post wrapped values to EventBus or restart an EmergencyInteractor's
 * sensors. test picks one of three predicates by kind, and apply merges two maps. Every logging
 * kind works on the same LogWriter, always in that order.
 */
package app.filter;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.util.Log;

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData;


import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import download.EventBus;

import app.indoor2.DeepMapPresenter;

import indoor.model.IndoorPositionContentCover;
import indoor.model.LocationWithLevel;

import app.crash.BackgroundTask;
import app.crash.LogWriter;

import app.panic.EmergencyThrowableLog;

import app.dispatch7.EmergencyInteractor;
import app.dispatch7.StartSensorDetectorMessage;

import app.errors.IndoorPositionsRepoImpl;
import app.errors.PositionResolverLog;
import app.errors.ResolveTimeoutErrorMessage;

import app.callbacks7.HistoryListPresenter;

import logging.Logger2;

import io.reactivex.Notification;

public final class MultiHandler implements io.reactivex.functions.Consumer, io.reactivex.functions.Predicate, io.reactivex.functions.BiFunction {

    /**
     * Thirty shared presets, one for each kind from 0 to 29. An instance carries nothing but its
     * final kind, so one preset can be handed to any number of subscriptions. A kind with no case
     * of its own in a method falls to that method's default branch; for example, VARIANT_25 in
     * accept casts its value to EmergencyInteractor.
     */
    public final static MultiHandler VARIANT_0 = new MultiHandler(0);
    public final static MultiHandler VARIANT_1 = new MultiHandler(1);
    public final static MultiHandler VARIANT_2 = new MultiHandler(2);
    public final static MultiHandler VARIANT_3 = new MultiHandler(3);
    public final static MultiHandler VARIANT_4 = new MultiHandler(4);
    public final static MultiHandler VARIANT_5 = new MultiHandler(5);
    public final static MultiHandler VARIANT_6 = new MultiHandler(6);
    public final static MultiHandler VARIANT_7 = new MultiHandler(7);
    public final static MultiHandler VARIANT_8 = new MultiHandler(8);
    public final static MultiHandler VARIANT_9 = new MultiHandler(9);
    public final static MultiHandler VARIANT_10 = new MultiHandler(10);
    public final static MultiHandler VARIANT_11 = new MultiHandler(11);
    public final static MultiHandler VARIANT_12 = new MultiHandler(12);
    public final static MultiHandler VARIANT_13 = new MultiHandler(13);
    public final static MultiHandler VARIANT_14 = new MultiHandler(14);
    public final static MultiHandler VARIANT_15 = new MultiHandler(15);
    public final static MultiHandler VARIANT_16 = new MultiHandler(16);
    public final static MultiHandler VARIANT_17 = new MultiHandler(17);
    public final static MultiHandler VARIANT_18 = new MultiHandler(18);
    public final static MultiHandler VARIANT_19 = new MultiHandler(19);
    public final static MultiHandler VARIANT_20 = new MultiHandler(20);
    public final static MultiHandler VARIANT_21 = new MultiHandler(21);
    public final static MultiHandler VARIANT_22 = new MultiHandler(22);
    public final static MultiHandler VARIANT_23 = new MultiHandler(23);
    public final static MultiHandler VARIANT_24 = new MultiHandler(24);
    public final static MultiHandler VARIANT_25 = new MultiHandler(25);
    public final static MultiHandler VARIANT_26 = new MultiHandler(26);
    public final static MultiHandler VARIANT_27 = new MultiHandler(27);
    public final static MultiHandler VARIANT_28 = new MultiHandler(28);
    public final static MultiHandler VARIANT_29 = new MultiHandler(29);
    // The presets under the names their subscribers use.
    public final static MultiHandler errorConsumer = VARIANT_2;
    /**
     * Same object as VARIANT_12, so a Throwable passed here goes through the full Crashlytics and
     * log-file path, unlike errorConsumer (VARIANT_2), which only posts an event.
     */
    public final static MultiHandler ON_ERROR = VARIANT_12;
    /**
     * Same object as VARIANT_13, whose accept case runs the same logging steps as ON_ERROR.
     */
    public final static MultiHandler ON_NO_ANSWER_CALL_ERROR = VARIANT_13;
    /**
     * Alias of VARIANT_26, whose accept case is again the logging path, so a Throwable passed here
     * goes to Crashlytics when enabled, to the log file when a writer is open, and to standard
     * error.
     */
    public final static MultiHandler ERROR_LOGGER_26 = VARIANT_26;

    /**
     * Selects the branch in accept and test; apply ignores it. Being public and final, it can be
     * read but never changed after construction.
     */
    public final int kind;

    /**
     * There is no range check, so any int is accepted. Values outside 0 to 29 reach the default
     * branches, which expect an EmergencyInteractor in accept and an IndoorPositionContentCover in
     * test.
     */
    public MultiHandler(final int kind) {
        this.kind = kind;
    }

    /**
     * Dispatches on kind. Kinds 0, 1, 4, 5, 7 to 14, 17, 18, 20, 21, 22, 26 and 28 run the logging
     * path; 2 and 23 post a wrapped Throwable; 24 posts onNext notifications; 3 and 19 only cast;
     * 16 only prints the trace. Every other kind, including 6 and 15, which have cases only in
     * test, lands in default. A non-null p0 of the wrong type makes the cast throw
     * ClassCastException.
     */
    @Override
    public final void accept(final Object p0) {
        switch (kind) {
            case 0: {
                final Throwable throwable = (Throwable) p0;
                // The flag is read on each call, so switching crash reporting off takes effect for
                // the next error without rebuilding any handler.
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                // The writer is reached through the static Logger2, so every logging kind in this
                // switch changes the same writer, rotation thread and byte count.
                final LogWriter logWriter = Logger2.logWriter;
                final PrintWriter printWriter = logWriter.writer;
                // With no open writer, the file steps, including rotation and the byte reset, are
                // skipped entirely, while the Crashlytics record and the stack trace on standard
                // error still happen.
                if (printWriter != null) {
                    // A fresh SimpleDateFormat is built on each call, so no formatter instance is
                    // shared between threads, since that class is not thread-safe. The line is the
                    // date, the time to milliseconds, a space, then the full trace text from
                    // Log.getStackTraceString.
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    // close comes after println so the trace line has gone through the writer
                    // before it is released, and rotate is only reached after close.
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    // The byte count restarts at zero once the rotation thread is started, so
                    // sizes counted afterwards do not add to the total from before rotation.
                    logWriter.bytesWritten = 0L;
                }
                // Runs whether or not a file writer exists, so the trace reaches standard error
                // even when file logging is off.
                throwable.printStackTrace();
                return;
            }
            case 1: {
                // Kind 1 repeats kind 0 step for step, so a change to the logging sequence has to
                // be made in each of these duplicated cases.
                final Throwable throwable2 = (Throwable) p0;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable2);
                }
                final LogWriter logWriter = Logger2.logWriter;
                final PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable2));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable2, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable2.printStackTrace();
                return;
            }
            case 2: {
                // errorConsumer lands here: the Throwable is only wrapped in an
                // EmergencyThrowableLog and posted, with no Crashlytics record, file line or stack
                // print from this class.
                EventBus.post(new EmergencyThrowableLog((Throwable) p0));
                return;
            }
            case 3: {
                // Only the cast runs and the Integer is discarded, so this kind acts as a no-op
                // consumer that still rejects a non-null, non-Integer value with
                // ClassCastException.
                final Integer value = (Integer) p0;
                return;
            }
            case 4: {
                // Kinds 4, 5 and 7 through 11 each copy the kind 0 logging sequence unchanged.
                final Throwable throwable3 = (Throwable) p0;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable3);
                }
                final LogWriter logWriter = Logger2.logWriter;
                final PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable3));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable3, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable3.printStackTrace();
                return;
            }
            case 5: {
                final Throwable throwable4 = (Throwable) p0;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable4);
                }
                final LogWriter logWriter = Logger2.logWriter;
                final PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable4));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable4, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable4.printStackTrace();
                return;
            }
            case 7: {
                final Throwable throwable5 = (Throwable) p0;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable5);
                }
                final LogWriter logWriter = Logger2.logWriter;
                final PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable5));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable5, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable5.printStackTrace();
                return;
            }
            case 8: {
                final Throwable throwable6 = (Throwable) p0;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable6);
                }
                final LogWriter logWriter = Logger2.logWriter;
                final PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable6));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable6, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable6.printStackTrace();
                return;
            }
            case 9: {
                final Throwable throwable7 = (Throwable) p0;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable7);
                }
                final LogWriter logWriter = Logger2.logWriter;
                final PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable7));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable7, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable7.printStackTrace();
                return;
            }
            case 10: {
                final Throwable throwable8 = (Throwable) p0;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable8);
                }
                final LogWriter logWriter = Logger2.logWriter;
                final PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable8));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable8, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable8.printStackTrace();
                return;
            }
            case 11: {
                final Throwable throwable9 = (Throwable) p0;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable9);
                }
                final LogWriter logWriter = Logger2.logWriter;
                final PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable9));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable9, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable9.printStackTrace();
                return;
            }
            case 12: {
                final Throwable throwable10 = (Throwable) p0;
                // ON_ERROR's branch; after this read it follows the same five logging steps as
                // kind 0.
                final int defaultLimit = HistoryListPresenter.DEFAULT_LIMIT;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable10);
                }
                final LogWriter logWriter = Logger2.logWriter;
                final PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable10));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable10, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable10.printStackTrace();
                return;
            }
            case 13: {
                final Throwable throwable11 = (Throwable) p0;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable11);
                }
                final LogWriter logWriter = Logger2.logWriter;
                final PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable11));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable11, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable11.printStackTrace();
                return;
            }
            case 14: {
                final Throwable throwable12 = (Throwable) p0;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable12);
                }
                final LogWriter logWriter = Logger2.logWriter;
                final PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable12));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable12, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable12.printStackTrace();
                return;
            }
            case 16: {
                ((Throwable) p0).printStackTrace();
                return;
            }
            case 17: {
                // Kinds 17, 18, 20, 21, 22, 26 and 28 again copy the logging sequence of kind 0.
                final Throwable throwable13 = (Throwable) p0;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable13);
                }
                final LogWriter logWriter = Logger2.logWriter;
                final PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable13));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable13, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable13.printStackTrace();
                return;
            }
            case 18: {
                final Throwable throwable14 = (Throwable) p0;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable14);
                }
                final LogWriter logWriter = Logger2.logWriter;
                final PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable14));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable14, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable14.printStackTrace();
                return;
            }
            case 19: {
                // Like kind 3, this is a cast-only no-op, but it requires a HashMap specifically,
                // so another Map type such as a TreeMap throws ClassCastException.
                final HashMap hashMap = (HashMap) p0;
                return;
            }
            case 20: {
                final Throwable throwable15 = (Throwable) p0;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable15);
                }
                final LogWriter logWriter = Logger2.logWriter;
                final PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable15));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable15, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable15.printStackTrace();
                return;
            }
            case 21: {
                final Throwable throwable16 = (Throwable) p0;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable16);
                }
                final LogWriter logWriter = Logger2.logWriter;
                final PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable16));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable16, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable16.printStackTrace();
                return;
            }
            case 22: {
                final Throwable throwable17 = (Throwable) p0;
                final IndoorPositionsRepoImpl.Modes companion = IndoorPositionsRepoImpl.Modes;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable17);
                }
                final LogWriter logWriter = Logger2.logWriter;
                final PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable17));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable17, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable17.printStackTrace();
                return;
            }
            case 23: {
                Throwable throwable18 = (Throwable) p0;
                // The error is wrapped in a ResolveTimeoutErrorMessage and posted through
                // postSticky rather than post; nothing is reported or written to the log file from
                // this branch.
                EventBus.postSticky(new ResolveTimeoutErrorMessage(throwable18));
                return;
            }
            case 24: {
                // An RxJava Notification carries an onNext value, an error or a completion signal
                // as a plain value, so this branch can receive all three.
                final Notification resultItem = (Notification) p0;
                // Only an onNext notification is logged; error and completion are dropped without any log or event.
                if (resultItem.isOnNext()) {
                    // The whole Notification, not just the value inside it, is handed to
                    // PositionResolverLog.
                    EventBus.postEvent(new PositionResolverLog(resultItem));
                    return;
                }
                return;
            }
            case 26: {
                // ERROR_LOGGER_26's branch, identical to the kind 0 logging sequence.
                final Throwable throwable19 = (Throwable) p0;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable19);
                }
                final LogWriter logWriter = Logger2.logWriter;
                final PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable19));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable19, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable19.printStackTrace();
                return;
            }
            case 28: {
                final Throwable throwable20 = (Throwable) p0;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable20);
                }
                final LogWriter logWriter = Logger2.logWriter;
                final PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable20));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable20, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable20.printStackTrace();
                return;
            }
            default: {
                // Reached by every kind without its own case here (6, 15, 25, 27, 29 and any value
                // outside 0 to 29), so the value has to be an EmergencyInteractor.
                final EmergencyInteractor emergencyInteractor = (EmergencyInteractor) p0;
                // The start message is posted before the status check, so it goes out whatever the
                // status is, even when no restart follows.
                EventBus.postSticky(new StartSensorDetectorMessage(emergencyInteractor));
                // Only restart when the current status is 6 or 9
                final Integer currentStatus = emergencyInteractor.status.getValue();
                // A null status counts as neither 6 nor 9 and leads to the early return. The value
                // is read again for the 9 check, so a status 9 fails the first test, is read as 9
                // and goes on to restart, while a status 3 returns here.
                if (currentStatus == null || currentStatus != 6) {
                    final Integer currentStatus2 = emergencyInteractor.status.getValue();
                    if (currentStatus2 == null || currentStatus2 != 9) {
                        return;
                    }
                }
                // The listener is set again to the interactor's own current listener just before
                // restartSensors, so the restart runs with that listener registered.
                emergencyInteractor.setEmergencyListener(emergencyInteractor.emergencyListener);
                emergencyInteractor.restartSensors();
                return;
            }
        }
    }

    /**
     * Merges two maps into a new HashMap and leaves both inputs unchanged. o is copied first and
     * o2 second, so on a duplicate key o2 wins: {a=1, b=2} with {b=3} gives {a=1, b=3}. kind plays
     * no part, and a null map makes putAll throw NullPointerException.
     */
    @Override
    public final Object apply(final Object o, final Object o2) {
        final Map hashMap = (Map) o;
        final Map hashMap2 = (Map) o2;
        final List<LocationWithLevel> demoLevels = DeepMapPresenter.demoLevels;
        final HashMap hashMap3 = new HashMap();
        hashMap3.putAll(hashMap);
        hashMap3.putAll(hashMap2);
        return hashMap3;
    }

    /**
     * Chooses one of three predicates by kind: 15 tests a Long for zero, 6 reads an
     * EmergencyEventData active flag, and every other kind returns
     * IndoorPositionContentCover.isForceEvent.
     */
    @Override
    public final boolean test(final Object o) {
        final int kind = this.kind;
        boolean b = false;
        switch (kind) {
            case 15: {
                final Long n = (Long)o;
                // Comparing the Long with 0L unboxes it, so only exactly zero passes: 0 gives
                // true, while 5 or -1 leave b false. A null Long throws NullPointerException on
                // unboxing.
                if (n == 0L) {
                    b = true;
                }
                return b;
            }
            case 6: {
                final EmergencyEventData emergencyEventData = (EmergencyEventData)o;
                // The Boolean is unboxed on return, so getActive must return non-null; true passes
                // the test and false rejects it.
                final Boolean active = emergencyEventData.getActive();
                return active;
            }
            default: {
                // Default branch for every kind except 6 and 15, including kinds that mean
                // something else in accept, so the value has to be an IndoorPositionContentCover.
                final IndoorPositionContentCover indoorPositionContentCover = (IndoorPositionContentCover)o;
                return indoorPositionContentCover.isForceEvent();
            }
        }
    }
}
