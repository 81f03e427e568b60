/*
 * Implements three RxJava callback interfaces in one class, and the int kind chosen at
 * construction picks what each call does. The two-argument apply joins indoor levels with their
 * locations and ignores kind. accept either logs a Throwable, hands an error to the event bus or
 * PtvCallManager, ends or repeats an emergency, or ignores its input. test filters Booleans, Longs
 * or ConnectionInfo states. The static instances are shared, and kind is their only state, so they
 * hold no per-stream data.
 */
package app.emergency5;

import logging.Logger2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.util.Log;

import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevels;
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLocations;
import com.norvivex.flex.features.ptv_call.domain.sip.PtvCallManager;
import app.connection3.ConnectionInfo;
import emergency.EmergencyManager;
import app.crash.BackgroundTask;
import app.crash.LogWriter;
import download.EventBus;
import app.emergency8.LogCopyException;
import app.emergency8.LogStopException;
import indoor.model.LocationWithLevel;
import kotlin.Unit;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import kotlin.collections.CollectionsKt;
import logging.Logger2;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import app.connection3.ConnectionInfo.ConnectionState;

public final class RxDispatcher implements Predicate, Consumer, BiFunction {
    /**
     * Only kind decides behaviour; the field name does not. Kind 0 lets a Boolean through test
     * only when it is true.
     */
    public static final RxDispatcher booleanFilter = new RxDispatcher(0);
    public static final RxDispatcher errorLoggerOne = new RxDispatcher(1);
    public static final RxDispatcher errorLoggerTwo = new RxDispatcher(2);
    public static final RxDispatcher errorLoggerThree = new RxDispatcher(3);
    /**
     * Kind 4 passes a Long through test when it is not negative, so 0 passes and -1 is dropped.
     */
    public static final RxDispatcher longFilter = new RxDispatcher(4);
    /**
     * In accept, kind 5 prints the stack trace and then posts the error, wrapped in
     * LogStopException, through EventBus.postError.
     */
    public static final RxDispatcher errorBusNotifier = new RxDispatcher(5);
    /**
     * Kind 6 posts a LogCopyException through EventBus.postFailure before it prints the stack
     * trace.
     */
    public static final RxDispatcher statusReporter = new RxDispatcher(6);
    /**
     * Kind 7 takes an emergency.EmergencyManager, not a Throwable, and calls endEmergency on it.
     */
    public static final RxDispatcher errorLoggerFour = new RxDispatcher(7);
    public static final RxDispatcher errorLoggerFive = new RxDispatcher(8);
    public static final RxDispatcher errorLoggerSix = new RxDispatcher(9);
    public static final RxDispatcher errorLoggerSeven = new RxDispatcher(10);
    public static final RxDispatcher errorLoggerEight = new RxDispatcher(11);
    /**
     * Kind 12 only prints the stack trace, with no Crashlytics record and no log file write.
     */
    public static final RxDispatcher errorLoggerNine = new RxDispatcher(12);
    public static final RxDispatcher errorLoggerTen = new RxDispatcher(13);
    public static final RxDispatcher errorLoggerEleven = new RxDispatcher(14);
    public static final RxDispatcher errorLoggerTwelve = new RxDispatcher(15);
    public static final RxDispatcher errorLoggerThirteen = new RxDispatcher(16);
    public static final RxDispatcher errorLoggerFourteen = new RxDispatcher(17);
    public static final RxDispatcher errorLoggerFifteen = new RxDispatcher(18);
    /**
     * Kind 19 has its own case label but shares the default branch, passing the error to
     * PtvCallManager.onNotificationError.
     */
    public static final RxDispatcher errorLoggerSixteen = new RxDispatcher(19);
    public static final RxDispatcher errorLoggerSeventeen = new RxDispatcher(20);
    public static final RxDispatcher errorLoggerEighteen = new RxDispatcher(21);
    public static final RxDispatcher errorLoggerNineteen = new RxDispatcher(22);
    public static final RxDispatcher errorLoggerTwenty = new RxDispatcher(23);
    public static final RxDispatcher errorLoggerTwentyOne = new RxDispatcher(24);
    public static final RxDispatcher errorLoggerTwentyTwo = new RxDispatcher(25);
    public static final RxDispatcher errorLoggerTwentyThree = new RxDispatcher(26);
    /**
     * Kind 27 runs the full logging path in accept: a Crashlytics record, a log file line with
     * rotation, and a printed trace.
     */
    public static final RxDispatcher noOpConsumer = new RxDispatcher(27);
    /**
     * Kind 28 returns at once from accept and never reads or casts its input, so null is accepted
     * too.
     */
    public static final RxDispatcher errorLoggerTwentyFour = new RxDispatcher(28);
    /**
     * Kind 29 has no case in accept and falls to the default, which sends the value to
     * PtvCallManager.
     */
    public static final RxDispatcher errorLoggerTwentyFive = new RxDispatcher(29);
    /**
     * Given the emergency feature, places the panic call of the running emergency once more.
     */
    public static final RxDispatcher REPEAT_CALL = new RxDispatcher(30);

