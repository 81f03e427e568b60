/*
 * One consumer with two modes, chosen by the constructor. Kind 0 uploads a byte array as
 * image/jpeg through startUpload, with an empty hash. Kind 1 handles a download response: it picks
 * a file name, creates the destination file, records it on the task and in the active-transfer
 * map, and hands the body stream to downloadFileFromStreamAndShowNotification. The fields mean
 * different things per mode. payload is the bytes or the task, observer is the upload or download
 * callback, and contentType is the MIME type or the digest. In kind 1, an unsuccessful response or
 * an uncreatable file is reported to the task and callback rather than thrown.
 */
package app.filetransfer;

import android.content.Context;

import java.io.File;
import java.io.InputStream;

import app.transfer.TransferTask;
import util.Disposables;
import download.EventBus;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

// kind 0: starts the upload of the given JPEG data. kind 1: download response — resolves the destination File and streams the response body to it.
public final class ResponseHandler implements io.reactivex.functions.Consumer {
    /**
     * Always null in kind 1, so the download name there comes from the File-Name header, else the
     * digest.
     */
    public final String fileName;

    public final String contentType;

    /**
     * Holds a byte[] in kind 0 and a TransferTask in kind 1; each branch casts it to match.
     */
    public final Object payload;

    public final Object observer;

    public final FileTransferManager owner;

    /**
     * 0 for upload, 1 for download; any value other than 0 takes the download branch.
     */
    public final int kind;

    @Override
    public final void accept(Object var1) {
        switch (this.kind) {
            case 0: {
                FileTransferManager owner = this.owner;
                byte[] data = (byte[]) this.payload;
                String fileName = (String) this.fileName;
                String mime = (String) this.contentType;
                FileTransferService.UploadCallback l = (FileTransferService.UploadCallback) this.observer;
                // The Boolean item is not used; its arrival only triggers the upload.
                Boolean ok = (Boolean) var1;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(data, "$data");
                Intrinsics.checkNotNullParameter(fileName, "$fileName");
                Intrinsics.checkNotNullParameter(mime, "$contentType");
                Intrinsics.checkNotNullParameter(l, "$l");
                // An empty string goes in the hash argument, whereas HashAndSaveConsumer passes a
                // computed SHA-1.
                FileTransferManager.startUpload(owner, data, fileName, mime, "", l);
                return;
            }
            default: {
                // In kind 1, contentType carries the digest, which also serves as the last-resort
                // file name.
                String hash = (String) this.contentType;
                String fileName = this.fileName;
                FileTransferManager owner = this.owner;
                TransferTask n = (TransferTask) this.payload;
                FileTransferService.DownloadCallback o = (FileTransferService.DownloadCallback) this.observer;
                Response response = (Response) var1;
                Intrinsics.checkNotNullParameter(hash, "$hash");
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(n, "$n");
                Intrinsics.checkNotNullParameter(o, "$o");
                EventBus.post(new DownloadFileResponseLog(hash, fileName, response));
                ResponseBody body = (ResponseBody) response.body();
                // An unsuccessful response stops here after reporting to both the task and the
                // callback; nothing is written.
                if (!response.isSuccessful()) {
                    n.reportError(new Exception(response.message()));
                    o.onError();
                    return;
                }
                // With no File-Name header, the digest itself becomes the file name.
                String name = fileName;
                if (name == null) {
                    name = response.headers().get("File-Name");
                    if (name == null) {
                        name = hash;
                    }
                }
                Context context = owner.context;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                // createFile may return null. In that case the body is closed and both the task
                // and the callback get an error.
                File file = Disposables.createFile(context, name);
                if (file == null) {
                    EventBus.postSticky(new DownloadFileNullLog(file));
                    if (body != null) {
                        body.close();
                    }
                    n.reportError(new Exception("Cannot create destination file"));
                    o.onError();
                    return;
                }
                // Only an existing entry is updated, keeping its first and third parts;
                // ErrorHandler reads the file from the second part.
                kotlin.Triple mapUpdate = owner.activeTransfers.get(n.id);
                if (mapUpdate != null) {
                    owner.activeTransfers.put(n.id, new kotlin.Triple(mapUpdate.getFirst(), file, mapUpdate.getThird()));
                }
                n.setOutputFile(file);
                FileTransferService.DownloadCallback o2 = o;
                TransferTask n2 = n;
                Context context2 = owner.context;
                if (context2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                // A null body throws here, after the file has already been created and recorded.
                Intrinsics.checkNotNull(body);
                InputStream stream = body.byteStream();
                long length = body.contentLength();
                MediaType mediaType = body.contentType();
                // An empty MIME string is used when the body has no content type.
                String mime2 = "";
                if (mediaType != null) {
                    String t = mediaType.toString();
                    if (t != null) {
                        mime2 = t;
                    }
                }

                owner.downloadFileFromStreamAndShowNotification(context2, stream, length, mime2, o2, n2, file);
            }
        }
    }


    /**
     * Upload mode: the MIME type is fixed to image/jpeg.
     */
    public ResponseHandler(FileTransferManager fileManager,
                           byte[] bytes,
                           String name,
                           FileTransferService.UploadCallback callback) {
        this.owner = fileManager;
        this.payload = bytes;
        this.fileName = name;
        this.contentType = "image/jpeg";
        this.observer = callback;
        this.kind = 0;
    }

    /**
     * Download mode: fileName is left null and the digest is stored in contentType.
     */
    public ResponseHandler(String digest,
                           FileTransferManager fileManager,
                           TransferTask task,
                           FileTransferService.DownloadCallback downloadCallback) {
        this.fileName = null;
        this.contentType = digest;
        this.owner = fileManager;
        this.payload = task;
        this.observer = downloadCallback;
        this.kind = 1;
    }
}
