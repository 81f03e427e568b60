/*
 * Packs many small callbacks into one class, so one object can be handed to RxJava as a Function,
 * BiFunction, Predicate or Consumer, to Firebase as a version extractor or JSON object parser, or
 * to a preference as an edit-text binder. Each instance carries a kind number. Only the
 * one-argument apply and accept read that kind; every other callback method behaves the same for
 * whichever instance runs it. Most consumer kinds report a throwable to Crashlytics when Logger2
 * allows it, append it to the shared log file, rotate that file with help from a background
 * thread, and print the stack trace. The shared instances are built once during class
 * initialization, and some are republished under alias names.
 */
package app.callbacks4;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.util.Base64;
import android.util.JsonReader;
import android.util.Log;
import android.widget.EditText;

import androidx.preference.EditTextPreference;

import app.actions.BeaconEditViewModel;
import logging.Logger2;
import app.callbacks.AttachmentDownloadSuccessLog;
import app.chat.ThumbnailDownloadFailureLog;
import com.norvivex.connectiongateway.retrofit.sse.dto.SseData;
import com.norvivex.flex.features.beacon_placement.presentation.dialog.BeaconPlacementMaintenanceDialog;
import com.norvivex.flex.features.e2e.EncryptedEditTextPreference;
import app.connection3.ConnectionInfo;
import converters.RecordConverter;
import download.EventBus;
import app.drawer.MainDrawerViewModel;
import com.google.firebase.encoders.DataEncoder;
import app.filter.SelectReceiversFragment;
import kotlin.jvm.internal.Intrinsics;
import app.crash.BackgroundTask;
import app.crash.LogWriter;
import io.reactivex.functions.Function;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import records.StoredRecord;
import report.CrashReport;
import report.FileInfo;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

/**
 * Implementing every interface on one type lets a single kind-tagged object go wherever any of
 * them is expected; which interface method the caller invokes decides the behavior, and the kind
 * only refines it inside apply(Object) and accept(Object).
 */
