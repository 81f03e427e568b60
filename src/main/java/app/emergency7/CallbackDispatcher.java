/*
 * Bundles four reactive callbacks in one class: the int given to the constructor picks the body
 * that accept runs, and the three captured objects are cast to that body's types. Case 0 forwards
 * a connection-state flag to the emergency manager. Case 1 counts ticks and alternately presses
 * and releases PTT on a file audio input. Case 2 reports a finished download by file name. Any
 * other value handles an upload failure by reporting it, logging it, rotating the log and deleting
 * the upload file. As a Sentry options callback it only forwards to the third captured object.
 */
package app.emergency7;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import emergency.EmergencyManager;

import android.content.Context;
import android.util.Log;

import app.crash.BackgroundTask;
import app.crash.LogWriter;
import app.filetransfer.FileTransferManager;
import app.filetransfer.FileTransferService;
import logging.Logger2;
import app.playback.FileAudioInput;
import app.transfer.TransferTask;
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType;
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties;

import io.sentry.ILogger;
import io.sentry.Sentry;
import io.sentry.SentryOptions;
import io.sentry.android.core.SentryAndroid;
import io.sentry.android.core.SentryAndroidOptions;

import java.io.File;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public final class CallbackDispatcher implements io.reactivex.functions.Consumer, Sentry.OptionsConfiguration {
    // Selects which of the bundled callback bodies runs in f().
    public final int $arity;
    /**
     * The types of these values depend on $arity; a mismatched arity and payload fails with a
     * ClassCastException in accept.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public CallbackDispatcher(Object obj, Object obj2, Object obj3, int i) {
        this.$arity = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // io.sentry.Sentry.OptionsConfiguration
    public final void configure(SentryOptions sentryOptions) {
        ((Sentry.OptionsConfiguration<SentryAndroidOptions>) this.third).configure((SentryAndroidOptions) sentryOptions);
    }

    @Override
    public final void accept(Object obj) {
        File storageDir;
        int i = this.$arity;
        boolean deleteFile = true;
        switch (i) {
            case 0:
                EmergencyManager manager = (EmergencyManager) this.first;
                EmergencyEventType type = (EmergencyEventType) this.second;
                LwpUserProperties userProperties = (LwpUserProperties) this.third;
                // The emission is unboxed as the connection state, so a null emission throws here.
                manager.sendEmergencyGivenConnectionState(((Boolean) obj).booleanValue(), type, userProperties, false);
                return;
            case 1:
                FileAudioInput player = (FileAudioInput) this.first;
                Long releaseAfterValue = (Long) this.second;
                // A null threshold falls back to 5 ticks, for both release and press.
                long releaseAfter = 5;
                if (releaseAfterValue != null) {
                    releaseAfter = releaseAfterValue.longValue();
                }
                Long pressAfterValue = (Long) this.third;
                long pressAfter = 5;
                if (pressAfterValue != null) {
                    pressAfter = pressAfterValue.longValue();
                }
                // While inactive the counter is held at zero, so reactivation starts a fresh
                // count.
                if (!player.getActive()) {
                    player.getPosition().set(0L);
                    return;
                }
                long count = player.getPosition().get();
                // Each emission adds one tick; e.g. with releaseAfter 3, a pressed button is
                // released on the third tick after the last toggle, because the count was reset to
                // 0 at that toggle.
                player.getPosition().set(count + 1);
                // Toggle the PTT button once the current state has lasted long enough.
                if (Objects.equals(player.getStateFlag().getValue(), Boolean.TRUE) && player.getPosition().get() >= releaseAfter) {
                    player.getPttService().applyState(false, 0);
                    Logger2.log("AudioPttAutoTest", "alternatePttButton: released");
                    // The count is reset before the new state is published, so the next phase
                    // counts from zero.
                    player.getPosition().set(0L);
                    player.getStateFlag().onNext(false);
                    return;
                } else if (!Objects.equals(player.getStateFlag().getValue(), Boolean.FALSE) || player.getPosition().get() < pressAfter) {
                    return;
                } else {
                    player.getPttService().applyState(true, 0);
                    Logger2.log("AudioPttAutoTest", "alternatePttButton: pressed");
                    player.getPosition().set(0L);
                    player.getStateFlag().onNext(true);
                    return;
                }
            case 2:
                FileTransferService.DownloadCallback o = (FileTransferService.DownloadCallback) this.first;
                File file = (File) this.second;
                String contentType = (String) this.third;
                storageDir = FileTransferManager.EMPTY_FILE;
                String name = file.getName();
                // The callback gets only the file name, without its directory, together with the
                // content type.
                o.onSuccess(name, contentType);
                return;
            default:
                TransferTask n = (TransferTask) this.first;
                FileTransferService.UploadCallback uCallback = (FileTransferService.UploadCallback) this.second;
                File uploadFile = (File) this.third;
                // In this case the emission is the upload's failure.
                Throwable error = (Throwable) obj;
                storageDir = FileTransferManager.EMPTY_FILE;
                n.reportError(error);
                uCallback.onError();
                // Crashlytics receives the exception only while crash reporting is enabled.
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                // Only runs when a log writer is open: it writes the stack trace under a
                // millisecond timestamp, closes and rotates the log, starts a background task with
                // the error, and resets the written byte count to zero.
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(error));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, error, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                error.printStackTrace();
                // A null or already missing upload file is left alone; otherwise it is deleted and
                // the result of the delete is ignored.
                if (uploadFile == null || !uploadFile.exists()) {
                    deleteFile = false;
                }
                if (deleteFile) {
                    uploadFile.delete();
                    return;
                }
                return;
        }
    }
}
