/*
 * Bundles many small RxJava callbacks, a Crashlytics report JSON parser, and refresh and filter
 * hooks into one class whose integer kind selects the behaviour. Each public constant is a shared
 * instance bound to one kind. accept routes most kinds to the same steps: record a Throwable in
 * Crashlytics when enabled, append a timestamped stack trace to the shared file log when one is
 * open, and print it to stderr. A few kinds instead post events on EventBus or deactivate a
 * connection-quality source. test(Object) matches server-sent event names by kind, while
 * test(Object, Object), apply, parse, dispatchRefresh and shouldIgnoreFlags act the same for every
 * kind.
 */
package app.actions2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.util.Base64;
import android.util.JsonReader;
import android.util.Log;

import app.beacon.map.BeaconPlacementFragment;
import app.chat.ImageDownloadSuccessLog;
import app.chat.requests.AllChatsMessagesLog;
import app.connection3.ConnectionInfo;
import app.connectionquality.ConnectionQualityFeature;
import app.crash.BackgroundTask;
import app.crash.LogWriter;

import kotlin.collections.CollectionsKt;

import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties;
import com.norvivex.connectiongateway.retrofit.sse.dto.Event;
import com.norvivex.connectiongateway.retrofit.sse.dto.SseData;
import com.norvivex.flex.app.TrafficDetailsActivity;
import com.norvivex.flex.app.main.view.MainDrawerActivity;


import download.EventBus;

import com.google.firebase.encoders.DataEncoder;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.BiPredicate;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import logging.Logger2;

import message.TextMessage;

import refresh.RefreshNotifier;

import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;

import reportmodel.ReportFile;

import kotlin.jvm.internal.Intrinsics;

import subject.SubjectOwner;



/**
 * Implements seven callback interfaces at once, so which method the caller invokes decides which
 * interface is in play; kind changes behaviour only inside accept and test(Object).
 */
public final class ActionDispatcher implements RefreshNotifier.Callback, SubjectOwner.Filter, CrashlyticsReportJsonTransform.ObjectParser, Consumer, Predicate, BiFunction, BiPredicate {
    /**
     * Fixed at construction, so a shared constant never changes behaviour; a value with no
     * matching case falls to the default branch of each switch, for example kind 16 passed to
     * test(Object) compares the event name with issue_create.
     */
    public final int kind;

    /**
     * Every UNCAUGHT_LOGGER_n constant makes accept treat its argument as a Throwable and log it
     * by the same steps, whether through the grouped case or a case of its own.
     */
    public static final ActionDispatcher UNCAUGHT_LOGGER_0 = new ActionDispatcher(0);

    public static final ActionDispatcher UNCAUGHT_LOGGER_1 = new ActionDispatcher(1);

    public static final ActionDispatcher UNCAUGHT_LOGGER_3 = new ActionDispatcher(3);
    public static final ActionDispatcher LWP_PROPERTIES_HANDLER = new ActionDispatcher(4);

    /**
     * Used as a Predicate: true only for the events zone_create, zone_update or zone_delete.
     */
    public static final ActionDispatcher ZONE_EVENT_FILTER = new ActionDispatcher(5);
    /**
     * Used as a Predicate over Event values rather than SseData: true only for Event.PING.
     */
    public static final ActionDispatcher PING_EVENT_FILTER = new ActionDispatcher(6);
    /**
     * Used as a Predicate: true only when the SseData event name is issue_update.
     */
    public static final ActionDispatcher ISSUE_UPDATE_FILTER = new ActionDispatcher(7);
    /**
     * Used as a Predicate: true only when the SseData event name is group_member_remove.
     */
    public static final ActionDispatcher GROUP_MEMBER_REMOVE_FILTER = new ActionDispatcher(8);

    public static final ActionDispatcher UNCAUGHT_LOGGER_9 = new ActionDispatcher(9);

    /**
     * As a Consumer it deactivates the source of the ConnectionQualityFeature it receives.
     */
    public static final ActionDispatcher DRAFT_CLOSE_HANDLER = new ActionDispatcher(10);

    public static final ActionDispatcher UNCAUGHT_LOGGER_11 = new ActionDispatcher(11);

    public static final ActionDispatcher UNCAUGHT_LOGGER_12 = new ActionDispatcher(12);