public final class DispatchAdapter
implements LibraryVersionComponent.VersionExtractor,
EventStore.Mapper,
CrashlyticsReportJsonTransform.ObjectParser,
Function,
Predicate,
BiFunction,
Consumer,
EditTextPreference.OnBindEditTextListener {
    /**
     * The number passed to each constructor in the static block, not the field name, decides what
     * apply(Object) and accept(Object) do; for example, cursorAdvancer gets kind 0, so its
     * one-argument apply moves a cursor.
     */
    public static final DispatchAdapter beaconEditErrorReporter;
    public static final DispatchAdapter beaconPlacementErrorReporter;
    public static final DispatchAdapter channelErrorReporter;
    public static final DispatchAdapter connectionCombiner;
    public static final DispatchAdapter cursorAdvancer;
    public static final DispatchAdapter errorReporter10;
    public static final DispatchAdapter downloadFailureHandler;
    public static final DispatchAdapter errorReporter12;
    public static final DispatchAdapter errorReporter16;
    public static final DispatchAdapter errorReporter17;
    public static final DispatchAdapter errorReporter18;
    public static final DispatchAdapter errorReporter20;
    public static final DispatchAdapter errorReporter21;
    public static final DispatchAdapter errorReporter23;
    public static final DispatchAdapter errorReporter25;
    public static final DispatchAdapter errorReporter26;
    public static final DispatchAdapter errorReporter27;
    public static final DispatchAdapter errorReporter28;
    public static final DispatchAdapter errorReporter29;
    public static final DispatchAdapter fileInfoReader;
    public static final DispatchAdapter selectReceiversErrorReporter;
    public static final DispatchAdapter messageHandler;
    public static final DispatchAdapter errorReporter11;
    public static final DispatchAdapter errorReporter9;
    public static final DispatchAdapter throwableReporter;
    /**
     * Set once in the constructor and never changed afterwards. apply(Object) singles out only 0,
     * and accept(Object) names 9 through 27; any other value takes each method's default branch.
     */
    public final int kind;
    /**
     * Kinds 6, 7 and 8 have no branch of their own, so these instances convert a StoredRecord in
     * apply(Object) and take the default reporting path in accept(Object).
     */
    public static final DispatchAdapter logRouter = new DispatchAdapter(6);
    public static final DispatchAdapter uncaughtHandler = new DispatchAdapter(7);
    public static final DispatchAdapter backgroundRunner = new DispatchAdapter(8);
    // The instances under the names their subscribers use.
    public static final DispatchAdapter INSTANCE;
    public static final DispatchAdapter SHORTCUTS_FEATURES_ERROR;
    public static final DispatchAdapter SERVER_CONFIG_ERROR;
    public static final DispatchAdapter USER_CONFIG_ERROR;
    public static final DispatchAdapter CRASH_SILENT_HANDLER;
    public static final DispatchAdapter ERROR_HANDLER;

    static {
        // Kinds 9 through 29 are created first in numeric order, then the instances with kinds 1,
        // 4, 0 and 5. Creation order has no effect on behavior, because each object depends only
        // on its kind.
        errorReporter9 = new DispatchAdapter(9);
        errorReporter10 = new DispatchAdapter(10);
        errorReporter11 = new DispatchAdapter(11);
        errorReporter12 = new DispatchAdapter(12);
        beaconEditErrorReporter = new DispatchAdapter(13);
        beaconPlacementErrorReporter = new DispatchAdapter(14);
        channelErrorReporter = new DispatchAdapter(15);
        errorReporter16 = new DispatchAdapter(16);
        errorReporter17 = new DispatchAdapter(17);
        errorReporter18 = new DispatchAdapter(18);
        messageHandler = new DispatchAdapter(19);
        errorReporter20 = new DispatchAdapter(20);
        errorReporter21 = new DispatchAdapter(21);
        downloadFailureHandler = new DispatchAdapter(22);
        errorReporter23 = new DispatchAdapter(23);
        selectReceiversErrorReporter = new DispatchAdapter(24);
        errorReporter25 = new DispatchAdapter(25);
        errorReporter26 = new DispatchAdapter(26);
        errorReporter27 = new DispatchAdapter(27);
        errorReporter28 = new DispatchAdapter(28);
        errorReporter29 = new DispatchAdapter(29);
        // The two-argument apply ignores the kind, so kind 1 matters only if this instance's
        // one-argument apply or accept is called; both of those then take their default branches.
        connectionCombiner = new DispatchAdapter(1);
        // parse reads no kind, so kind 4 only affects this instance's one-argument apply and
        // accept, which fall to their defaults.
        fileInfoReader = new DispatchAdapter(4);
        // Kind 0 is the one value with a dedicated branch in apply(Object), where it advances a
        // Cursor; accept on this instance still takes the default reporting path.
        cursorAdvancer = new DispatchAdapter(0);
        throwableReporter = new DispatchAdapter(5);
        // Each alias is another reference to the very same object assigned above, so INSTANCE ==
        // beaconEditErrorReporter holds. The alias lines must stay after their targets, because
        // javac rejects reading a blank static final before it has been assigned.
        INSTANCE = beaconEditErrorReporter;
        SHORTCUTS_FEATURES_ERROR = errorReporter10;
        SERVER_CONFIG_ERROR = errorReporter11;
        USER_CONFIG_ERROR = errorReporter12;
        CRASH_SILENT_HANDLER = errorReporter16;
        ERROR_HANDLER = selectReceiversErrorReporter;
    }

    /**
     * Any int is accepted without a range check, so a new kind outside the handled values quietly
     * gets the default branches.
     */
    public DispatchAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 0 treats the argument as a Cursor and returns the boxed result of moveToNext: true
     * while a row remains and false once past the last row. Every other kind casts the argument to
     * StoredRecord and returns RecordConverter's result, so an argument of the wrong type fails
     * with ClassCastException.
     */
    @Override
    public final Object apply(Object object) {
        switch (this.kind) {
            case 0:
                return ((Cursor) object).moveToNext();
            default:
                return RecordConverter.convert((StoredRecord) object);
        }
    }

    /**
     * Probes device features in a fixed order and returns the first match: television gives tv,
     * then watch, then automotive (checked only from API 23) and embedded (only from API 26), and
     * no match yields an empty string. For example, a device reporting both television and watch
     * yields tv, because the ternary chain stops at the first true test.
     */
    @Override
    public final String extract(Object object) {
        Context context = (Context) object;
        // The API gates below follow the levels at which the automotive (23) and embedded (26)
        // feature constants were added to PackageManager; on older releases those probes are
        // skipped without querying the package manager.
        int sdkInt = Build.VERSION.SDK_INT;
        return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv" : (context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch" : (sdkInt >= 23 && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto" : (sdkInt >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "embedded" : "")));
    }

    /**
     * Combines a connection state with a call flag into one Boolean. It is true when the state is
     * Dissconnected or Logout, or when the flag is true. Because || short-circuits, the flag is
     * unboxed only for other states: (Logout, null) gives true, but for any other state the flag
     * must be non-null, since unboxing null throws NullPointerException.
     */
    @Override
    public final Object apply(Object object, Object object2) {
        ConnectionInfo.ConnectionState conState = (ConnectionInfo.ConnectionState) object;
        Boolean callState = (Boolean) object2;
        int creator = MainDrawerViewModel.DEFAULT_POSITION;
        // Example: (Dissconnected, false) returns true without reading the flag, while a state
        // other than the two listed, paired with false, returns false.
        return conState == ConnectionInfo.ConnectionState.Dissconnected || conState == ConnectionInfo.ConnectionState.Logout || callState;
    }

    // Reads one file info entry of a crash report from JSON.
    @Override
    public final Object parse(JsonReader jsonReader) throws IOException {
        DataEncoder encoder = CrashlyticsReportJsonTransform.CRASHLYTICS_REPORT_JSON_ENCODER;
        // Fields are set on the builder as keys arrive, so key order in the JSON does not matter
        // and a repeated key keeps its last value. A key that never appears leaves that builder
        // field at its default.
        FileInfo.Builder builder = new FileInfo.Builder();
        // beginObject here and the matching endObject below consume the whole object, closing
        // brace included, so the reader is left positioned just after it for the caller.
        jsonReader.beginObject();
        // hasNext turns false at the object's closing brace, so each name/value pair is visited
        // once in input order.
        while (jsonReader.hasNext()) {
            String key = jsonReader.nextName();
            switch (key) {
                case "name": {
                    String name = jsonReader.nextString();
                    // If nextString yields null, requireNonNull throws NullPointerException with
                    // the message Null name, so no null name reaches the builder.
                    Objects.requireNonNull(name, "Null name");
                    builder.name = name;
                    continue;
                }
                case "size": {
                    // Android's JsonReader.nextLong also accepts a JSON string holding a number,
                    // and it throws NumberFormatException for a fractional or out-of-range value;
                    // baseAddress below follows the same rules.
                    builder.size = jsonReader.nextLong();
                    continue;
                }
                case "uuid": {
                    // The uuid arrives Base64-encoded. Flag 2 is Base64.NO_WRAP, and the decoded
                    // bytes are turned back into text with the report charset, so the builder
                    // stores the readable uuid rather than the encoded form. Malformed Base64
                    // makes decode throw IllegalArgumentException.
                    byte[] bytes = Base64.decode(jsonReader.nextString(), 2);
                    builder.uuid = new String(bytes, CrashReport.CHARSET);
                    continue;
                }
                case "baseAddress": {
                    builder.baseAddress = jsonReader.nextLong();
                    continue;
                }
                default: {
                    // An unknown key is skipped together with its whole value, nested objects and
                    // arrays included, so extra fields in the input do not break parsing.
                    jsonReader.skipValue();
                    continue;
                }
            }
        }
        jsonReader.endObject();
        return builder.build();
    }

    // Sends the throwable to the crash reporter when enabled and appends it to the local log file.
    @Override
    public final void accept(Object object) {
        // Kinds 19 and 22 are the only ones that skip the reporting steps: 19 posts an
        // attachment-download success event, and 22 wraps the throwable in a thumbnail-download
        // failure event. Every other kind, listed or default, runs the identical Crashlytics,
        // log-file and standard-error sequence.
        switch (this.kind) {
            case 9: {
                Throwable throwable = (Throwable) object;
                // Crashlytics receives the throwable only while Logger2.crashReportingEnabled is
                // true; the log-file step and printStackTrace below run regardless of that flag.
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                // With a null writer, the file write, close, rotation, background thread and
                // counter reset are all skipped, and only Crashlytics and standard error see the
                // throwable.
                if (writer != null) {
                    // Each entry is a 24-hour timestamp of the form year-month-day
                    // hour:minute:second.millis, then a space, then the full stack trace with its
                    // causes. Building a fresh SimpleDateFormat on each call means no formatter
                    // instance is shared between threads, which that class does not support.
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    // The entry is written before close, so it lands in the current file. Closing
                    // and rotating then move on to a new file, and the new thread gets the same
                    // LogWriter and throwable; its reference replaces whatever rotateThread held
                    // before.
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    // bytesWritten is zeroed only after rotation, so the size count restarts for
                    // the new file.
                    logWriter.bytesWritten = 0L;
                }
                // printStackTrace runs whether or not a writer existed, so the throwable reaches
                // standard error even when file logging is off.
                throwable.printStackTrace();
                return;
            }
            // Kind 10, published as SHORTCUTS_FEATURES_ERROR, repeats kind 9's steps exactly.
            case 10: {
                Throwable throwable = (Throwable) object;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                return;
            }
            // Kind 11, published as SERVER_CONFIG_ERROR, reports exactly like kind 9.
            case 11: {
                Throwable throwable = (Throwable) object;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                return;
            }
            // Kind 12, published as USER_CONFIG_ERROR, reports exactly like kind 9.
            case 12: {
                Throwable throwable = (Throwable) object;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                return;
            }
            // Kind 13 is shared by beaconEditErrorReporter and its alias INSTANCE, and its output
            // matches kind 9.
            case 13: {
                Throwable throwable = (Throwable) object;
                BeaconEditViewModel.Companion companion = BeaconEditViewModel.Companion;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                return;
            }
            // Kind 14 (beaconPlacementErrorReporter) produces the same Crashlytics record, log
            // entry and stack trace as kind 9.
            case 14: {
                Throwable throwable = (Throwable) object;
                BeaconPlacementMaintenanceDialog.Navigator companion = BeaconPlacementMaintenanceDialog.Navigator;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                return;
            }
            // Kind 15 (channelErrorReporter) reports exactly like kind 9.
            case 15: {
                Throwable throwable = (Throwable) object;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                return;
            }
            // Kind 16, also reachable as CRASH_SILENT_HANDLER, still records to Crashlytics when
            // enabled, writes the log file and prints the stack trace, just like kind 9.
            case 16: {
                Throwable throwable = (Throwable) object;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                return;
            }
            // Kinds 17 and 18 share kind 9's reporting steps.
            case 17: {
                Throwable throwable = (Throwable) object;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                return;
            }
            case 18: {
                Throwable throwable = (Throwable) object;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                return;
            }
            // Kind 19 (messageHandler) ignores its argument and posts the single
            // AttachmentDownloadSuccessLog instance to EventBus; no Crashlytics record, file entry
            // or stack trace is produced.
            case 19: {
                EventBus.logSuccess(AttachmentDownloadSuccessLog.INSTANCE);
                return;
            }
            // Kinds 20 and 21 report exactly like kind 9.
            case 20: {
                Throwable throwable = (Throwable) object;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                return;
            }
            case 21: {
                Throwable throwable = (Throwable) object;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                return;
            }
            // Kind 22 (downloadFailureHandler) only turns the throwable into a
            // ThumbnailDownloadFailureLog for EventBus.logFailure; it does not touch Crashlytics,
            // the log file or standard error.
            case 22: {
                Throwable throwable = (Throwable) object;
                EventBus.logFailure(new ThumbnailDownloadFailureLog(throwable));
                return;
            }
            // Kind 23 reports exactly like kind 9.
            case 23: {
                Throwable throwable = (Throwable) object;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                return;
            }
            // Kind 24 is shared by selectReceiversErrorReporter and its alias ERROR_HANDLER, and
            // it reports exactly like kind 9.
            case 24: {
                Throwable throwable = (Throwable) object;
                SelectReceiversFragment.Companion companion = SelectReceiversFragment.Companion;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                return;
            }
            // Kinds 25, 26 and 27 each repeat kind 9's reporting steps.
            case 25: {
                Throwable throwable = (Throwable) object;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                return;
            }
            case 26: {
                Throwable throwable = (Throwable) object;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                return;
            }
            case 27: {
                Throwable throwable = (Throwable) object;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                return;
            }
            // The default branch takes kinds 28 and 29 plus every kind without its own case, for
            // example logRouter's 6 or throwableReporter's 5, and reports exactly like kind 9.
            default: {
                Throwable throwable = (Throwable) object;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                return;
            }
        }
    }

    /**
     * Every instance configures the bound EditText the same way, through
     * EncryptedEditTextPreference.setupSingleLineEditText; the kind plays no part.
     */
    @Override
    public final void onBindEditText(EditText editText) {
        EncryptedEditTextPreference.setupSingleLineEditText(editText);
    }

    /**
     * Passes only SSE events whose name is group_member_add. Intrinsics.areEqual compares
     * null-safely, so an event with a null name yields false instead of throwing, while a null
     * SseData still fails when getEvent is called.
     */
    @Override
    public final boolean test(Object object) {
        SseData event = (SseData) object;
        return Intrinsics.areEqual(event.getEvent(), "group_member_add");
    }
}
