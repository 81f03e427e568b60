package app.callbacks4;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;
import android.util.Log;
import android.widget.EditText;

import androidx.preference.EditTextPreference;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties;
import com.norvivex.connectiongateway.retrofit.sse.dto.SseData;
import com.norvivex.flex.common.view.NorvivexVideoPlayerWrapper;
import com.norvivex.flex.features.e2e.EncryptedEditTextPreference;

import app.actions.BeaconEditViewModel;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.chat.ImageDownloadFailureLog;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import app.callbacks.ChatFeature;
import download.EventBus;
import app.actions2.ErrorListener;
import logging.Logger2;
import app.crash.LogWriter;
import app.crash.BackgroundTask;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Function3;
import app.listeners.Dispatcher;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import fstree.FsTreeEntity;
import kotlin.jvm.internal.Intrinsics;

// Shared stateless callbacks; the switching methods pick their behaviour by kind.
public final class GatewayHandler implements EventStore.Mapper, Dispatcher.Action, CrashlyticsReportJsonTransform.ObjectParser, Consumer, Predicate, EditTextPreference.OnBindEditTextListener, Function3 {
    /**
     * This selects the branch inside apply(Object) and accept. Methods without a switch behave the
     * same for every kind.
     */
    public final int kind;
    /**
     * These shared instances carry no mutable state, so one instance per kind can be reused from
     * any thread.
     */
    public static final GatewayHandler KIND_0 = new GatewayHandler(0);
    public static final GatewayHandler KIND_1 = new GatewayHandler(1);
    public static final GatewayHandler KIND_2 = new GatewayHandler(2);
    public static final GatewayHandler KIND_3 = new GatewayHandler(3);
    public static final GatewayHandler KIND_4 = new GatewayHandler(4);
    public static final GatewayHandler KIND_6 = new GatewayHandler(6);
    public static final GatewayHandler KIND_7 = new GatewayHandler(7);
    public static final GatewayHandler KIND_8 = new GatewayHandler(8);
    public static final GatewayHandler KIND_9 = new GatewayHandler(9);
    public static final GatewayHandler KIND_10 = new GatewayHandler(10);
    public static final GatewayHandler KIND_11 = new GatewayHandler(11);
    public static final GatewayHandler KIND_12 = new GatewayHandler(12);
    public static final GatewayHandler KIND_13 = new GatewayHandler(13);
    public static final GatewayHandler KIND_14 = new GatewayHandler(14);
    public static final GatewayHandler KIND_15 = new GatewayHandler(15);
    public static final GatewayHandler KIND_16 = new GatewayHandler(16);
    public static final GatewayHandler KIND_17 = new GatewayHandler(17);
    public static final GatewayHandler KIND_18 = new GatewayHandler(18);
    public static final GatewayHandler KIND_19 = new GatewayHandler(19);
    public static final GatewayHandler KIND_20 = new GatewayHandler(20);
    public static final GatewayHandler KIND_21 = new GatewayHandler(21);
    public static final GatewayHandler KIND_22 = new GatewayHandler(22);
    public static final GatewayHandler KIND_23 = new GatewayHandler(23);
    public static final GatewayHandler KIND_24 = new GatewayHandler(24);
    public static final GatewayHandler KIND_25 = new GatewayHandler(25);
    public static final GatewayHandler KIND_26 = new GatewayHandler(26);
    public static final GatewayHandler KIND_27 = new GatewayHandler(27);
    public static final GatewayHandler KIND_28 = new GatewayHandler(28);
    public static final GatewayHandler KIND_29 = new GatewayHandler(29);
    // The instances under the names their subscribers use.
    public static final GatewayHandler COUNT_STATE_ERROR = KIND_9;
    public static final GatewayHandler eventErrorConsumer = KIND_12;
    public static final GatewayHandler deviceErrorConsumer = KIND_13;
    public static final GatewayHandler lightErrorConsumer = KIND_14;
    public static final GatewayHandler REPORT_HANDLER = KIND_15;
    public static final GatewayHandler CRASH_REPORTER = KIND_20;