    public static final ActionDispatcher UNCAUGHT_LOGGER_13 = new ActionDispatcher(13);

    public static final ActionDispatcher UNCAUGHT_LOGGER_14 = new ActionDispatcher(14);

    public static final ActionDispatcher UNCAUGHT_LOGGER_15 = new ActionDispatcher(15);
    /**
     * Meant for test(String, String); see the numeric comparison there.
     */
    public static final ActionDispatcher NUMERIC_STRING_EQUALITY = new ActionDispatcher(16);

    public static final ActionDispatcher UNCAUGHT_LOGGER_17 = new ActionDispatcher(17);

    public static final ActionDispatcher UNCAUGHT_LOGGER_18 = new ActionDispatcher(18);

    public static final ActionDispatcher UNCAUGHT_LOGGER_19 = new ActionDispatcher(19);
    public static final ActionDispatcher INTEGER_HANDLER = new ActionDispatcher(20);
    /**
     * As a Consumer it wraps the received list in an AllChatsMessagesLog and posts it on EventBus.
     */
    public static final ActionDispatcher LIST_SUBMIT_HANDLER = new ActionDispatcher(21);

    public static final ActionDispatcher UNCAUGHT_LOGGER_22 = new ActionDispatcher(22);

    public static final ActionDispatcher UNCAUGHT_LOGGER_23 = new ActionDispatcher(23);

    public static final ActionDispatcher UNCAUGHT_LOGGER_24 = new ActionDispatcher(24);

    /**
     * As a Consumer it wraps the received TextMessage in an ImageDownloadSuccessLog and posts it
     * on EventBus.
     */
    public static final ActionDispatcher CHANNEL_HANDLER = new ActionDispatcher(25);

    public static final ActionDispatcher UNCAUGHT_LOGGER_26 = new ActionDispatcher(26);

    public static final ActionDispatcher UNCAUGHT_LOGGER_27 = new ActionDispatcher(27);

    public static final ActionDispatcher UNCAUGHT_LOGGER_28 = new ActionDispatcher(28);

    public static final ActionDispatcher UNCAUGHT_LOGGER_29 = new ActionDispatcher(29);

    /**
     * Ignores kind and returns true unless the connection is Synchronised and the licence flag is
     * true: Synchronised with true gives false, Synchronised with false gives true, and any other
     * state gives true whatever the flag. Both arguments are null-checked first, so a null fails
     * before the comparison.
     */
    @Override
    public final Object apply(Object conStateObj, Object licStateObj) {
        ConnectionInfo.ConnectionState conState = (ConnectionInfo.ConnectionState) conStateObj;
        Boolean licState = (Boolean) licStateObj;
        Intrinsics.checkNotNullParameter(conState, "conState");
        Intrinsics.checkNotNullParameter(licState, "licState");
        return conState != ConnectionInfo.ConnectionState.Synchronised || !licState;
    }

