/*
 * One RxJava callback class whose instances act as a Consumer, Predicate or BiFunction, with the
 * branch in each method chosen by an integer fixed at construction; thirty preset instances use
 * ids 0 to 29. test checks for a positive integer, a location with a file id, or a non-empty
 * string; accept logs a throwable, posts an event to the bus, or ignores its value; apply joins
 * level and location collections into LocationWithLevel items. Most error branches go through
 * logThrowable, which may record to Crashlytics, appends a timestamped stack trace to the log
 * writer's file, rotates that writer and prints to stderr. Every branch casts its value without
 * checking, so a caller must pick the instance whose id matches the value it passes.
 */
package app.call.flow;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.util.Log;

import app.state.ArmState;
import app.crash.LogWriter;
import download.EventBus;
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse;
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevels;
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLocations;
import errors.ErrorReportEvent;
import lists.LoadFailedEvent;
import app.crash.BackgroundTask;
import indoor.model.LocationWithLevel;
import logging.Logger2;
import app.dispatch7.BindViewStateMessage;
import messages.ResponseMessage;
import app.profiles.UpdateUserProfilesErrorLog;
import refresh.RefreshEvent;
import userprofile2.SetStatusFailure;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Objects;

/**
 * Shared consumer, predicate and combiner callbacks; the behaviour is chosen by {@link #classId}.
 */
public final class LevelLocationJoiner implements io.reactivex.functions.Consumer, io.reactivex.functions.Predicate, io.reactivex.functions.BiFunction {
    /**
     * Each preset's constructor argument equals its position in this list, from 0 to 29, and its
     * name reflects what accept or test does for that id.
     */
    public static final LevelLocationJoiner IGNORE_0;
    public static final LevelLocationJoiner LOG_ERROR_1;
    public static final LevelLocationJoiner LOG_ERROR_2;
    public static final LevelLocationJoiner IS_POSITIVE;
    public static final LevelLocationJoiner LOG_ERROR_4;
    public static final LevelLocationJoiner JOIN_OR_NON_EMPTY_5;
    public static final LevelLocationJoiner HAS_DM_FILE;
    public static final LevelLocationJoiner LOG_ERROR_7;
    public static final LevelLocationJoiner LOG_ERROR_8;
    public static final LevelLocationJoiner LOG_ERROR_9;
    public static final LevelLocationJoiner LOG_ERROR_10;
    public static final LevelLocationJoiner LOG_UNLESS_ILLEGAL_STATE;
    public static final LevelLocationJoiner LOG_ERROR_12;
    public static final LevelLocationJoiner JOIN_OR_NON_EMPTY_13;
    public static final LevelLocationJoiner DISPATCH_LOAD_FAILURE;
    public static final LevelLocationJoiner REPORT_AND_LOG_ERROR;
    public static final LevelLocationJoiner POST_REFRESH;
    public static final LevelLocationJoiner LOG_ERROR_17;
    public static final LevelLocationJoiner LOG_REJECT_AMBIENT;
    public static final LevelLocationJoiner LOG_ERROR_19;
    public static final LevelLocationJoiner POST_STATUS_FAILURE;
    public static final LevelLocationJoiner LOG_AND_POST_PROFILES_ERROR;
    public static final LevelLocationJoiner IGNORE_22;
    public static final LevelLocationJoiner PRINT_STACK_TRACE;
    public static final LevelLocationJoiner IGNORE_24;
    public static final LevelLocationJoiner LOG_ERROR_25;
    public static final LevelLocationJoiner LOG_ERROR_26;
    public static final LevelLocationJoiner POST_RESPONSE;
    public static final LevelLocationJoiner POST_ARM_STATE;
    public static final LevelLocationJoiner LOG_ERROR_29;
    /**
     * Read by all three methods; an id with no case of its own in a method falls to that method's
     * default branch.
     */
    public final int classId;