    /**
     * Fixed at construction and read by accept and test on every call; apply ignores it.
     */
    public final int kind;

    /**
     * Pairs each level with the first location whose id equals the level's location id. Trace:
     * levels [L1 with location 5, L2 with location 9] and locations [A with id 5] give [create(A,
     * L1)], and L2 is dropped.
     */
    @Override
    public final Object apply(Object levels, Object locations) {
        // If either collection is empty, the result is emptyList(), not an empty ArrayList.
        if (((Collection)levels).isEmpty() || ((Collection)locations).isEmpty()) {
            return CollectionsKt.emptyList();
        }
        // Output order follows the levels collection, not the locations collection.
        List<LocationWithLevel> result = new ArrayList();
        for (InLevels.Level level : (Collection<InLevels.Level>) levels) {
            // Each level gets a new iterator, so every scan starts at the first location, and the
            // work grows as levels times locations.
            Iterator iterator = ((Collection)locations).iterator();

            InLocations.Location tmp;
            // The loop leaves tmp at the first match, or sets it to null once the locations run
            // out; Objects.equals makes two null ids count as a match.
            do {
                if (!iterator.hasNext()) {
                    tmp = null;
                    break;
                }
                tmp = (InLocations.Location) iterator.next();
            } while(!Objects.equals(level.getLocationId(), tmp.getId()));
            LocationWithLevel location;
            // A level with no matching location adds nothing, and levels that share a location id
            // each pair with that same location.
            if (tmp == null) {
                location = null;
            }
            else {
                location = LocationWithLevel.Companion.create(tmp, level);
            }
            // A null from create is dropped as well, so the result never holds null entries.
            if (location != null) {
                result.add(location);
            }
        }
        return result;
    }

    /**
     * The value's type depends on kind: most kinds cast it to Throwable, kinds 7 and 30 to an
     * emergency manager, and kind 14 to Unit. A value of the wrong type throws ClassCastException.
     */
    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 21:
            case 25:
            case 26: {
                Throwable error = (Throwable) obj;
                // The Crashlytics record depends only on Logger2.isEnabled(); the file write below
                // is checked on its own.
                if (Logger2.isEnabled()) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }

                LogWriter log = Logger2.logWriter;
                PrintWriter writer = log.writer;
                // With no open writer, the file step is skipped, but the stack trace is still
                // printed below.
                if (writer != null) {
                    // A new SimpleDateFormat is built on each call, so no formatter is shared
                    // between threads; the line has millisecond precision and is followed by the
                    // full stack trace.
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(error));
                    // The error line goes to the current writer before close and rotate run.
                    log.close();
                    log.rotate();
                    // A new thread runs BackgroundTask with the log, the error and code 0, and its
                    // reference replaces any earlier rotateThread on the shared log.
                    log.rotateThread = new Thread(new BackgroundTask(log, error, 0));
                    log.rotateThread.start();
                    // The byte count is reset only after rotation has started, and only on this
                    // writer-present path.
                    log.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }
            case 1: {
                Throwable error = (Throwable) obj;
                if (Logger2.isEnabled()) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }

                LogWriter log = Logger2.logWriter;
                PrintWriter writer = log.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(error));
                    log.close();
                    log.rotate();
                    log.rotateThread = new Thread(new BackgroundTask(log, error, 0));
                    log.rotateThread.start();
                    log.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }
            case 2: {
                Throwable error = (Throwable) obj;
                if (Logger2.isEnabled()) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }

                LogWriter log = Logger2.logWriter;
                PrintWriter writer = log.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(error));
                    log.close();
                    log.rotate();
                    log.rotateThread = new Thread(new BackgroundTask(log, error, 0));
                    log.rotateThread.start();
                    log.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }
            case 3: {
                Throwable error = (Throwable) obj;
                if (Logger2.isEnabled()) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }

                LogWriter log = Logger2.logWriter;
                PrintWriter writer = log.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(error));
                    log.close();
                    log.rotate();
                    log.rotateThread = new Thread(new BackgroundTask(log, error, 0));
                    log.rotateThread.start();
                    log.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }
            case 27: {
                Throwable error = (Throwable) obj;
                if (Logger2.isEnabled()) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }

                LogWriter log = Logger2.logWriter;
                PrintWriter writer = log.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(error));
                    log.close();
                    log.rotate();
                    log.rotateThread = new Thread(new BackgroundTask(log, error, 0));
                    log.rotateThread.start();
                    log.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }
            // The trace is printed before the event is posted here; kind 6 uses the reverse order.
            case 5: {
                Throwable error = (Throwable) obj;
                error.printStackTrace();
                EventBus.postError(new LogStopException(error));
                return;
            }
            case 6: {
                Throwable error = (Throwable) obj;
                EventBus.postFailure(new LogCopyException(error));
                error.printStackTrace();
                return;
            }
            case 7: {
                // Here the emergency type comes from the emergency package, unlike kind 30.
                EmergencyManager manager = (EmergencyManager) obj;
                manager.endEmergency();
                return;
            }
            case 8: {
                Throwable error = (Throwable) obj;
                if (Logger2.isEnabled()) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }

                LogWriter log = Logger2.logWriter;
                PrintWriter writer = log.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(error));
                    log.close();
                    log.rotate();
                    log.rotateThread = new Thread(new BackgroundTask(log, error, 0));
                    log.rotateThread.start();
                    log.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }
            case 9: {
                Throwable error = (Throwable) obj;
                if (Logger2.isEnabled()) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }

                LogWriter log = Logger2.logWriter;
                PrintWriter writer = log.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(error));
                    log.close();
                    log.rotate();
                    log.rotateThread = new Thread(new BackgroundTask(log, error, 0));
                    log.rotateThread.start();
                    log.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }
            case 10: {
                Throwable error = (Throwable) obj;
                if (Logger2.isEnabled()) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }

                LogWriter log = Logger2.logWriter;
                PrintWriter writer = log.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(error));
                    log.close();
                    log.rotate();
                    log.rotateThread = new Thread(new BackgroundTask(log, error, 0));
                    log.rotateThread.start();
                    log.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }
            case 11:
            case 16:
            case 17:
            case 20:
            case 23: {
                Throwable error = (Throwable) obj;
                if (Logger2.isEnabled()) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }

                LogWriter log = Logger2.logWriter;
                PrintWriter writer = log.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(error));
                    log.close();
                    log.rotate();
                    log.rotateThread = new Thread(new BackgroundTask(log, error, 0));
                    log.rotateThread.start();
                    log.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }
            case 12:
            case 24:
                ((Throwable)obj).printStackTrace();
                return;
            case 13: {
                Throwable error = (Throwable) obj;
                if (Logger2.isEnabled()) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }

                LogWriter log = Logger2.logWriter;
                PrintWriter writer = log.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(error));
                    log.close();
                    log.rotate();
                    log.rotateThread = new Thread(new BackgroundTask(log, error, 0));
                    log.rotateThread.start();
                    log.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }
            // Kind 14 accepts a Unit and does nothing more, but the cast still rejects any other
            // type.
            case 14: {
                Unit unit = (Unit) obj;
                return;
            }
            case 15: {
                Throwable error = (Throwable) obj;
                if (Logger2.isEnabled()) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }

                LogWriter log = Logger2.logWriter;
                PrintWriter writer = log.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(error));
                    log.close();
                    log.rotate();
                    log.rotateThread = new Thread(new BackgroundTask(log, error, 0));
                    log.rotateThread.start();
                    log.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }
            case 18: {
                Throwable error = (Throwable) obj;
                if (Logger2.isEnabled()) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }

                LogWriter log = Logger2.logWriter;
                PrintWriter writer = log.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(error));
                    log.close();
                    log.rotate();
                    log.rotateThread = new Thread(new BackgroundTask(log, error, 0));
                    log.rotateThread.start();
                    log.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }
            // The default also covers kinds 0, 4 and 29, and any other value given to the
            // constructor, so their input must be a Throwable.
            case 19:
            case 22:
            default:
                PtvCallManager.onNotificationError((Throwable)obj);
                return;
            // Returns without reading the value.
            case 28:
                return;
            case 30: {
                // This cast uses emergency2.EmergencyManager, a different type from the one kind 7
                // expects.
                emergency2.EmergencyManager feature = (emergency2.EmergencyManager) obj;
                feature.repeatPanicCall();
                return;
            }
        }
    }

    /**
     * Every kind except 0 and 4 takes the ConnectionInfo branch, and passes only when the state is
     * Synchronised.
     */
    @Override
    public final boolean test(Object obj) {
        boolean block;
        switch (kind) {
            case 0:
                // Unboxing a null Boolean, or a null Long in kind 4, throws NullPointerException.
                Boolean flag = (Boolean) obj;
                block = flag;
                break;
            case 4:
                Long number = (Long) obj;
                block = number >= 0L;
                break;
            default:
                // A ConnectionInfo in any other state, or a value of another type, does not pass:
                // the first returns false and the second throws ClassCastException.
                ConnectionInfo info = (ConnectionInfo) obj;
                block = info.getState() == ConnectionState.Synchronised;
                break;
        }

        return block;
    }

    /**
     * Any int is accepted; values that no case names fall to the default branches of accept and
     * test.
     */
    public RxDispatcher(int n) {
        super();
        kind = n;
    }
}