    /**
     * Builds one ReportFile from a JSON object; it must start with the reader at the opening brace
     * and consumes through the closing brace. Only the keys filename and contents are read, and
     * any other key has its value skipped so the reader stays aligned on the next name.
     */
    @Override
    public final Object parse(JsonReader reader) throws IOException {
        DataEncoder encoder = CrashlyticsReportJsonTransform.CRASHLYTICS_REPORT_JSON_ENCODER;
        ReportFile.Builder builder = new ReportFile.Builder();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            Objects.requireNonNull(name);
            if (!name.equals("filename")) {
                if (!name.equals("contents")) {
                    reader.skipValue();
                } else {
                    // contents arrives as Base64 text; flag 2 is Base64.NO_WRAP. Malformed input
                    // makes decode throw IllegalArgumentException, which escapes this parser.
                    builder.setContents(Base64.decode(reader.nextString(), 2));
                }
            } else {
                // A repeated key calls its setter again for each occurrence, in input order.
                builder.setFilename(reader.nextString());
            }
        }
        reader.endObject();
        return builder.build();
    }

    /**
     * Ignores kind and forwards the refresh to onStart; obj must be an ErrorListener or the cast
     * throws ClassCastException.
     */
    @Override
    public final void dispatchRefresh(Object obj) {
        ((ErrorListener) obj).onStart();
    }

    /**
     * kind decides both the type obj must have and the action taken; an argument of the wrong type
     * for the kind fails at the cast with ClassCastException.
     */
    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 4:
                LwpUserProperties lwpUserProperties = (LwpUserProperties) obj;
                return;

            // Crash reporting and file log for errors
            case 0: case 1: case 3: case 9: case 11:
            case 18:
            case 23: case 24: case 26: case 27: case 29: {
                // Every logging branch keeps the same order: optional Crashlytics record, optional
                // file append, then a stderr stack trace, so the throwable is still printed when
                // both other outputs are off.
                Throwable th = (Throwable) obj;
                // A null throwable throws here, before anything is logged.
                Intrinsics.checkNotNullExpressionValue(th, "it");
                // Crashlytics recording depends on this global flag; the file log below does not.
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                // A null writer means no log file is open; the file steps are skipped and only
                // printStackTrace runs.
                if (printWriter != null) {
                    // A new SimpleDateFormat per call keeps the non-thread-safe formatter from
                    // being shared between streams. The line holds the local time with
                    // milliseconds, one space, then the full stack trace with causes;
                    // Log.getStackTraceString returns an empty string when an UnknownHostException
                    // is in the cause chain, so such a line holds only the timestamp.
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(th));
                    // After the entry is written, the writer is closed and rotated, and a
                    // background thread built from the writer and the throwable is started and
                    // kept in rotateThread.
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, th, 0))).start();
                    // The byte counter is zeroed last, after rotation, so counting restarts for
                    // whatever is written next.
                    logWriter.bytesWritten = 0L;
                }
                // Runs whether or not a file was written; on Android stderr output goes to logcat.
                th.printStackTrace();
                return;
            }

            // A null feature throws at the check below, before deactivateSource is called.
            case 10: {
                ConnectionQualityFeature connectionQualityFeature = (ConnectionQualityFeature) obj;
                int integer2 = TrafficDetailsActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(connectionQualityFeature, "obj");
                connectionQualityFeature.deactivateSource();
                return;
            }

            case 12: {
                // Logs the throwable by the same steps as the grouped branch above.
                Throwable th = (Throwable) obj;
                MainDrawerActivity.Companion companion = MainDrawerActivity.Companion;
                Intrinsics.checkNotNullExpressionValue(th, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter2 = logWriter.writer;
                if (printWriter2 != null) {
                    printWriter2.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(th));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, th, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                th.printStackTrace();
                return;
            }

            case 13: {
                // Same logging steps as the grouped branch: Crashlytics if enabled, file if open,
                // then stderr.
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullExpressionValue(th, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter3 = logWriter.writer;
                if (printWriter3 != null) {
                    printWriter3.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(th));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, th, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                th.printStackTrace();
                return;
            }

            case 14: {
                // Same logging steps as the grouped branch; the null check here is reported under
                // the parameter name e.
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(th, "e");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter4 = logWriter.writer;
                if (printWriter4 != null) {
                    printWriter4.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(th));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, th, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                th.printStackTrace();
                return;
            }

            case 15: {
                // Same logging steps as the grouped branch above.
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullExpressionValue(th, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter5 = logWriter.writer;
                if (printWriter5 != null) {
                    printWriter5.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(th));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, th, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                th.printStackTrace();
                return;
            }

            case 17: {
                // Same logging steps as the grouped branch above.
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullExpressionValue(th, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter7 = logWriter.writer;
                if (printWriter7 != null) {
                    printWriter7.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(th));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, th, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                th.printStackTrace();
                return;
            }

            case 19: {
                // Same logging steps as the grouped branch above.
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullExpressionValue(th, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter8 = logWriter.writer;
                if (printWriter8 != null) {
                    printWriter8.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(th));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, th, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                th.printStackTrace();
                return;
            }

            case 20: {
                Integer num = (Integer) obj;
                return;
            }

            case 21: {
                // The list reaches subscribers only through the posted AllChatsMessagesLog event.
                List list = (List) obj;
                EventBus.post(new AllChatsMessagesLog(list));
                return;
            }

            case 22: {
                // Same logging steps as the grouped branch; the null check is reported under the
                // name ex.
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullExpressionValue(th, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter9 = logWriter.writer;
                if (printWriter9 != null) {
                    printWriter9.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(th));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, th, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                th.printStackTrace();
                return;
            }

            case 25: {
                // Subscribers receive the message inside an ImageDownloadSuccessLog event.
                TextMessage textMessage = (TextMessage) obj;
                EventBus.post(new ImageDownloadSuccessLog(textMessage));
                return;
            }

            case 28: {
                // Same logging steps as the grouped branch above.
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullExpressionValue(th, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter10 = logWriter.writer;
                if (printWriter10 != null) {
                    printWriter10.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(th));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, th, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                th.printStackTrace();
                return;
            }

            default: {
                // Any kind without a case of its own lands here and is logged as a Throwable, for
                // example NUMERIC_STRING_EQUALITY (kind 16) used as a Consumer; a non-Throwable
                // argument throws ClassCastException.
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullExpressionValue(th, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter6 = logWriter.writer;
                if (printWriter6 != null) {
                    printWriter6.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(th));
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

    // Pure validation: numeric string equality
    @Override
    public final boolean test(Object obj1, Object obj2) {
        // Both branches compare the same way, so every kind gets this result: each string is
        // parsed as a double and the values compared with ==. "1.0" and "1" give true, "1e2" and
        // "100" give true, " 5" and "5" give true because parseDouble trims whitespace, "abc" and
        // "abc" give false because parsing throws, and "NaN" and "NaN" give false since NaN never
        // equals itself.
        int i = this.kind;
        boolean z;
        switch (i) {
            case 16: {
                String str1 = (String) obj1;
                String str2 = (String) obj2;
                Intrinsics.checkNotNullParameter(str1, "s1");
                Intrinsics.checkNotNullParameter(str2, "s2");
                try {
                    z = Double.parseDouble(str1) == Double.parseDouble(str2);
                } catch (Exception e) {
                    // Any parse failure becomes false rather than an error; nulls are rejected by
                    // the parameter checks above, outside the try, so they still throw.
                    z = false;
                }
                return z;
            }
            default: {
                String str3 = (String) obj1;
                String str4 = (String) obj2;
                int placementZ = app.beacon.placement.BeaconPlacementFragment.ZERO;
                Intrinsics.checkNotNullParameter(str3, "s1");
                Intrinsics.checkNotNullParameter(str4, "s2");
                try {
                    z = Double.parseDouble(str3) == Double.parseDouble(str4);
                } catch (Exception e2) {
                    z = false;
                }
                return z;
            }
        }
    }

    // Filter predicates: event matching
    @Override
    public final boolean test(Object obj) {
        // Each SseData case compares getEvent() with a fixed name using null-safe equality, so a
        // null event name gives false rather than throwing.
        switch (this.kind) {
            case 5:
                SseData sseData = (SseData) obj;
                Intrinsics.checkNotNullParameter(sseData, "it");
                // A fresh three-item list is built on every call; the event name must equal one
                // entry exactly, case included.
                return CollectionsKt.contains(kotlin.collections.CollectionsKt.listOf(new String[]{"zone_create", "zone_update", "zone_delete"}), sseData.getEvent());
            case 6:
                Event event = (Event) obj;
                Intrinsics.checkNotNullParameter(event, "event");
                // Compares by identity, which for an enum value is the same as equality.
                return event == Event.PING;
            case 7:
                SseData sseData2 = (SseData) obj;
                Intrinsics.checkNotNullParameter(sseData2, "event");
                return Intrinsics.areEqual(sseData2.getEvent(), "issue_update");
            case 8:
                SseData sseData3 = (SseData) obj;
                Intrinsics.checkNotNullParameter(sseData3, "event");
                return Intrinsics.areEqual(sseData3.getEvent(), "group_member_remove");
            // Covers every kind other than 5 to 8, so any other constant used as a Predicate
            // matches issue_create.
            default:
                SseData sseData4 = (SseData) obj;
                Intrinsics.checkNotNullParameter(sseData4, "event");
                return Intrinsics.areEqual(sseData4.getEvent(), "issue_create");
        }
    }

    /**
     * Public, so callers can create instances beyond the constants; behaviour depends only on the
     * kind passed in.
     */
    public ActionDispatcher(int kind) {
        this.kind = kind;
    }
    /**
     * Returns false for every combination of arguments and ignores kind.
     */
    @Override
    public final boolean shouldIgnoreFlags(int ignoreFlag, int duration, int mode1, int mode2, int mode3) {
        return false;
    }
}
