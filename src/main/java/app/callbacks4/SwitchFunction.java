/*
 * Bundles many small callbacks into one class whose behavior depends on the integer kind given at
 * construction. apply, accept and the one-argument test each switch on kind, while parse, extract,
 * onSuccess and the two-argument test ignore it. The shared instances are built once as constants
 * and handed to reactive streams, task listeners, a JSON parser or a version lookup. Most accept
 * kinds send a Throwable into one logging path: it may be recorded with Crashlytics, is written as
 * a timestamped stack trace to the shared log writer, which is then rotated, and is printed to
 * standard error. Other accept kinds post EventBus events or release a resource.
 */
package app.callbacks4;

import logging.Logger2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.Log;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.firebase.FirebaseCommonRegistrar;
import com.norvivex.connectiongateway.retrofit.emc.dto.GroupResponse;
import com.norvivex.connectiongateway.retrofit.sse.dto.SseData;

import com.norvivex.flex.AppConfig;
import wrapper.Container;
import download.EventBus;
import feature.FeatureContainerOut;
import app.crash.LogWriter;
import app.crash.BackgroundTask;
import io.reactivex.functions.BiPredicate;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import lists.ItemsLoadedEvent;
import lists.LoadFailedEvent;
import report.CrashReport;
import releasables.Releasable;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.android.gms.tasks.OnSuccessListener;
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestContent;
import app.callreq.GetExistingCallRequestLog;
import statuses.StatusUpdate;
import transport.PayloadConverter;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Every instance implements every interface, so a constant handed out for one role still answers
 * the others; the branch is chosen per call from kind, not from the interface used.
 */
