/*
 * When triggered, computes the file's SHA-1 hex digest and reads the whole file into memory. It
 * passes the bytes, the name held in the shared ref, the MIME type and the digest to
 * FileTransferManager.startUpload. The Boolean item it receives is not used. If SHA-1 is
 * unavailable, the file is deleted if present, the upload callback's onError runs, and the
 * exception goes to crash reporting and the log file the same way ErrorHandler does. An
 * IOException from hashing or reading is not caught and propagates out of accept.
 */
package app.filetransfer;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import app.crash.BackgroundTask;
import app.crash.LogWriter;
import logging.Logger2;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

// Hashes the file (SHA-1), reads its bytes fully and starts the upload via startUpload. If SHA-1 is unavailable the file is deleted, the callback notified and the error recorded.
public final class HashAndSaveConsumer implements io.reactivex.functions.Consumer {
    /**
     * A mutable shared cell: its element is read when accept runs, so a name set after
     * construction is the one uploaded.
     */
    public final Ref.ObjectRef name;
    public final String mimeType;
    public final FileTransferService.UploadCallback observer;
    public final FileTransferManager owner;
    public final File file;

    public HashAndSaveConsumer(File file, FileTransferManager owner, Ref.ObjectRef name, String mimeType, FileTransferService.UploadCallback observer) {
        this.file = file;
        this.owner = owner;
        this.name = name;
        this.mimeType = mimeType;
        this.observer = observer;
    }

    @Override
    public final void accept(Object var1) throws IOException {
        File file = this.file;
        FileTransferManager owner = this.owner;
        Ref.ObjectRef name = this.name;
        String mimeType = this.mimeType;
        FileTransferService.UploadCallback observer = this.observer;
        Boolean ignored = (Boolean) var1;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(name, "$name");
        Intrinsics.checkNotNullParameter(mimeType, "$mimeType");
        Intrinsics.checkNotNullParameter(observer, "$o");
        try {
            // The file is read twice, once by the digest stream here and once more in full by
            // readBytes.
            FileDigest.DigestResult ss = FileDigest.digestSha1(file);
            Intrinsics.checkNotNullExpressionValue(file, "file");
            byte[] data = FilesKt.readBytes(file);
            // element is cast without a null check, so a null name is passed on to startUpload as
            // is.
            String originalFilename = (String) name.element;
            String sha1 = ss.hex;
            Intrinsics.checkNotNullExpressionValue(sha1, "ss.sha1");
            FileTransferManager.startUpload(owner, data, originalFilename, mimeType, sha1, observer);
        } catch (NoSuchAlgorithmException exception) {
            // The delete result is ignored; a failed delete still leads to onError below.
            if (file.exists()) {
                file.delete();
            }
            observer.onError();
            Throwable th = exception;
            if (Logger2.crashReportingEnabled) {
                FirebaseCrashlytics.getInstance().recordException(th);
            }
            LogWriter logWriter = Logger2.logWriter;
            PrintWriter printWriter = logWriter.writer;
            // Same log-file sequence as ErrorHandler: write a timestamped trace, close, rotate,
            // start the background thread, then reset bytesWritten.
            if (printWriter != null) {
                printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(th));
                logWriter.close();
                logWriter.rotate();
                Thread thread2 = new Thread(new BackgroundTask(logWriter, th, 0));
                logWriter.rotateThread = thread2;
                thread2.start();
                logWriter.bytesWritten = 0;
            }
            th.printStackTrace();
        }
    }
}