    /**
     * The binding is the same for every kind.
     */
    @Override
    public final void onBindEditText(EditText editText) {
        EncryptedEditTextPreference.setupSingleLineEditText(editText);
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            // Kind 0 never returns. It turns any Throwable into a SynchronizationException with
            // the original as its cause, so the failure reaches the caller with a fixed message. A
            // non-Throwable argument fails with ClassCastException instead.
            case 0: {
                Throwable error = (Throwable) obj;
                throw new SynchronizationException("Timed out while trying to open db.", error);
            }
            // Every kind except 0 takes this branch, so any instance other than KIND_0 used as a
            // Function expects a Cursor. Column 0 is never read. Columns 1 to 3 hold the name, the
            // priority code and the Base64 payload.
            default: {
                Cursor cursor = (Cursor) obj;
                ArrayList arrayList = new ArrayList();
                // The loop starts from the cursor's current position, so a fresh cursor yields
                // every row and an empty one yields an empty list. The cursor is not closed here.
                while (cursor.moveToNext()) {
                    TransportContext.Builder builder = TransportContext.builder();
                    builder.setBackendName(cursor.getString(1));
                    // The stored int is mapped back through PriorityMapping, so codes written to
                    // column 2 must stay in step with that table.
                    Priority priority = PriorityMapping.valueOf(cursor.getInt(2));
                    builder.setPriority(priority);
                    String string = cursor.getString(3);
                    // A null column stays null rather than becoming an empty array. Flag 0 is
                    // Base64.DEFAULT, so "AQI=" decodes to the two bytes {1, 2}. Malformed text
                    // throws IllegalArgumentException and ends the whole read.
                    builder.setExtras(string == null ? null : Base64.decode(string, 0));
                    arrayList.add(builder.build());
                }
                return arrayList;
            }
        }
    }

    /**
     * The Boolean and LwpUserProperties arguments are only cast and then dropped. The result is
     * always the third argument, so wrong argument types throw ClassCastException even though
     * their values are unused.
     */
    @Override
    public final Object apply(Object obj, Object obj2, Object obj3) {
        Boolean bool = (Boolean) obj;
        LwpUserProperties lwpUserProperties = (LwpUserProperties) obj2;
        FsTreeEntity fsTreeEntity = (FsTreeEntity) obj3;
        return fsTreeEntity;
    }

    /**
     * The item parsing is the same for every kind.
     */
    @Override
    public final Object parse(JsonReader jsonReader) throws IOException {
        return CrashlyticsReportJsonTransform.parseEventFrame(jsonReader);
    }

    /**
     * Most kinds handle a Throwable the same way. It goes to crash reporting when enabled, then to
     * the log file when one is open, then to stderr. Kinds without their own case also fall to the
     * default path, so the argument must be a Throwable for them.
     */
    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 6: {
                Throwable error = (Throwable) obj;
                // Crash reporting is checked on every call. The report is queued on the tracker's
                // worker with the current thread and time, so it does not block the caller.
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                LogWriter logWriter = Logger2.logWriter;
                // The writer is read once into a local. When no log file is open, the file steps
                // are skipped entirely, but the trace is still printed to stderr.
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    // A new SimpleDateFormat is built per call because the class is not
                    // thread-safe, and these callbacks can run on any thread. The timestamp uses
                    // the device's default time zone.
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(error));
                    // The line is flushed before trim and before the background task starts, so
                    // the task sees the entry just written.
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, error, 0))).start();
                    // The counter is reset after every logged error, whether or not anything else
                    // was pending.
                    logWriter.bytesWritten = 0L;
                }
                error.printStackTrace();
                // Kind 6 is the only Throwable path that also writes a tagged line. A null message
                // shows up as the text "null".
                Logger2.log("s", "lonewworkerfeature: GatewayRepository initializeLwpSubscription exception ->" + error.getMessage());
                return;
            }
            // Kinds 8, 9, 11 to 17, 20 to 23, 25, 26 and 28 follow the same steps as kind 6,
            // without the tagged log line.
            case 8: {
                Throwable error = (Throwable) obj;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(error));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, error, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }
            case 9: {
                Throwable error = (Throwable) obj;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(error));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, error, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }
            case 10:
                // Kind 10 hands the Throwable to the video player wrapper and does none of the
                // crash or file logging.
                NorvivexVideoPlayerWrapper.p((Throwable) obj);
                return;
            case 11: {
                Throwable error = (Throwable) obj;
                BeaconEditViewModel.Companion companion = BeaconEditViewModel.Companion_;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(error));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, error, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }
            case 12: {
                Throwable error = (Throwable) obj;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(error));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, error, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }
            case 13: {
                Throwable error = (Throwable) obj;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(error));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, error, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }
            case 14: {
                Throwable error = (Throwable) obj;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(error));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, error, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }
            case 15: {
                Throwable error = (Throwable) obj;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(error));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, error, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }
            case 16: {
                Throwable error = (Throwable) obj;
                int value = ChatFeature.ZERO_VALUE;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(error));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, error, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }
            case 17: {
                Throwable error = (Throwable) obj;
                int value = ChatFeature.ZERO_VALUE;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(error));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, error, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }
            case 18: {
                Throwable error = (Throwable) obj;
                // Kind 18 only posts the failure on the event bus. Crash reporting and file
                // logging do not happen for it here.
                EventBus.post(new ImageDownloadFailureLog(error));
                return;
            }
            case 20: {
                Throwable error = (Throwable) obj;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(error));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, error, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }
            case 21: {
                Throwable error = (Throwable) obj;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(error));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, error, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }
            case 22: {
                Throwable error = (Throwable) obj;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(error));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, error, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }
            case 23: {
                Throwable error = (Throwable) obj;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(error));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, error, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }
            case 25: {
                Throwable error = (Throwable) obj;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(error));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, error, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }
            case 26: {
                Throwable error = (Throwable) obj;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(error));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, error, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }
            case 27: {
                // Kind 27 ignores the Long's value and only requests a collection, which the
                // runtime may ignore. A non-Long argument still throws ClassCastException.
                Long l = (Long) obj;
                Runtime.getRuntime().gc();
                return;
            }
            case 28: {
                Throwable error = (Throwable) obj;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(error));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, error, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }
            // Unlisted kinds land here and log like kind 6, minus the tagged line.
            default: {
                Throwable error = (Throwable) obj;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(error));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, error, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }
        }
    }

    /**
     * This is the same for every kind. The argument must be an ErrorListener.
     */
    @Override
    public final void run(Object obj) {
        ((ErrorListener) obj).onRetry();
    }

    @Override
    public final boolean test(Object obj) {
        SseData sseData = (SseData) obj;
        // The result is true only for exactly "emergency" or "stop_emergency". The match is
        // case-sensitive, and a null event gives false rather than throwing.
        return Intrinsics.areEqual(sseData.getEvent(), "emergency") || Intrinsics.areEqual(sseData.getEvent(), "stop_emergency");
    }

    /**
     * Any int is accepted. A kind with no matching case gets the default branch of each switching
     * method.
     */
    public GatewayHandler(int i) {
        this.kind = i;
    }
}