public final class SwitchFunction implements EventStore.Mapper, LibraryVersionComponent.VersionExtractor, CrashlyticsReportJsonTransform.ObjectParser, OnSuccessListener, Predicate, Consumer, BiPredicate {
    /**
     * kind 0: apply always throws, with the incoming Throwable as the cause of a
     * SynchronizationException.
     */
    public static final SwitchFunction TIMEOUT_WRAPPER = new SwitchFunction(0);
    /**
     * kind 1: apply reads a Cursor to its end and joins column 0 of each row into one byte array.
     */
    public static final SwitchFunction BLOB_MERGER = new SwitchFunction(1);
    /**
     * kind 3 has no apply case, so apply converts a CrashReport through PayloadConverter; accept
     * would take its logging default.
     */
    public static final SwitchFunction DEFAULT_MAPPER = new SwitchFunction(3);
    /**
     * kind 4 has no case in any switch, so accept logs the Throwable through the default path and
     * test(Object) returns true.
     */
    public static final SwitchFunction ERROR_LOGGER = new SwitchFunction(4);
    /**
     * Kinds with no case of their own, such as 5, 6, 15, 25 and 29, take each method's default:
     * apply converts a CrashReport, accept logs a Throwable and test(Object) passes everything.
     */
    public static final SwitchFunction HANDLER_5 = new SwitchFunction(5);
    public static final SwitchFunction HANDLER_6 = new SwitchFunction(6);
    /**
     * kind 7: test passes a Container only when its value is non-null.
     */
    public static final SwitchFunction HANDLER_7 = new SwitchFunction(7);
    /**
     * kind 8 takes the logging branch in accept, as do 13, 17, 18, 20, 21, 26, 27 and 28.
     */
    public static final SwitchFunction HANDLER_8 = new SwitchFunction(8);
    /**
     * kind 9: accept returns without a cast, so any object, including null, is discarded.
     */
    public static final SwitchFunction HANDLER_9 = new SwitchFunction(9);
    /**
     * kind 10: test keeps only SSE data whose event equals indoor_position.
     */
    public static final SwitchFunction HANDLER_10 = new SwitchFunction(10);
    /**
     * kind 11: test keeps only SSE data whose event equals lw_released.
     */
    public static final SwitchFunction HANDLER_11 = new SwitchFunction(11);
    /**
     * kind 12: test rejects a GroupResponse whose id is -1.
     */
    public static final SwitchFunction HANDLER_12 = new SwitchFunction(12);
    public static final SwitchFunction HANDLER_13 = new SwitchFunction(13);
    /**
     * kind 14: accept calls release on a Releasable.
     */
    public static final SwitchFunction HANDLER_14 = new SwitchFunction(14);
    public static final SwitchFunction HANDLER_15 = new SwitchFunction(15);
    /**
     * kind 16: test passes integers of zero and above.
     */
    public static final SwitchFunction HANDLER_16 = new SwitchFunction(16);
    public static final SwitchFunction HANDLER_17 = new SwitchFunction(17);
    public static final SwitchFunction HANDLER_18 = new SwitchFunction(18);
    /**
     * kind 19: test returns the enabled flag of a FeatureContainerOut.
     */
    public static final SwitchFunction HANDLER_19 = new SwitchFunction(19);
    public static final SwitchFunction HANDLER_20 = new SwitchFunction(20);
    public static final SwitchFunction HANDLER_21 = new SwitchFunction(21);
    /**
     * Kinds 22, 23 and 24 post EventBus events: a call request log, a loaded list and a load
     * failure.
     */
    public static final SwitchFunction HANDLER_22 = new SwitchFunction(22);
    public static final SwitchFunction HANDLER_23 = new SwitchFunction(23);
    public static final SwitchFunction HANDLER_24 = new SwitchFunction(24);
    public static final SwitchFunction HANDLER_25 = new SwitchFunction(25);
    public static final SwitchFunction HANDLER_26 = new SwitchFunction(26);
    public static final SwitchFunction HANDLER_27 = new SwitchFunction(27);
    public static final SwitchFunction HANDLER_28 = new SwitchFunction(28);
    public static final SwitchFunction HANDLER_29 = new SwitchFunction(29);
    /**
     * Toggles PTT on the feature it is handed (the PTT fragment's clicks).
     */
    public static final kotlin.jvm.functions.Function1<features.PttFeature, kotlin.Unit> toggle = feature -> {
        feature.toggle();
        return kotlin.Unit.INSTANCE;
    };
    // The instances under the names their subscribers use.
    public static final SwitchFunction IGNORE = HANDLER_9;
    public static final SwitchFunction ERROR_HANDLER = HANDLER_13;
    public static final SwitchFunction ON_ERROR = HANDLER_17;

    /**
     * Read only by the switches, so a value with no matching case behaves like the default in each
     * method.
     */
    public final int kind;

    /**
     * Stores kind without any check; any int is allowed, and unknown values take the defaults.
     */
    public SwitchFunction(int i) {
        this.kind = i;
    }

    @Override
    public Object parse(JsonReader jsonReader) throws IOException {
        // Ignores kind: every instance parses a custom attribute the same way.
        return CrashlyticsReportJsonTransform.parseCustomAttribute(jsonReader);
    }

    @Override
    public Object apply(Object t) {
        switch (this.kind) {
            case 0:
                {
                    // A non-Throwable argument fails this cast with ClassCastException instead of
                    // reaching the throw.
                    Throwable error = (Throwable) t;
                    // The input is kept as the cause, so its stack trace stays reachable from the
                    // exception that is thrown.
                    throw new SynchronizationException("Timed out while trying to acquire the lock.", error);
                }
            case 1:
                {
                    Cursor cursor = (Cursor) t;
                    ArrayList list = new ArrayList<>();
                    int count = 0;
                    // Reading starts from the cursor's current position, so rows already passed
                    // are left out; this branch does not close the cursor, so closing it is up to
                    // the caller.
                    while (cursor.moveToNext()) {
                        byte[] blob = cursor.getBlob(0);
                        list.add(blob);
                        // count holds the total length so the result can be allocated once; for
                        // example, rows of 3 and 5 bytes give count 8.
                        count += blob.length;
                    }
                    // Concatenate all blob chunks in row order.
                    byte[] merged = new byte[count];
                    int offset = 0;
                    for (int i = 0; i < list.size(); i++) {
                        byte[] chunk = (byte[]) list.get(i);
                        // Each chunk lands right after the one before: with rows of 3 and 5 bytes
                        // the first fills indexes 0 to 2 and the second 3 to 7. An empty cursor
                        // gives a zero-length array.
                        System.arraycopy(chunk, 0, merged, offset, chunk.length);
                        offset += chunk.length;
                    }
                    return merged;
                }
            default:
                // Every kind other than 0 and 1 reaches this line, so its argument must be a
                // CrashReport.
                return PayloadConverter.convert((CrashReport) t);
        }
    }

