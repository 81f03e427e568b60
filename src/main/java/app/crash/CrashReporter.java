package app.crash;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.os.Build;

import android.util.Log;

import app.emergency8.EmergencyManager;

import app.emergency8.SendEmailOutsideAction;

import app.filetransfer.FileTransferManager;

import app.filetransfer.FileTransferService;

import app.gateway2.AppComponent;

import logging.Logger2;



import app.transfer.TransferTask;

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType;
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties;

import io.reactivex.functions.Consumer;

import io.sentry.Attachment;
import io.sentry.ITransaction;
import io.sentry.Scope;
import io.sentry.ScopeCallback;
import io.sentry.Sentry;
import io.sentry.android.core.ActivityLifecycleIntegration;

import java.io.File;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;


/**
 * One class serves three callback roles: accept(Object) uses kind, and the Sentry scope and
 * transaction callbacks read the same three stored objects.
 */
public final class CrashReporter implements ScopeCallback, Consumer, Scope.IWithTransaction {
    public final int kind;
    public final Object state;
    public final Object extra;
    public final Object payload;

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 1:
                EmergencyManager manager = (EmergencyManager) this.state;
                LwpUserProperties pushEmailData = (LwpUserProperties) this.extra;
                EmergencyEventType type = (EmergencyEventType) this.payload;
                AppComponent component = (AppComponent) o;
                Intrinsics.checkNotNullParameter(manager, "this$0");
                Intrinsics.checkNotNullParameter(pushEmailData, "$lwpUserProperties");
                Intrinsics.checkNotNullParameter(type, "$type");
                // The action is emitted on featureSubject with the component that arrived, not
                // sent from here.
                manager.featureSubject.onNext(
                    new SendEmailOutsideAction(pushEmailData, type, manager, component)
                );
                break;
            default:
                TransferTask task = (TransferTask) this.state;
                FileTransferService.UploadCallback callback = (FileTransferService.UploadCallback) this.extra;
                File file = (File) this.payload;
                Throwable error = (Throwable) o;
                File emptyFile = FileTransferManager.EMPTY_FILE;
                Intrinsics.checkNotNullParameter(task, "$n");
                Intrinsics.checkNotNullParameter(callback, "$observer");
                Intrinsics.checkNotNullExpressionValue(error, "it");
                task.reportError(error);
                // The upload observer is told of the failure as well as the task.
                callback.onError();
                // A non-fatal report is queued only when crash reporting is on; its time is taken
                // here, not when the worker runs it.
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter out = logWriter.writer;
                // The log line is written only while the writer has an open stream.
                if (out != null) {
                    out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(error));
                    logWriter.close();
                    // The pending flush is cancelled before the new thread starts, and
                    // lastWriteTime is then reset to 0.
                    logWriter.rotate();
                    // Write the error out on a separate thread
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, error, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                error.printStackTrace();
                // file may be null; a partly uploaded file is removed only if it is still on disk.
                if (file != null && file.exists()) {
                    file.delete();
                }
                break;
        }
    }

    @Override
    public final void run(Scope scope) {
        Attachment fileAttachment = (Attachment) this.state;
        LogWriter writer = (LogWriter) this.extra;
        Throwable throwable = (Throwable) this.payload;
        Intrinsics.checkNotNullParameter(fileAttachment, "$fileAttachment");
        Intrinsics.checkNotNullParameter(writer, "this$0");
        Intrinsics.checkNotNullParameter(scope, "scope");
        scope.addAttachment(fileAttachment);
        StringBuilder sb = new StringBuilder();
        // The message reads model, prefix and " release", for example "Pixel 7 app release".
        sb.append(Build.MODEL);
        sb.append(' ');
        sb.append(writer.getLogPrefix());
        sb.append(" release");
        Sentry.captureMessage(sb.toString());
        // throwable is not checked for null above; when it is null, only the attachment and the
        // message are sent.
        if (throwable != null) {
            Sentry.captureException(throwable);
        }
    }

    public CrashReporter(Object state, Object extra, Object payload, int kind) {
        this.kind = kind;
        this.state = state;
        this.extra = extra;
        this.payload = payload;
    }

    @Override
    public final void accept(ITransaction iTransaction) {
        bindToScope(
            (ActivityLifecycleIntegration) this.state,
            (Scope) this.extra,
            (ITransaction) this.payload,
            iTransaction
        );
    }

    /**
     * The integration's own scope callback (lambda$applyScope$3 of the served Sentry, private
     * there): binds the transaction to the scope unless the scope already holds one.
     */
    private static void bindToScope(ActivityLifecycleIntegration integration, Scope scope, ITransaction transaction, ITransaction scopeTransaction) {
        try {
            Method method = ActivityLifecycleIntegration.class.getDeclaredMethod("lambda$applyScope$3", Scope.class, ITransaction.class, ITransaction.class);
            method.setAccessible(true);
            method.invoke(integration, scope, transaction, scopeTransaction);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
