/*
 * Gathers many unrelated single-method callbacks into one final class, where the integer kind
 * picks the behaviour of accept and test while every other interface method acts the same for all
 * instances. Most accept kinds take a Throwable and send it to Crashlytics when Logger2 allows it,
 * to the open log file with a timestamp, and to standard error. Other accept kinds turn their
 * argument into an EventBus event, a toast or a log line. test kinds filter connection states, SSE
 * event names or integers. parse fills a builder from a JSON object, extract reports the target
 * SDK, release calls onStart, and onBindEditText sets up a preference field.
 */
package app.actions2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.content.Context;
import android.util.JsonReader;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.EditTextPreference;

import app.connection3.ConnectionInfo;
import app.connect.AppComponentHolder;
import app.crash.BackgroundTask;
import app.crash.LogWriter;
import app.drawer.MainDrawerViewModel;
import download.EventBus;
import app.callbacks4.GatewayHandler;
import ptt3.PttFragment;
import app.emergency8.LogCopyResponse;
import app.emergency8.LogStopResponse;
import tasks.TaskQueue;
import app.emergency7.LogSetupPttTimeoutTimer;
import app.chat.ListenUserConfigMsgLog;

import com.google.firebase.FirebaseCommonRegistrar;
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse;
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUsersRequest;
import com.norvivex.connectiongateway.retrofit.sse.dto.SseData;
import com.norvivex.flex.common.view.AudioInputWaveView;
import com.norvivex.flex.features.accounts.AccountsSelectDialog;
import com.norvivex.flex.features.e2e.EncryptedEditTextPreference;

import j6.q;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.encoders.DataEncoder;
import app.device.receiver.StartListener;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import logging.Logger2;


/**
 * One class backing many small callbacks; {@link #kind} selects which behaviour runs.
 */
public final class ActionRouter implements TaskQueue.Callback, LibraryVersionComponent.VersionExtractor, CrashlyticsReportJsonTransform.ObjectParser, io.reactivex.functions.Consumer, io.reactivex.functions.Predicate, Toolbar.OnMenuItemClickListener, EditTextPreference.OnBindEditTextListener {
    /**
     * Shared instances, one per kind; each holds only its final kind, so a single instance can
     * back any number of subscriptions.
     */
    public static final ActionRouter KIND_0 = new ActionRouter(0);
    public static final ActionRouter KIND_1 = new ActionRouter(1);
    public static final ActionRouter KIND_2 = new ActionRouter(2);
    public static final ActionRouter KIND_4 = new ActionRouter(4);
    public static final ActionRouter KIND_5 = new ActionRouter(5);
    public static final ActionRouter KIND_6 = new ActionRouter(6);
    public static final ActionRouter KIND_7 = new ActionRouter(7);
    public static final ActionRouter KIND_8 = new ActionRouter(8);
    public static final ActionRouter KIND_9 = new ActionRouter(9);
    public static final ActionRouter KIND_10 = new ActionRouter(10);
    public static final ActionRouter KIND_11 = new ActionRouter(11);
    public static final ActionRouter KIND_12 = new ActionRouter(12);
    public static final ActionRouter KIND_13 = new ActionRouter(13);
    public static final ActionRouter KIND_14 = new ActionRouter(14);
    public static final ActionRouter KIND_15 = new ActionRouter(15);
    public static final ActionRouter KIND_16 = new ActionRouter(16);
    public static final ActionRouter KIND_17 = new ActionRouter(17);
    public static final ActionRouter KIND_18 = new ActionRouter(18);
    public static final ActionRouter KIND_19 = new ActionRouter(19);
    public static final ActionRouter KIND_20 = new ActionRouter(20);
    public static final ActionRouter KIND_21 = new ActionRouter(21);
    public static final ActionRouter KIND_22 = new ActionRouter(22);
    public static final ActionRouter KIND_23 = new ActionRouter(23);
    public static final ActionRouter KIND_24 = new ActionRouter(24);
    public static final ActionRouter KIND_25 = new ActionRouter(25);
    public static final ActionRouter KIND_26 = new ActionRouter(26);
    public static final ActionRouter KIND_27 = new ActionRouter(27);
    public static final ActionRouter KIND_28 = new ActionRouter(28);
    public static final ActionRouter KIND_29 = new ActionRouter(29);
    // The instances under the names their subscribers use.
    public static final ActionRouter VARIANT_4 = KIND_4;
    public static final ActionRouter VARIANT_5 = KIND_5;
    public static final ActionRouter VARIANT_8 = KIND_8;
    public static final ActionRouter VARIANT_12 = KIND_12;
    public static final ActionRouter VARIANT_18 = KIND_18;
    /**
     * Read only by accept and test to choose a branch; onBindEditText, extract, release,
     * onMenuItemClick and parse ignore it.
     */
    public final int kind;