    @Override
    public String extract(Object o) {
        Context context = (Context) o;
        // getInstallerPackageName returns null when no installer is recorded for the package,
        // which the next line handles.
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // Spaces and slashes become underscores, so "a b/c" becomes "a_b_c"; a null name gives an
        // empty string, never null.
        return installerPackageName != null ? installerPackageName.replace(' ', '_').replace('/', '_') : "";
    }

    /**
     * Ignores kind and the result, so any instance can act as a success listener that discards its
     * value.
     */
    @Override
    public void onSuccess(Object t) {
        // Nothing to do with the result.
    }

    @Override
    public void accept(Object t) {
        switch (this.kind) {
            case 8:
                {
                    // In every logging branch the argument must be a Throwable; any other type
                    // fails this cast with ClassCastException.
                    Throwable error = (Throwable) t;
                    // Crashlytics gets the exception only while the shared flag is set; the stderr
                    // print at the end of the branch happens regardless.
                    if (Logger2.crashReportingEnabled) {
                        FirebaseCrashlytics.getInstance().recordException(error);
                    }
                    LogWriter logger = Logger2.logWriter;
                    PrintWriter writer = logger.writer;
                    // A null writer skips both the file write and the rotation, but the exception
                    // is still reported and printed.
                    if (writer != null) {
                        // A new SimpleDateFormat is built on each call, so no formatter instance
                        // is shared between threads; each entry is a millisecond timestamp, a
                        // space, then the full stack trace.
                        writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                                + Log.getStackTraceString(error));
                        // Every logged trace closes and reopens the logger and starts a new
                        // BackgroundTask thread. The previous worker reference is overwritten, not
                        // joined, and bytesWritten goes back to 0 only after the new thread has
                        // started.
                        logger.close();
                        logger.rotate();
                        (logger.rotateThread = new Thread(new BackgroundTask(logger, error, 0))).start();
                        logger.bytesWritten = 0L;
                    }
                    // Writes to standard error on every call, whether or not the file log was
                    // written.
                    error.printStackTrace();
                    return;
                }
            case 9:
                // The error is ignored.
                return;
            // kind 13, the ERROR_HANDLER alias, repeats the kind 8 logging sequence step for step.
            case 13:
                {
                    Throwable error = (Throwable) t;
                    if (Logger2.crashReportingEnabled) {
                        FirebaseCrashlytics.getInstance().recordException(error);
                    }
                    LogWriter logger = Logger2.logWriter;
                    PrintWriter writer = logger.writer;
                    if (writer != null) {
                        writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                                + Log.getStackTraceString(error));
                        logger.close();
                        logger.rotate();
                        (logger.rotateThread = new Thread(new BackgroundTask(logger, error, 0))).start();
                        logger.bytesWritten = 0L;
                    }
                    error.printStackTrace();
                    return;
                }
            case 14:
                {
                    Releasable releasable = (Releasable) t;
                    // Called once per accept call, so a stream that delivers the same object twice
                    // releases it twice.
                    releasable.release();
                    return;
                }
            // kind 17, the ON_ERROR alias, repeats the same logging sequence.
            case 17:
                {
                    Throwable error = (Throwable) t;
                    if (Logger2.crashReportingEnabled) {
                        FirebaseCrashlytics.getInstance().recordException(error);
                    }
                    LogWriter logger = Logger2.logWriter;
                    PrintWriter writer = logger.writer;
                    if (writer != null) {
                        writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                                + Log.getStackTraceString(error));
                        logger.close();
                        logger.rotate();
                        (logger.rotateThread = new Thread(new BackgroundTask(logger, error, 0))).start();
                        logger.bytesWritten = 0L;
                    }
                    error.printStackTrace();
                    return;
                }
            // Kinds 18, 20, 21, 26, 27 and 28 each repeat this sequence unchanged, so a change to
            // the logging has to be made in every copy, the default included.
            case 18:
                {
                    Throwable error = (Throwable) t;
                    if (Logger2.crashReportingEnabled) {
                        FirebaseCrashlytics.getInstance().recordException(error);
                    }
                    LogWriter logger = Logger2.logWriter;
                    PrintWriter writer = logger.writer;
                    if (writer != null) {
                        writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                                + Log.getStackTraceString(error));
                        logger.close();
                        logger.rotate();
                        (logger.rotateThread = new Thread(new BackgroundTask(logger, error, 0))).start();
                        logger.bytesWritten = 0L;
                    }
                    error.printStackTrace();
                    return;
                }
            case 20:
                {
                    Throwable error = (Throwable) t;
                    if (Logger2.crashReportingEnabled) {
                        FirebaseCrashlytics.getInstance().recordException(error);
                    }
                    LogWriter logger = Logger2.logWriter;
                    PrintWriter writer = logger.writer;
                    if (writer != null) {
                        writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                                + Log.getStackTraceString(error));
                        logger.close();
                        logger.rotate();
                        (logger.rotateThread = new Thread(new BackgroundTask(logger, error, 0))).start();
                        logger.bytesWritten = 0L;
                    }
                    error.printStackTrace();
                    return;
                }
            case 21:
                {
                    Throwable error = (Throwable) t;
                    if (Logger2.crashReportingEnabled) {
                        FirebaseCrashlytics.getInstance().recordException(error);
                    }
                    LogWriter logger = Logger2.logWriter;
                    PrintWriter writer = logger.writer;
                    if (writer != null) {
                        writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                                + Log.getStackTraceString(error));
                        logger.close();
                        logger.rotate();
                        (logger.rotateThread = new Thread(new BackgroundTask(logger, error, 0))).start();
                        logger.bytesWritten = 0L;
                    }
                    error.printStackTrace();
                    return;
                }
            case 22:
                {
                    CallRequestContent update = (CallRequestContent) t;
                    // Wraps the call request content in a GetExistingCallRequestLog event with no
                    // check on its contents.
                    EventBus.post(new GetExistingCallRequestLog(update));
                    return;
                }
            case 23:
                {
                    List list = (List) t;
                    // The list received is passed into the ItemsLoadedEvent constructor and
                    // posted.
                    EventBus.post(new ItemsLoadedEvent(list));
                    return;
                }
            case 24:
                {
                    Throwable error = (Throwable) t;
                    // Uses postError rather than post for the failure event.
                    EventBus.postError(new LoadFailedEvent(error));
                    return;
                }
            case 26:
                {
                    Throwable error = (Throwable) t;
                    if (Logger2.crashReportingEnabled) {
                        FirebaseCrashlytics.getInstance().recordException(error);
                    }
                    LogWriter logger = Logger2.logWriter;
                    PrintWriter writer = logger.writer;
                    if (writer != null) {
                        writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                                + Log.getStackTraceString(error));
                        logger.close();
                        logger.rotate();
                        (logger.rotateThread = new Thread(new BackgroundTask(logger, error, 0))).start();
                        logger.bytesWritten = 0L;
                    }
                    error.printStackTrace();
                    return;
                }
            case 27:
                {
                    Throwable error = (Throwable) t;
                    if (Logger2.crashReportingEnabled) {
                        FirebaseCrashlytics.getInstance().recordException(error);
                    }
                    LogWriter logger = Logger2.logWriter;
                    PrintWriter writer = logger.writer;
                    if (writer != null) {
                        writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                                + Log.getStackTraceString(error));
                        logger.close();
                        logger.rotate();
                        (logger.rotateThread = new Thread(new BackgroundTask(logger, error, 0))).start();
                        logger.bytesWritten = 0L;
                    }
                    error.printStackTrace();
                    return;
                }
            case 28:
                {
                    Throwable error = (Throwable) t;
                    if (Logger2.crashReportingEnabled) {
                        FirebaseCrashlytics.getInstance().recordException(error);
                    }
                    LogWriter logger = Logger2.logWriter;
                    PrintWriter writer = logger.writer;
                    if (writer != null) {
                        writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                                + Log.getStackTraceString(error));
                        logger.close();
                        logger.rotate();
                        (logger.rotateThread = new Thread(new BackgroundTask(logger, error, 0))).start();
                        logger.bytesWritten = 0L;
                    }
                    error.printStackTrace();
                    return;
                }
            default:
                {
                    // Any kind without its own case, such as 4, 5 or 29, logs here through the
                    // same sequence as kind 8.
                    Throwable error = (Throwable) t;
                    if (Logger2.crashReportingEnabled) {
                        FirebaseCrashlytics.getInstance().recordException(error);
                    }
                    LogWriter logger = Logger2.logWriter;
                    PrintWriter writer = logger.writer;
                    if (writer != null) {
                        writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                                + Log.getStackTraceString(error));
                        logger.close();
                        logger.rotate();
                        (logger.rotateThread = new Thread(new BackgroundTask(logger, error, 0))).start();
                        logger.bytesWritten = 0L;
                    }
                    error.printStackTrace();
                    return;
                }
        }
    }

    @Override
    public boolean test(Object obj, Object obj2) {
        // Ignores kind: every instance compares two StatusUpdate values by code alone, so updates
        // that differ only in other fields test as equal.
        StatusUpdate previous = (StatusUpdate) obj;
        StatusUpdate current = (StatusUpdate) obj2;
        return previous.code == current.code;
    }

    @Override
    public boolean test(Object obj) {
        // Kinds other than 7, 10, 11, 12, 16 and 19 pass every object, including null, because the
        // default casts nothing.
        switch (this.kind) {
            case 7:
                {
                    Container container = (Container) obj;
                    // Only the wrapped value is checked for null; the container itself must be
                    // non-null.
                    return container.getValue() != null;
                }
            case 10:
                {
                    SseData data = (SseData) obj;
                    // Objects.equals treats a null event as a non-match instead of throwing.
                    return Objects.equals(data.getEvent(), "indoor_position");
                }
            case 11:
                {
                    SseData data = (SseData) obj;
                    // TextUtils.equals also returns false for a null event, so it behaves like the
                    // kind 10 check.
                    return TextUtils.equals(data.getEvent(), "lw_released");
                }
            case 12:
                {
                    GroupResponse response = (GroupResponse) obj;
                    // Any id other than -1 passes, including other negative ids.
                    return response.getId() != -1;
                }
            case 16:
                {
                    Integer value = (Integer) obj;
                    // For example, 0 and 5 pass and -1 fails; a null Integer throws
                    // NullPointerException when unboxed.
                    return value.intValue() >= 0;
                }
            case 19:
                {
                    FeatureContainerOut features = (FeatureContainerOut) obj;
                    // The flag is returned unchanged, so the filter tracks whatever the container
                    // reports at call time.
                    return features.enabled;
                }
            default:
                return true;
        }
    }
}
