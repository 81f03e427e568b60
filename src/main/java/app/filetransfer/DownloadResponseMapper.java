/*
 * Turns a download HTTP response into an Observable. A failed response becomes an error. For a
 * usable response, the body is streamed into a file under the app's external Downloads directory,
 * and the stream then ends with a pair of the File-Name header and the body's MIME type. The
 * target name is the given name, else the header, else the file id. A name that resolves outside
 * that directory yields an empty Observable. The chosen file is recorded both in the owner's
 * active-transfer map and on the task; ErrorHandler later reads the map entry to delete the file.
 */
package app.filetransfer;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import actions.ActionHandler;
import app.transfer.TransferTask;
import download.EventBus;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

// Maps the download Response to an Observable: writes the body stream into a file in the app's external Downloads directory, then ends with the (header file name, content type) pair.
public final class DownloadResponseMapper implements io.reactivex.functions.Function {
    public final String fileName;
    public final String fileId;
    public final FileTransferManager owner;
    public final TransferTask notifier;

    public DownloadResponseMapper(String fileName, String fileId, FileTransferManager fileManager, TransferTask n) {
        this.fileName = fileName;
        this.fileId = fileId;
        this.owner = fileManager;
        this.notifier = n;
    }

    @Override
    public final Object apply(Object obj) {
        Response response;
        String fileName = this.fileName;
        String fileId = this.fileId;
        FileTransferManager owner = this.owner;
        TransferTask n = this.notifier;
        response = (Response<?>) obj;
        Intrinsics.checkNotNullParameter(fileId, "$fileId");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(n, "$n");
        Intrinsics.checkNotNullParameter(response, "response");
        // The log event is posted for every response, successful or not.
        EventBus.post(new DownloadResponseLog(response));
        ResponseBody body = (ResponseBody) response.body();
        // A failed response becomes an error Observable, so downstream error consumers run; the
        // body is never read in this case.
        if (!response.isSuccessful()) {
            return io.reactivex.Observable.error(new IllegalStateException(response.message()));
        }
        // The header value is defaulted to empty, so neither the mismatch check nor the final pair
        // ever holds null.
        String headerName = response.headers().get("File-Name");
        if (headerName == null) {
            headerName = "";
        }
        // Name precedence is explicit name, then header, then id. With a null name and header
        // "a.pdf" the result is "a.pdf"; with no header either, the file id is used.
        if (fileName == null) {
            fileName = response.headers().get("File-Name");
            if (fileName == null) {
                fileName = fileId;
            }
        }

        // A mismatch is posted as a sticky event. Examples are an explicit "x.bin" with header
        // "y.bin", or any name when the header is absent (headerName is then empty).
        if (!Intrinsics.areEqual(fileName, headerName)) {
            EventBus.postSticky(new DownloadMediaLog(fileName, headerName));
        }
        Context context = owner.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        File file = null;
        MediaType mediaType;
        String mimeType;
        String str = Environment.DIRECTORY_DOWNLOADS;
        Intrinsics.checkNotNullExpressionValue(str, "DIRECTORY_DOWNLOADS");
        Log.v("FileUtils", Intrinsics.stringPlus("getDirectory ", Environment.getExternalStorageState()));
        // getExternalFilesDir can return null when external storage is unavailable; the file then
        // stays null.
        File externalFilesDir = context.getExternalFilesDir(str);
        if (externalFilesDir != null) {
            File candidate = new File(externalFilesDir, fileName);
            // The canonical-path check rejects names such as "../x" that would resolve outside the
            // Downloads directory.
            if (isInside(externalFilesDir, candidate)) {
                file = candidate;
            }
        }

        EventBus.post(new DownloadFileNameLog(fileName, file));
        // With no usable destination the stream completes without items, so neither the copy nor
        // the final pair happens.
        if (file == null) {
            return io.reactivex.Observable.empty();
        }
        // Only an existing entry is updated: its first and third parts are kept and the second
        // part becomes the new file.
        kotlin.Triple mapUpdate = owner.activeTransfers.get(n.id);
        if (mapUpdate != null) {
            owner.activeTransfers.put(n.id, new kotlin.Triple(mapUpdate.getFirst(), file, mapUpdate.getThird()));
        }
        n.setOutputFile(file);
        // The MIME type falls back to an empty string when the body or its content type is
        // missing.
        if (body == null || (mediaType = body.contentType()) == null || (mimeType = mediaType.toString()) == null) {
            mimeType = "";
        }
        if (owner.context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        // A null body throws here, after the file has already been recorded in the map and on the
        // task.
        Intrinsics.checkNotNull(body);
        InputStream inputStream = body.byteStream();
        long contentLength = body.contentLength();
        EventBus.post(new DownloadNotificationRxFileLog(file));
        io.reactivex.Observable uploadObs = owner.uploadStream(inputStream, contentLength, file, mimeType).toObservable();
        // doOnError runs the ActionHandler (built with code 13) as a side effect; the error itself
        // still reaches downstream subscribers.
        io.reactivex.Observable mappedUpload = 
        uploadObs.doOnError(new ActionHandler(owner, n, 13));
        // concatWith emits the header/MIME pair only after the upload Observable completes without
        // error.
        io.reactivex.Observable concatObs = mappedUpload.concatWith(io.reactivex.Observable.just(new kotlin.Pair(headerName, mimeType)));
        return concatObs;
    }

    /**
     * This returns true only when the file's canonical path lies strictly below base. Appending
     * the separator stops a sibling such as "Downloads2" from matching "Downloads", and base
     * itself does not match. If either path cannot be canonicalised, the file counts as outside.
     */
    private static boolean isInside(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

}