    static {
        IGNORE_0 = new LevelLocationJoiner(0);
        LOG_ERROR_1 = new LevelLocationJoiner(1);
        LOG_ERROR_2 = new LevelLocationJoiner(2);
        IS_POSITIVE = new LevelLocationJoiner(3);
        LOG_ERROR_4 = new LevelLocationJoiner(4);
        JOIN_OR_NON_EMPTY_5 = new LevelLocationJoiner(5);
        HAS_DM_FILE = new LevelLocationJoiner(6);
        LOG_ERROR_7 = new LevelLocationJoiner(7);
        LOG_ERROR_8 = new LevelLocationJoiner(8);
        LOG_ERROR_9 = new LevelLocationJoiner(9);
        LOG_ERROR_10 = new LevelLocationJoiner(10);
        LOG_UNLESS_ILLEGAL_STATE = new LevelLocationJoiner(11);
        LOG_ERROR_12 = new LevelLocationJoiner(12);
        JOIN_OR_NON_EMPTY_13 = new LevelLocationJoiner(13);
        DISPATCH_LOAD_FAILURE = new LevelLocationJoiner(14);
        REPORT_AND_LOG_ERROR = new LevelLocationJoiner(15);
        POST_REFRESH = new LevelLocationJoiner(16);
        LOG_ERROR_17 = new LevelLocationJoiner(17);
        LOG_REJECT_AMBIENT = new LevelLocationJoiner(18);
        LOG_ERROR_19 = new LevelLocationJoiner(19);
        POST_STATUS_FAILURE = new LevelLocationJoiner(20);
        LOG_AND_POST_PROFILES_ERROR = new LevelLocationJoiner(21);
        IGNORE_22 = new LevelLocationJoiner(22);
        PRINT_STACK_TRACE = new LevelLocationJoiner(23);
        IGNORE_24 = new LevelLocationJoiner(24);
        LOG_ERROR_25 = new LevelLocationJoiner(25);
        LOG_ERROR_26 = new LevelLocationJoiner(26);
        POST_RESPONSE = new LevelLocationJoiner(27);
        POST_ARM_STATE = new LevelLocationJoiner(28);
        LOG_ERROR_29 = new LevelLocationJoiner(29);
    }

    /**
     * Any int is accepted; an id such as 40 acts as the default branch everywhere: test treats the
     * value as a String, accept logs it as a Throwable, and apply still joins.
     */
    public LevelLocationJoiner(int classId) {
        this.classId = classId;
    }

    @Override
    public final boolean test(Object value) {
        // Only ids 3 and 6 have their own case, so every other id, including those used as
        // consumers, casts the value to String here.
        switch (this.classId) {
            case 3: {
                Integer number = (Integer) value;
                // Example: 1 gives true, while 0 and -1 give false; a null Integer throws a
                // NullPointerException on unboxing.
                return number.intValue() > 0;
            }
            case 6: {
                InLocations.Location location = (InLocations.Location) value;
                // A location passes only when its dm file id is non-null; no other field is
                // checked.
                return location.getDmFileId() != null;
            }
            // Example: "" gives false and "a" gives true; a null String gives true, because
            // Objects.equals(null, "") is false.
            default: {
                String text = (String) value;
                return !Objects.equals(text, "");
            }
        }
    }

    @Override
    public final void accept(Object value) {
        // Ids 3, 5, 6, 13 and anything above 28 reach the default case and are treated as
        // throwables; a value of the wrong type throws ClassCastException.
        switch (this.classId) {
            // Ids 0, 22 and 24 drop the value without casting it, so any type, including null, is
            // accepted.
            case 0:
                return;
            case 1: {
                Throwable error = (Throwable) value;
                logThrowable(error);
                break;
            }
            case 2: {
                Throwable error = (Throwable) value;
                logThrowable(error);
                break;
            }
            case 4: {
                Throwable error = (Throwable) value;
                logThrowable(error);
                break;
            }
            case 7: {
                Throwable error = (Throwable) value;
                logThrowable(error);
                break;
            }
            case 8: {
                Throwable error = (Throwable) value;
                logThrowable(error);
                break;
            }
            case 9: {
                Throwable error = (Throwable) value;
                logThrowable(error);
                break;
            }
            case 10: {
                Throwable error = (Throwable) value;
                logThrowable(error);
                break;
            }
            case 11: {
                Throwable error = (Throwable) value;
                // IllegalStateException and its subclasses are skipped; every other throwable is
                // logged.
                if (!(error instanceof IllegalStateException)) {
                    logThrowable(error);
                }
                break;
            }
            case 12: {
                Throwable error = (Throwable) value;
                logThrowable(error);
                break;
            }
            case 14: {
                Throwable error = (Throwable) value;
                // The failure is only posted, not logged.
                EventBus.post(new LoadFailedEvent(error));
                break;
            }
            case 15: {
                Throwable error = (Throwable) value;
                // The error is reported to the bus first and logged second.
                EventBus.report(new ErrorReportEvent(error));
                logThrowable(error);
                break;
            }
            case 16:
                // The incoming value is ignored; the same shared RefreshEvent instance is posted
                // every time.
                EventBus.post(RefreshEvent.INSTANCE);
                break;
            case 17: {
                Throwable error = (Throwable) value;
                logThrowable(error);
                break;
            }
            case 18: {
                Throwable error = (Throwable) value;
                // Only the message is written, not the stack trace; a null message is written as
                // the text "null".
                Logger2.log("z", "registerRejectAmbient Ex: " + error.getMessage());
                break;
            }
            case 19: {
                Throwable error = (Throwable) value;
                logThrowable(error);
                break;
            }
            case 20: {
                Throwable error = (Throwable) value;
                // The failure event is posted before the error is logged.
                EventBus.post(new SetStatusFailure(error));
                logThrowable(error);
                break;
            }
            case 21: {
                Throwable error = (Throwable) value;
                // Here the order is reversed from case 20: logging runs before the event is
                // posted.
                logThrowable(error);
                EventBus.post(new UpdateUserProfilesErrorLog(error));
                break;
            }
            case 22:
                break;
            case 23:
                ((Throwable) value).printStackTrace();
                break;
            case 24:
                return;
            case 25: {
                Throwable error = (Throwable) value;
                logThrowable(error);
                break;
            }
            case 26: {
                Throwable error = (Throwable) value;
                logThrowable(error);
                break;
            }
            case 27: {
                // The response is wrapped unchanged in a ResponseMessage.
                BaseResponse response = (BaseResponse) value;
                EventBus.post(new ResponseMessage(response));
                break;
            }
            case 28: {
                // The value must be an ArmState; it is wrapped for the view-state message.
                BindViewStateMessage bindViewStateMessage = new BindViewStateMessage((ArmState) value);
                EventBus.post(bindViewStateMessage);
                break;
            }
            default: {
                // Covers id 29 and every id with no case above.
                Throwable error = (Throwable) value;
                logThrowable(error);
                break;
            }
        }
    }