    /**
     * Any int is accepted: a kind without its own branch falls to the default branch of accept
     * (error reporting) and of test (positive-integer check).
     */
    public ActionRouter(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onBindEditText(EditText editText) {
        // Hands the field to EncryptedEditTextPreference so that every preference bound through
        // this listener gets the same setup.
        EncryptedEditTextPreference.setupSingleLineEditText(editText);
    }

    @Override
    public final String extract(Object object) {
        // Firebase's target-SDK version extractor: empty when the context has no application info.
        android.content.pm.ApplicationInfo info = ((Context) object).getApplicationInfo();
        // A context whose target SDK is 33 yields "33".
        return info != null ? String.valueOf(info.targetSdkVersion) : "";
    }

    /**
     * The argument must be a StartListener, or the cast throws ClassCastException before onStart
     * runs.
     */
    @Override
    public final void release(Object object) {
        ((StartListener) object).onStart();
    }

    /**
     * Returning false tells the toolbar the click was not consumed, whatever the item id is.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        menuItem.getItemId();
        return false;
    }

    @Override
    public final Object parse(JsonReader jsonReader) throws IOException {
        DataEncoder encoder = CrashlyticsReportJsonTransform.CRASHLYTICS_REPORT_JSON_ENCODER;
        q.b_2 builder = new q.b_2();
        // beginObject throws if the next token does not open an object, so the reader must be
        // positioned at an object start.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String key = jsonReader.nextName();
            // A null key fails here rather than inside the switch, where switching on a null
            // String would throw anyway.
            Objects.requireNonNull(key);
            // A String switch compares with equals, so keys must match exactly, including case.
            switch (key) {
                case "name": {
                    String name = jsonReader.nextString();
                    // A null name fails with the message "Null name" rather than leaving the
                    // builder field unset.
                    Objects.requireNonNull(name, "Null name");
                    builder.a = name;
                    // Each handled key consumes its own value and continues the loop; falling
                    // through to skipValue would discard the next name or value instead.
                    continue;
                }
                case "frames": {
                    // The frames array is read element by element through
                    // CrashlyticsReportJsonTransform.parseArray, with GatewayHandler.KIND_0 as the
                    // element parser.
                    builder.c_3 = CrashlyticsReportJsonTransform.parseArray(jsonReader, GatewayHandler.KIND_0);
                    continue;
                }
                case "importance": {
                    // nextInt throws NumberFormatException when the value cannot be read as an
                    // int.
                    builder.b = jsonReader.nextInt();
                    continue;
                }
            }
            // Only unrecognised keys reach here, so their values are skipped whole. For example,
            // {"name":"main","importance":4,"extra":[1]} sets the name to "main" and importance to
            // 4, and drops "extra".
            jsonReader.skipValue();
        }
        // Consumes the closing brace so the caller's reader stays in step with the enclosing JSON.
        jsonReader.endObject();
        // The builder makes the result from whatever fields were set; keys absent from the JSON
        // leave their builder fields untouched.
        return builder.a();
    }

    @Override
    public final void accept(Object object) {
        // The default branch is written first but is matched last, as Java switch order does not
        // matter. It covers every kind without its own case, such as 0, 1 and 2.
        switch (this.kind) {
            default: {
                Throwable error = (Throwable) object;
                // A null error fails here with a NullPointerException before anything is reported.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(error, "it");
                // Report to Crashlytics when enabled, then append the stack trace to the log file.
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                // The log file's writer being null means no file is open; then the error reaches
                // only Crashlytics and standard error.
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    // A new SimpleDateFormat on each call means no formatter is shared between
                    // threads. The line is timestamp, a space, then the full stack trace.
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(error));
                    // After the trace is written, the file is closed, then rotate is called, then
                    // a BackgroundTask thread is started and stored in rotateThread, and finally
                    // the byte count is reset to zero.
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, error, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                // Printed whether or not a log file was open, so the trace always reaches standard
                // error.
                error.printStackTrace();
                return;
            }
            // Same reporting path as the default branch: Crashlytics when enabled, then the log
            // file, then standard error.
            case 27: {
                Throwable error = (Throwable) object;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(error, "ex");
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
                Integer messageId = (Integer) object;
                Context context = AppComponentHolder.getAppContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(messageId, "it");
                // The Integer is used as a string resource id, resolved against the application
                // context and shown as a short toast (duration 0). An id with no matching resource
                // makes getString throw.
                Toast.makeText(context, context.getString(messageId.intValue()), 0).show();
                return;
            }
            // Same reporting path as the default branch.
            case 25: {
                Throwable error = (Throwable) object;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(error, "it");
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
            // Same reporting path as the default branch.
            case 24: {
                Throwable error = (Throwable) object;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(error, "it");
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
                BaseResponse response = (BaseResponse) object;
                // Wraps the response unchanged so that EventBus subscribers to LogCopyResponse
                // receive it.
                EventBus.publish(new LogCopyResponse(response));
                return;
            }
            case 22: {
                BaseResponse response = (BaseResponse) object;
                // Wraps the response unchanged so that EventBus subscribers to LogStopResponse
                // receive it.
                EventBus.publish(new LogStopResponse(response));
                return;
            }
            case 20: {
                // Unboxing means a null Long throws NullPointerException before any event is
                // posted.
                long timeout = (Long) object;
                EventBus.post(new LogSetupPttTimeoutTimer(timeout));
                return;
            }
            case 18: {
                Throwable error = (Throwable) object;
                // Unlike the reporting branches, this kind only checks for null and prints to
                // standard error; nothing goes to Crashlytics or the log file.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "obj");
                error.printStackTrace();
                return;
            }
            case 15: {
                Integer value = (Integer) object;
                // The Integer is passed as is, so a null value reaches ListenUserConfigMsgLog
                // unchecked.
                EventBus.post(new ListenUserConfigMsgLog(value));
                return;
            }
            // Same reporting path as the default branch.
            case 14: {
                Throwable error = (Throwable) object;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(error, "it");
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
            // Same reporting path as the default branch.
            case 13: {
                Throwable error = (Throwable) object;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(error, "it");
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
            // Same reporting path as the default branch.
            case 12: {
                Throwable error = (Throwable) object;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(error, "it");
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
            // Same reporting path as the default branch.
            case 10: {
                Throwable error = (Throwable) object;
                int waveColor = AudioInputWaveView.DEFAULT_MAIN_WAVE_COLOR;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(error, "it");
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
            // Same reporting path as the default branch.
            case 9: {
                Throwable error = (Throwable) object;
                int drawerState = MainDrawerViewModel.DEFAULT_POSITION;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(error, "it");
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
            // Same reporting path as the default branch.
            case 8: {
                Throwable error = (Throwable) object;
                PttFragment.Companion companion = PttFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(error, "it");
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
            case 5: {
                Throwable error = (Throwable) object;
                return;
            }
            case 4: {
                LwpUsersRequest request = (LwpUsersRequest) object;
                // Writes a fixed tag and message through Logger2 on each request; the request's
                // contents are not read.
                Logger2.log("s", "lonewworkerfeature: lwp man getUserById");
                return;
            }
        }
    }

    @Override
    public final boolean test(Object object) {
        int kind = this.kind;
        // Always true; each branch returns either false or this value, so it acts as the plain
        // "passes" result.
        boolean matched = true;
        switch (kind) {
            case 21: {
                ConnectionInfo info = (ConnectionInfo) object;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(info, "state");
                // Passes every state except Synchronised: a Logout state gives true, and a
                // Synchronised state gives false.
                return info.getState() == ConnectionInfo.ConnectionState.Synchronised ? false : matched;
            }
            case 19: {
                // Passes only the exact value 100; 99 or 101 gives false. A null argument throws
                // on unboxing.
                return ((Integer) object).intValue() != 100 ? false : matched;
            }
            case 11: {
                ConnectionInfo info = (ConnectionInfo) object;
                AccountsSelectDialog.Companion companion = AccountsSelectDialog.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(info, "it");
                // The reverse of kind 21's rule: only the Logout state passes, and every other
                // state is filtered out.
                return info.getState() != ConnectionInfo.ConnectionState.Logout ? false : matched;
            }
            case 7: {
                SseData data = (SseData) object;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "event");
                // areEqual is null-safe, so an event with a null name gives false instead of
                // throwing.
                return kotlin.jvm.internal.Intrinsics.areEqual(data.getEvent(), "group_update");
            }
            case 6: {
                SseData data = (SseData) object;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "sseEvent");
                // Passes when the event is any one of up_create, up_update or up_delete; for
                // example, group_update gives false here but true under kind 7.
                return !kotlin.jvm.internal.Intrinsics.areEqual(data.getEvent(), "up_create") && !kotlin.jvm.internal.Intrinsics.areEqual(data.getEvent(), "up_update")
                        && !kotlin.jvm.internal.Intrinsics.areEqual(data.getEvent(), "up_delete") ? false : matched;
            }
        }
        // Every kind not listed above ends here and must be given an Integer. A non-Integer
        // argument throws ClassCastException.
        Integer value = (Integer) object;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "it");
        // Passes strictly positive values: 3 gives true, while 0 and -1 give false.
        return value.intValue() <= 0 ? false : matched;
    }
}