    /** Pairs every level with the location it belongs to; levels without a matching location are skipped. */
    @Override
    public final Object apply(Object levelsValue, Object locationsValue) {
        Object result;
        Collection levels = (Collection) levelsValue;
        Collection locations = (Collection) locationsValue;
        // Either input being empty yields the shared EmptyList value, not a new list; only a
        // non-empty result is a fresh ArrayList.
        if (!(!levels.isEmpty()) || !(!locations.isEmpty())) {
            result = kotlin.collections.EmptyList.INSTANCE;
        } else {
            ArrayList list = new ArrayList();
            // For each level, locations are scanned from the start, so the work is levels times
            // locations and the output keeps the order of the levels. Example: levels A(location
            // 1), B(location 2), C(location 1) against locations [1, 3] give [A with 1, C with 1].
            Iterator levelIterator = levels.iterator();
            while (levelIterator.hasNext()) {
                InLevels.Level level = (InLevels.Level) levelIterator.next();
                Iterator locationIterator = locations.iterator();
                Object match;
                while (true) {
                    if (!locationIterator.hasNext()) {
                        // With no matching location the level gets null here and is left out of
                        // the result.
                        match = null;
                        break;
                    }
                    match = locationIterator.next();
                    // The first location whose id equals the level's location id wins;
                    // Objects.equals also lets a null location id match a location with a null id.
                    if (Objects.equals(level.getLocationId(), ((InLocations.Location) match).getId())) {
                        break;
                    }
                }
                InLocations.Location location = (InLocations.Location) match;
                // The create result is checked again below, so only non-null items are added.
                LocationWithLevel locationWithLevel = location == null ? null : LocationWithLevel.Companion.create(location, level);
                if (locationWithLevel != null) {
                    list.add(locationWithLevel);
                }
            }
            result = list;
        }
        return result;
    }

    /** Sends the error to crash reporting when enabled, appends it to the log file and prints it. */
    public static void logThrowable(Throwable e) {
        // The flag is read on each call, so changes take effect for the next error.
        if (Logger2.crashReportingEnabled) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        LogWriter fileLogger = Logger2.logWriter;
        PrintWriter writer = fileLogger.writer;
        // Without an open writer the file steps are skipped and the error is only printed to
        // stderr below.
        if (writer != null) {
            // Each line is a fresh year-month-day hour:minute:second.millisecond timestamp, a
            // space, then the full stack trace.
            writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                    + Log.getStackTraceString(e));
            // After each entry the writer is closed and rotated, then a new BackgroundTask thread
            // is started with this logger and the error; rotateThread keeps only the newest
            // thread.
            fileLogger.close();
            fileLogger.rotate();
            (fileLogger.rotateThread = new Thread(new BackgroundTask(fileLogger, e, 0))).start();
            // The byte count restarts from zero after the rotation above.
            fileLogger.bytesWritten = 0L;
        }
        // This runs in every case, whether or not the file or Crashlytics steps ran.
        e.printStackTrace();
    }
}
